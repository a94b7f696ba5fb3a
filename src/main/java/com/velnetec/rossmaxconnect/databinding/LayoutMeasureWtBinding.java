/*
 * Binds the layout_measure_wt layout and gives typed access to its ccv_wt circle card and to both
 * an LS212BResultView and a WG260ResultView. bind requires all three children and resolves them in
 * that order, so a layout holding only one of the two result views cannot be bound and throws
 * instead.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.CircleCardView;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.LS212BResultView;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.WG260ResultView;

public final class LayoutMeasureWtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleCardView ccvWt;

  /**
   * bind always fills both result view fields; the binding does not choose between them.
   */
  @NonNull
  public final LS212BResultView ls212bView;

  @NonNull
  public final WG260ResultView wg260View;

  private LayoutMeasureWtBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleCardView ccvWt, @NonNull LS212BResultView ls212bView,
      @NonNull WG260ResultView wg260View) {
    this.rootView = rootView;
    this.ccvWt = ccvWt;
    this.ls212bView = ls212bView;
    this.wg260View = wg260View;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeasureWtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeasureWtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_measure_wt, parent, false);
    // A true attachToParent with a null parent throws here; the single-argument inflate avoids
    // this by passing null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeasureWtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first null lookup, control leaves this block with id set to that lookup's id; for
    // example, it is wg260_view when ccv_wt and ls212b_view were found.
    missingId: {
      id = R.id.ccv_wt;
      CircleCardView ccvWt = ViewBindings.findChildViewById(rootView, id);
      if (ccvWt == null) {
        break missingId;
      }

      id = R.id.ls212b_view;
      LS212BResultView ls212bView = ViewBindings.findChildViewById(rootView, id);
      if (ls212bView == null) {
        break missingId;
      }

      id = R.id.wg260_view;
      WG260ResultView wg260View = ViewBindings.findChildViewById(rootView, id);
      if (wg260View == null) {
        break missingId;
      }

      // The cast to ConstraintLayout matches getRoot's return type and fails with
      // ClassCastException for any other root.
      return new LayoutMeasureWtBinding((ConstraintLayout) rootView, ccvWt, ls212bView, wg260View);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
