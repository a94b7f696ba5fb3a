/*
 * Binds the fragment_import_scan layout, whose views include a BarcodeView from the journeyapps
 * barcode scanner library. inflate creates the tree and passes its root to bind. bind finds five
 * child views by ID in order and hands them, with the root, to the private constructor. A missing
 * view stops bind with a NullPointerException that names it. Nothing here starts or stops the
 * camera preview of barcodeView; the binding only holds the view references.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.journeyapps.barcodescanner.BarcodeView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.fragment.caring.ui.QrRangeView;

public final class FragmentImportScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The scanner view from the journeyapps library; its preview and decoding are driven by whoever
   * owns this binding.
   */
  @NonNull
  public final BarcodeView barcodeView;

  @NonNull
  public final MaterialTextView cancel;

  @NonNull
  public final QrRangeView qrRangeView;

  @NonNull
  public final AppCompatImageView scanBoundary;

  @NonNull
  public final MaterialTextView scanHint;

  /**
   * Private, so every instance comes from bind and all five views are known to be non-null.
   */
  private FragmentImportScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarcodeView barcodeView, @NonNull MaterialTextView cancel,
      @NonNull QrRangeView qrRangeView, @NonNull AppCompatImageView scanBoundary,
      @NonNull MaterialTextView scanHint) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.cancel = cancel;
    this.qrRangeView = qrRangeView;
    this.scanBoundary = scanBoundary;
    this.scanHint = scanHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, so bind receives the inflated root rather
    // than parent; attaching is done below.
    View root = inflater.inflate(R.layout.fragment_import_scan, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent; a null one throws a NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportScanBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    // Lookups run in the order listed, and id is updated before each one. If barcodeView and
    // scanHint are both missing, the break happens at the first lookup and only barcodeView is
    // reported.
    missingId: {
      id = R.id.barcodeView;
      BarcodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      // The same R.id.cancel as in FragmentImportBinding; the search is scoped to this rootView,
      // so the two layouts do not clash.
      id = R.id.cancel;
      MaterialTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.qr_range_view;
      QrRangeView qrRangeView = ViewBindings.findChildViewById(rootView, id);
      if (qrRangeView == null) {
        break missingId;
      }

      id = R.id.scanBoundary;
      AppCompatImageView scanBoundary = ViewBindings.findChildViewById(rootView, id);
      if (scanBoundary == null) {
        break missingId;
      }

      id = R.id.scanHint;
      MaterialTextView scanHint = ViewBindings.findChildViewById(rootView, id);
      if (scanHint == null) {
        break missingId;
      }

      // The cast of rootView happens only after all five lookups succeed.
      return new FragmentImportScanBinding((ConstraintLayout) rootView, barcodeView, cancel,
          qrRangeView, scanBoundary, scanHint);
    }
    // getResourceName throws Resources.NotFoundException if the ID is not a known resource;
    // otherwise it returns a package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
