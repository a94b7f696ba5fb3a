/*
 * Gives typed access to the measure layout's root ConstraintLayout and its ScrollView. Instances
 * are made only through inflate or bind. bind throws a NullPointerException that names the id when
 * the ScrollView is not found.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;

public final class FragmentAdvMeasureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView scrollViewAdvMeasure;

  private FragmentAdvMeasureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView scrollViewAdvMeasure) {
    this.rootView = rootView;
    this.scrollViewAdvMeasure = scrollViewAdvMeasure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still applies the parent's layout params; the view is then added
    // by hand. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_adv_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvMeasureBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and leaves id holding the id of the view
    // that was not found.
    missingId: {
      id = R.id.scroll_view_adv_measure;
      ScrollView scrollViewAdvMeasure = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewAdvMeasure == null) {
        break missingId;
      }

      return new FragmentAdvMeasureBinding((ConstraintLayout) rootView, scrollViewAdvMeasure);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
