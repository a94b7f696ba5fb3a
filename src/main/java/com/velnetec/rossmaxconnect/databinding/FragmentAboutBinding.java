/*
 * Binds the about screen layout, a ScrollView whose children include a ConstraintLayout, nine
 * MaterialTextView entries and seven plain View dividers. inflate builds the fragment_about view
 * tree and passes it to bind, which resolves all seventeen child views by id before calling the
 * private constructor. Callers reach each child through its final field, so no further view
 * lookups are needed for the life of the binding. A layout that lacks any of these ids makes bind
 * throw instead of returning a binding.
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

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clVersion;

  /**
   * Despite its name, this field is typed and looked up as a MaterialTextView; the same holds for
   * powerByLinearLayout and termsAndPrivacyLinearLayout.
   */
  @NonNull
  public final MaterialTextView copyrightLinearLayout;

  /**
   * The seven dividers are bound as plain View, so only base View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final MaterialTextView mtvContactUs;

  @NonNull
  public final MaterialTextView mtvStandard;

  @NonNull
  public final MaterialTextView mtvTutorial;

  @NonNull
  public final MaterialTextView mtvVersion;

  @NonNull
  public final MaterialTextView mtvVersionValue;

  @NonNull
  public final MaterialTextView mtvVersionValue2;

  @NonNull
  public final MaterialTextView powerByLinearLayout;

  @NonNull
  public final MaterialTextView termsAndPrivacyLinearLayout;

  private FragmentAboutBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout clVersion,
      @NonNull MaterialTextView copyrightLinearLayout, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull View divider5, @NonNull View divider6, @NonNull View divider7,
      @NonNull MaterialTextView mtvContactUs, @NonNull MaterialTextView mtvStandard,
      @NonNull MaterialTextView mtvTutorial, @NonNull MaterialTextView mtvVersion,
      @NonNull MaterialTextView mtvVersionValue, @NonNull MaterialTextView mtvVersionValue2,
      @NonNull MaterialTextView powerByLinearLayout,
      @NonNull MaterialTextView termsAndPrivacyLinearLayout) {
    this.rootView = rootView;
    this.clVersion = clVersion;
    this.copyrightLinearLayout = copyrightLinearLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.mtvContactUs = mtvContactUs;
    this.mtvStandard = mtvStandard;
    this.mtvTutorial = mtvTutorial;
    this.mtvVersion = mtvVersion;
    this.mtvVersionValue = mtvVersionValue;
    this.mtvVersionValue2 = mtvVersionValue2;
    this.powerByLinearLayout = powerByLinearLayout;
    this.termsAndPrivacyLinearLayout = termsAndPrivacyLinearLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    // The inflater itself is always told not to attach, so attachment happens only here; passing
    // true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup break to a single error path once id has been
    // set to the view being sought; a successful pass returns from inside the block and never
    // reaches the throw.
    missingId: {
      // Lookups run in the order listed, so a layout missing both divider3 and mtv_tutorial
      // reports divider3, the earlier check.
      id = R.id.cl_version;
      ConstraintLayout clVersion = ViewBindings.findChildViewById(rootView, id);
      if (clVersion == null) {
        break missingId;
      }

      id = R.id.copyrightLinearLayout;
      MaterialTextView copyrightLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (copyrightLinearLayout == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.mtv_contact_us;
      MaterialTextView mtvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (mtvContactUs == null) {
        break missingId;
      }

      id = R.id.mtv_standard;
      MaterialTextView mtvStandard = ViewBindings.findChildViewById(rootView, id);
      if (mtvStandard == null) {
        break missingId;
      }

      id = R.id.mtv_tutorial;
      MaterialTextView mtvTutorial = ViewBindings.findChildViewById(rootView, id);
      if (mtvTutorial == null) {
        break missingId;
      }

      id = R.id.mtv_version;
      MaterialTextView mtvVersion = ViewBindings.findChildViewById(rootView, id);
      if (mtvVersion == null) {
        break missingId;
      }

      id = R.id.mtv_version_value;
      MaterialTextView mtvVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvVersionValue == null) {
        break missingId;
      }

      id = R.id.mtv_version_value2;
      MaterialTextView mtvVersionValue2 = ViewBindings.findChildViewById(rootView, id);
      if (mtvVersionValue2 == null) {
        break missingId;
      }

      id = R.id.powerByLinearLayout;
      MaterialTextView powerByLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (powerByLinearLayout == null) {
        break missingId;
      }

      id = R.id.termsAndPrivacyLinearLayout;
      MaterialTextView termsAndPrivacyLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacyLinearLayout == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so any other root type fails here with ClassCastException
      // even when all seventeen children were found.
      return new FragmentAboutBinding((ScrollView) rootView, clVersion, copyrightLinearLayout,
          divider1, divider2, divider3, divider4, divider5, divider6, divider7, mtvContactUs,
          mtvStandard, mtvTutorial, mtvVersion, mtvVersionValue, mtvVersionValue2, powerByLinearLayout,
          termsAndPrivacyLinearLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
