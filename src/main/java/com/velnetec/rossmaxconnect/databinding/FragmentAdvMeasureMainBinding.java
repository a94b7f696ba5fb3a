/*
 * Holds typed references to the views of the fragment_adv_measure_main layout: seven MeasureButton
 * children, a Flow helper and a logo image, all under a ConstraintLayout root. Callers either
 * inflate the layout through one of the two inflate methods or hand an already inflated view to
 * bind. Both paths end in bind, which looks up every child by id and only then calls the private
 * constructor. A binding therefore never exists with a view missing, and because its fields are
 * final it always points at the hierarchy it was bound to.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.MeasureButton;

public final class FragmentAdvMeasureMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MeasureButton btnBabyMeasure;

  @NonNull
  public final MeasureButton btnBg;

  @NonNull
  public final MeasureButton btnBp;

  @NonNull
  public final MeasureButton btnImport;

  @NonNull
  public final MeasureButton btnSpo2;

  @NonNull
  public final MeasureButton btnTp;

  @NonNull
  public final MeasureButton btnWt;

  /**
   * Flow is a ConstraintLayout helper, but it is looked up like any other child, so the layout
   * must contain it or bind fails.
   */
  @NonNull
  public final Flow flowMeasMain;

  @NonNull
  public final AppCompatImageView imageViewLogo;

  private FragmentAdvMeasureMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MeasureButton btnBabyMeasure, @NonNull MeasureButton btnBg,
      @NonNull MeasureButton btnBp, @NonNull MeasureButton btnImport,
      @NonNull MeasureButton btnSpo2, @NonNull MeasureButton btnTp, @NonNull MeasureButton btnWt,
      @NonNull Flow flowMeasMain, @NonNull AppCompatImageView imageViewLogo) {
    this.rootView = rootView;
    this.btnBabyMeasure = btnBabyMeasure;
    this.btnBg = btnBg;
    this.btnBp = btnBp;
    this.btnImport = btnImport;
    this.btnSpo2 = btnSpo2;
    this.btnTp = btnTp;
    this.btnWt = btnWt;
    this.flowMeasMain = flowMeasMain;
    this.imageViewLogo = imageViewLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvMeasureMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root gets its layout params only from the layout file, and the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvMeasureMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, and bind needs that root; the parent still supplies layout params. If attachToParent
    // is true, parent must be non-null or the addView call below throws.
    View root = inflater.inflate(R.layout.fragment_adv_measure_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvMeasureMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. When a lookup returns null, the break
    // leaves id holding the first missing view, and the later views are never searched.
    missingId: {
      id = R.id.btn_baby_measure;
      MeasureButton btnBabyMeasure = ViewBindings.findChildViewById(rootView, id);
      if (btnBabyMeasure == null) {
        break missingId;
      }

      id = R.id.btn_bg;
      MeasureButton btnBg = ViewBindings.findChildViewById(rootView, id);
      if (btnBg == null) {
        break missingId;
      }

      id = R.id.btn_bp;
      MeasureButton btnBp = ViewBindings.findChildViewById(rootView, id);
      if (btnBp == null) {
        break missingId;
      }

      id = R.id.btn_import;
      MeasureButton btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.btn_spo2;
      MeasureButton btnSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (btnSpo2 == null) {
        break missingId;
      }

      id = R.id.btn_tp;
      MeasureButton btnTp = ViewBindings.findChildViewById(rootView, id);
      if (btnTp == null) {
        break missingId;
      }

      id = R.id.btn_wt;
      MeasureButton btnWt = ViewBindings.findChildViewById(rootView, id);
      if (btnWt == null) {
        break missingId;
      }

      id = R.id.flow_meas_main;
      Flow flowMeasMain = ViewBindings.findChildViewById(rootView, id);
      if (flowMeasMain == null) {
        break missingId;
      }

      id = R.id.image_view_logo;
      AppCompatImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentAdvMeasureMainBinding((ConstraintLayout) rootView, btnBabyMeasure, btnBg,
          btnBp, btnImport, btnSpo2, btnTp, btnWt, flowMeasMain, imageViewLogo);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
