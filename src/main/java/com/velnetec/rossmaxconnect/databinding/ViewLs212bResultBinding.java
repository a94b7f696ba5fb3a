/*
 * Binds the view_ls212b_result layout, a ConstraintLayout holding ten custom views: five
 * SingleView fields prefixed sv and five ViCardView fields prefixed vcv. The two groups are paired
 * by the suffixes bmi, bmr, body_fat, muscle_mass and vf. bind resolves all ten before
 * constructing, so binding is all or nothing: one absent id means no instance and an exception.
 * Both inflate overloads inflate the layout detached and hand the root to bind, so a view inflated
 * elsewhere can also be bound directly.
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
import com.velnetec.rossmaxconnect.advfragment.measure.ui.ViCardView;
import com.velnetec.rossmaxconnect.dashboard.ui.SingleView;

public final class ViewLs212bResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SingleView svBmi;

  @NonNull
  public final SingleView svBmr;

  @NonNull
  public final SingleView svBodyFat;

  @NonNull
  public final SingleView svMuscleMass;

  @NonNull
  public final SingleView svVf;

  @NonNull
  public final ViCardView vcvBmi;

  @NonNull
  public final ViCardView vcvBmr;

  @NonNull
  public final ViCardView vcvBodyFat;

  @NonNull
  public final ViCardView vcvMuscleMass;

  @NonNull
  public final ViCardView vcvVf;

  /**
   * Takes ten child arguments in field order, every SingleView before every ViCardView; swapping
   * two of the same type would still compile but wire the wrong views.
   */
  private ViewLs212bResultBinding(@NonNull ConstraintLayout rootView, @NonNull SingleView svBmi,
      @NonNull SingleView svBmr, @NonNull SingleView svBodyFat, @NonNull SingleView svMuscleMass,
      @NonNull SingleView svVf, @NonNull ViCardView vcvBmi, @NonNull ViCardView vcvBmr,
      @NonNull ViCardView vcvBodyFat, @NonNull ViCardView vcvMuscleMass,
      @NonNull ViCardView vcvVf) {
    this.rootView = rootView;
    this.svBmi = svBmi;
    this.svBmr = svBmr;
    this.svBodyFat = svBodyFat;
    this.svMuscleMass = svMuscleMass;
    this.svVf = svVf;
    this.vcvBmi = vcvBmi;
    this.vcvBmr = vcvBmr;
    this.vcvBodyFat = vcvBodyFat;
    this.vcvMuscleMass = vcvMuscleMass;
    this.vcvVf = vcvVf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLs212bResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLs212bResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.view_ls212b_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLs212bResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, sv views and then vcv views; with both sv_bmr and vcv_vf
      // missing, the break at sv_bmr happens first and the message names sv_bmr.
      id = R.id.sv_bmi;
      SingleView svBmi = ViewBindings.findChildViewById(rootView, id);
      if (svBmi == null) {
        break missingId;
      }

      id = R.id.sv_bmr;
      SingleView svBmr = ViewBindings.findChildViewById(rootView, id);
      if (svBmr == null) {
        break missingId;
      }

      id = R.id.sv_body_fat;
      SingleView svBodyFat = ViewBindings.findChildViewById(rootView, id);
      if (svBodyFat == null) {
        break missingId;
      }

      id = R.id.sv_muscle_mass;
      SingleView svMuscleMass = ViewBindings.findChildViewById(rootView, id);
      if (svMuscleMass == null) {
        break missingId;
      }

      id = R.id.sv_vf;
      SingleView svVf = ViewBindings.findChildViewById(rootView, id);
      if (svVf == null) {
        break missingId;
      }

      id = R.id.vcv_bmi;
      // A view with id vcv_bmi that is not a ViCardView makes this assignment throw
      // ClassCastException instead of yielding null.
      ViCardView vcvBmi = ViewBindings.findChildViewById(rootView, id);
      if (vcvBmi == null) {
        break missingId;
      }

      id = R.id.vcv_bmr;
      ViCardView vcvBmr = ViewBindings.findChildViewById(rootView, id);
      if (vcvBmr == null) {
        break missingId;
      }

      id = R.id.vcv_body_fat;
      ViCardView vcvBodyFat = ViewBindings.findChildViewById(rootView, id);
      if (vcvBodyFat == null) {
        break missingId;
      }

      id = R.id.vcv_muscle_mass;
      ViCardView vcvMuscleMass = ViewBindings.findChildViewById(rootView, id);
      if (vcvMuscleMass == null) {
        break missingId;
      }

      id = R.id.vcv_vf;
      ViCardView vcvVf = ViewBindings.findChildViewById(rootView, id);
      if (vcvVf == null) {
        break missingId;
      }

      // Reached only after ten successful lookups, so no partly filled binding can be created.
      return new ViewLs212bResultBinding((ConstraintLayout) rootView, svBmi, svBmr, svBodyFat,
          svMuscleMass, svVf, vcvBmi, vcvBmr, vcvBodyFat, vcvMuscleMass, vcvVf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
