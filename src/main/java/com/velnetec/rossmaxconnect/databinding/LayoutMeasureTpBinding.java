/*
 * Binds the layout_measure_tp layout and exposes a circle card and two text views for an error
 * name and description. bind resolves circle_card_view, mtv_error_desc and mtv_error_name in that
 * order, and the private constructor runs only once all three are non-null, so every field of an
 * instance refers to a real view.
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

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.CircleCardView;

public final class LayoutMeasureTpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleCardView circleCardView;

  @NonNull
  public final MaterialTextView mtvErrorDesc;

  @NonNull
  public final MaterialTextView mtvErrorName;

  private LayoutMeasureTpBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleCardView circleCardView, @NonNull MaterialTextView mtvErrorDesc,
      @NonNull MaterialTextView mtvErrorName) {
    this.rootView = rootView;
    this.circleCardView = circleCardView;
    this.mtvErrorDesc = mtvErrorDesc;
    this.mtvErrorName = mtvErrorName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeasureTpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeasureTpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout root, which bind needs; parent only
    // provides layout parameters.
    View root = inflater.inflate(R.layout.layout_measure_tp, parent, false);
    // Attaching happens before bind, so if bind then throws, root stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeasureTpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks here with id unchanged. If only mtv_error_name is missing, the message
    // names mtv_error_name after the two earlier lookups succeed.
    missingId: {
      id = R.id.circle_card_view;
      CircleCardView circleCardView = ViewBindings.findChildViewById(rootView, id);
      if (circleCardView == null) {
        break missingId;
      }

      id = R.id.mtv_error_desc;
      MaterialTextView mtvErrorDesc = ViewBindings.findChildViewById(rootView, id);
      if (mtvErrorDesc == null) {
        break missingId;
      }

      id = R.id.mtv_error_name;
      MaterialTextView mtvErrorName = ViewBindings.findChildViewById(rootView, id);
      if (mtvErrorName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; otherwise bind throws ClassCastException
      // instead of the missing-view error.
      return new LayoutMeasureTpBinding((ConstraintLayout) rootView, circleCardView, mtvErrorDesc,
          mtvErrorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
