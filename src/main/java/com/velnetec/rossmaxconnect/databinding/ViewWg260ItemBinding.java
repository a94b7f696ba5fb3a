/*
 * Wraps the view_wg260_item layout, exposing its label, title, unit and value text views beneath a
 * ConstraintLayout root. Callers either inflate it, optionally attaching it to a parent, or bind a
 * view that is already inflated. Both paths end in bind, which checks the four ids in turn and
 * builds the binding only when all of them resolve.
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

public final class ViewWg260ItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mtvWg260ItemLabel;

  @NonNull
  public final MaterialTextView mtvWg260ItemTitle;

  @NonNull
  public final MaterialTextView mtvWg260ItemUnit;

  @NonNull
  public final MaterialTextView mtvWg260ItemValue;

  private ViewWg260ItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mtvWg260ItemLabel, @NonNull MaterialTextView mtvWg260ItemTitle,
      @NonNull MaterialTextView mtvWg260ItemUnit, @NonNull MaterialTextView mtvWg260ItemValue) {
    this.rootView = rootView;
    this.mtvWg260ItemLabel = mtvWg260ItemLabel;
    this.mtvWg260ItemTitle = mtvWg260ItemTitle;
    this.mtvWg260ItemUnit = mtvWg260ItemUnit;
    this.mtvWg260ItemValue = mtvWg260ItemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, so adding it to a parent by hand works after the
    // one-argument inflate.
    return rootView;
  }

  @NonNull
  public static ViewWg260ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWg260ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's root, not the
    // parent, and that root is what bind expects to search.
    View root = inflater.inflate(R.layout.view_wg260_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWg260ItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Lookups search beneath rootView, so a matching id on the root itself does not satisfy
      // them.
      id = R.id.mtv_wg260_item_label;
      MaterialTextView mtvWg260ItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (mtvWg260ItemLabel == null) {
        break missingId;
      }

      id = R.id.mtv_wg260_item_title;
      MaterialTextView mtvWg260ItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvWg260ItemTitle == null) {
        break missingId;
      }

      id = R.id.mtv_wg260_item_unit;
      MaterialTextView mtvWg260ItemUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvWg260ItemUnit == null) {
        break missingId;
      }

      id = R.id.mtv_wg260_item_value;
      MaterialTextView mtvWg260ItemValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvWg260ItemValue == null) {
        break missingId;
      }

      return new ViewWg260ItemBinding((ConstraintLayout) rootView, mtvWg260ItemLabel,
          mtvWg260ItemTitle, mtvWg260ItemUnit, mtvWg260ItemValue);
    }
    // getResourceName turns the numeric id into a readable name; it throws
    // Resources.NotFoundException instead if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
