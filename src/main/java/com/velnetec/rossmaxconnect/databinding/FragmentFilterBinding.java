/*
 * Binds the fragment_filter layout. inflate builds the view tree and hands it to bind, which looks
 * up seven child views by ID and passes them, with the root, to the private constructor. Two
 * SingleValueHorizonLayout views, three SinglePickerLayout views, a Group and a text view are all
 * required. If any lookup returns null, bind throws with that view's resource name instead of
 * returning a binding. The fields are public and final, so callers read the views directly but
 * cannot replace them.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.measurement.widgets.SinglePickerLayout;
import com.velnetec.rossmaxconnect.measurement.widgets.SingleValueHorizonLayout;

public final class FragmentFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SingleValueHorizonLayout editFilterScene;

  @NonNull
  public final SingleValueHorizonLayout editFilterTime;

  /**
   * A ConstraintLayout Group controls the visibility of the views it references as one unit; it
   * does not contain them as children.
   */
  @NonNull
  public final Group groupTimePicker;

  @NonNull
  public final MaterialTextView mtvResetTime;

  @NonNull
  public final SinglePickerLayout pickerEndHour;

  @NonNull
  public final SinglePickerLayout pickerScene;

  @NonNull
  public final SinglePickerLayout pickerStartHour;

  /**
   * Private, so the only way to build a binding is bind, after every view has been found.
   */
  private FragmentFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull SingleValueHorizonLayout editFilterScene,
      @NonNull SingleValueHorizonLayout editFilterTime, @NonNull Group groupTimePicker,
      @NonNull MaterialTextView mtvResetTime, @NonNull SinglePickerLayout pickerEndHour,
      @NonNull SinglePickerLayout pickerScene, @NonNull SinglePickerLayout pickerStartHour) {
    this.rootView = rootView;
    this.editFilterScene = editFilterScene;
    this.editFilterTime = editFilterTime;
    this.groupTimePicker = groupTimePicker;
    this.mtvResetTime = mtvResetTime;
    this.pickerEndHour = pickerEndHour;
    this.pickerScene = pickerScene;
    this.pickerStartHour = pickerStartHour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root. parent is used only for layout params, and
    // attaching is done by the addView below so that bind gets the inflated root.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    // A null parent together with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    // The lookup order decides which ID is reported. If both picker_scene and picker_start_hour
    // are missing, id is R.id.picker_scene at the break, and only that name appears in the
    // message.
    missingId: {
      id = R.id.edit_filter_scene;
      // Returns null when no child has the ID. A view found with a different class throws a
      // ClassCastException on assignment instead.
      SingleValueHorizonLayout editFilterScene = ViewBindings.findChildViewById(rootView, id);
      if (editFilterScene == null) {
        break missingId;
      }

      id = R.id.edit_filter_time;
      SingleValueHorizonLayout editFilterTime = ViewBindings.findChildViewById(rootView, id);
      if (editFilterTime == null) {
        break missingId;
      }

      id = R.id.group_time_picker;
      Group groupTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (groupTimePicker == null) {
        break missingId;
      }

      id = R.id.mtv_reset_time;
      MaterialTextView mtvResetTime = ViewBindings.findChildViewById(rootView, id);
      if (mtvResetTime == null) {
        break missingId;
      }

      id = R.id.picker_end_hour;
      SinglePickerLayout pickerEndHour = ViewBindings.findChildViewById(rootView, id);
      if (pickerEndHour == null) {
        break missingId;
      }

      id = R.id.picker_scene;
      SinglePickerLayout pickerScene = ViewBindings.findChildViewById(rootView, id);
      if (pickerScene == null) {
        break missingId;
      }

      id = R.id.picker_start_hour;
      SinglePickerLayout pickerStartHour = ViewBindings.findChildViewById(rootView, id);
      if (pickerStartHour == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all seven lookups succeed, so a root of
      // another type fails here rather than as a missing view.
      return new FragmentFilterBinding((ConstraintLayout) rootView, editFilterScene, editFilterTime,
          groupTimePicker, mtvResetTime, pickerEndHour, pickerScene, pickerStartHour);
    }
    // The name comes from the ID held at the break, resolved to a package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
