/*
 * Binds the fragment_formula_info layout, which requires two child views: btnUnderstand and the
 * RecyclerView rvFormulaInfo. inflate creates the tree and delegates to bind. bind finds both
 * views by ID and builds the binding, or throws naming the first one that is missing.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class FragmentFormulaInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView btnUnderstand;

  /**
   * The binding holds only the RecyclerView. No adapter or layout manager is set here, so the
   * caller must attach both before the list shows any items.
   */
  @NonNull
  public final RecyclerView rvFormulaInfo;

  /**
   * Private, so instances exist only after bind has found both views.
   */
  private FragmentFormulaInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView btnUnderstand, @NonNull RecyclerView rvFormulaInfo) {
    this.rootView = rootView;
    this.btnUnderstand = btnUnderstand;
    this.rvFormulaInfo = rvFormulaInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormulaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormulaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that the inflated root, not parent, is what bind receives.
    // parent only provides the root's layout params.
    View root = inflater.inflate(R.layout.fragment_formula_info, parent, false);
    // Attaching requires a non-null parent; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormulaInfoBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    // btn_understand is checked before rv_formula_info. If both are missing, only btn_understand
    // is named.
    missingId: {
      id = R.id.btn_understand;
      MaterialTextView btnUnderstand = ViewBindings.findChildViewById(rootView, id);
      if (btnUnderstand == null) {
        break missingId;
      }

      id = R.id.rv_formula_info;
      RecyclerView rvFormulaInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvFormulaInfo == null) {
        break missingId;
      }

      return new FragmentFormulaInfoBinding((ConstraintLayout) rootView, btnUnderstand,
          rvFormulaInfo);
    }
    // Turns the int ID into its package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
