/*
 * Binds the fragment_import layout. bind looks up three child views by ID and also exposes the
 * root a second time, through the public root field. inflate creates the tree without attaching
 * it, optionally adds it to parent, and then calls bind. Any missing lookup ends in a
 * NullPointerException that names the missing ID.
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

public final class FragmentImportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView cancel;

  @NonNull
  public final MaterialTextView importData;

  @NonNull
  public final RecyclerView recyclerViewImport;

  /**
   * The same object as rootView, made public so callers can reach the layout root as a field as
   * well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  private FragmentImportBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView cancel,
      @NonNull MaterialTextView importData, @NonNull RecyclerView recyclerViewImport,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.importData = importData;
    // Stores the RecyclerView only; setting up its adapter and layout manager is left to the
    // caller.
    this.recyclerViewImport = recyclerViewImport;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root itself; attaching happens below so that
    // bind is given the inflated root and not parent.
    View root = inflater.inflate(R.layout.fragment_import, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // R.id.cancel also appears in FragmentImportScanBinding. Each search covers only the given
      // rootView's tree, so the shared ID does not conflict between layouts.
      id = R.id.cancel;
      MaterialTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.importData;
      MaterialTextView importData = ViewBindings.findChildViewById(rootView, id);
      if (importData == null) {
        break missingId;
      }

      id = R.id.recycler_view_import;
      RecyclerView recyclerViewImport = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewImport == null) {
        break missingId;
      }

      // The root needs no lookup because it is the view passed in, so it cannot be missing. The
      // cast fails only if the layout root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new FragmentImportBinding((ConstraintLayout) rootView, cancel, importData,
          recyclerViewImport, root);
    }
    // Reached only through a break, with id holding the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
