/*
 * Holds typed references to the views of the fragment_export layout, so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up twenty-one child views by ID in a fixed order and passes them, with the root, to the
 * private constructor. bind can also be called directly on a tree that was inflated elsewhere.
 * Every field is final, so a binding stays tied to the single view tree it was created from.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.measurement.widgets.TimerPickerLayout;
import com.velnetec.rossmaxconnect.ui.ViTabView;

/**
 * Implements ViewBinding so that generic code can get the layout root through getRoot without
 * knowing the concrete layout.
 */
public final class FragmentExportBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed only through getRoot. bind casts it to
   * ConstraintLayout, so a layout with any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup commonSettingContainer;

  /**
   * A ConstraintLayout Group shows or hides the views it references as one unit; it is a helper,
   * not a parent that contains those views.
   */
  @NonNull
  public final Group customDateContainer;

  @NonNull
  public final MaterialTextView dateHint;

  @NonNull
  public final TimerPickerLayout datePicker;

  /**
   * The five dividers are typed as plain View, so only View methods are available on them without
   * a cast.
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
  public final MaterialTextView endDate;

  @NonNull
  public final MaterialTextView endDateLabel;

  @NonNull
  public final AppCompatImageView endDateNext;

  @NonNull
  public final MaterialTextView export;

  /**
   * last12Weeks, last26Weeks and last4Weeks are separate fields; the binding does not record which
   * of them is checked.
   */
  @NonNull
  public final RadioButton last12Weeks;

  @NonNull
  public final RadioButton last26Weeks;

  @NonNull
  public final RadioButton last4Weeks;

  @NonNull
  public final MaterialTextView startDate;

  @NonNull
  public final MaterialTextView startDateLabel;

  @NonNull
  public final AppCompatImageView startDateNext;

  @NonNull
  public final MaterialTextView textViewExportActionHint;

  @NonNull
  public final ViTabView viTabViewExport;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null. The constructor just stores the references and does no checks of its own.
   */
  private FragmentExportBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup commonSettingContainer, @NonNull Group customDateContainer,
      @NonNull MaterialTextView dateHint, @NonNull TimerPickerLayout datePicker,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull View divider4, @NonNull View divider5, @NonNull MaterialTextView endDate,
      @NonNull MaterialTextView endDateLabel, @NonNull AppCompatImageView endDateNext,
      @NonNull MaterialTextView export, @NonNull RadioButton last12Weeks,
      @NonNull RadioButton last26Weeks, @NonNull RadioButton last4Weeks,
      @NonNull MaterialTextView startDate, @NonNull MaterialTextView startDateLabel,
      @NonNull AppCompatImageView startDateNext,
      @NonNull MaterialTextView textViewExportActionHint, @NonNull ViTabView viTabViewExport) {
    this.rootView = rootView;
    this.commonSettingContainer = commonSettingContainer;
    this.customDateContainer = customDateContainer;
    this.dateHint = dateHint;
    this.datePicker = datePicker;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.endDate = endDate;
    this.endDateLabel = endDateLabel;
    this.endDateNext = endDateNext;
    this.export = export;
    this.last12Weeks = last12Weeks;
    this.last26Weeks = last26Weeks;
    this.last4Weeks = last4Weeks;
    this.startDate = startDate;
    this.startDateLabel = startDateLabel;
    this.startDateNext = startDateNext;
    this.textViewExportActionHint = textViewExportActionHint;
    this.viTabViewExport = viTabViewExport;
  }

  /**
   * Returns the same object bind received, narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root gets no layout params from a container and the
   * caller must add it somewhere itself.
   */
  @NonNull
  public static FragmentExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true. The parent still
    // supplies layout params for the root, and the explicit addView below does the attaching. With
    // true, inflate would return the parent, and bind must receive the inflated root instead.
    View root = inflater.inflate(R.layout.fragment_export, parent, false);
    // If attachToParent is true and parent is null, this throws a NullPointerException, so any
    // caller that attaches must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExportBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    // Each lookup stores its ID in id before searching. A break therefore leaves id naming the
    // view that failed. For example, if commonSettingContainer and dateHint are both absent, the
    // break happens at the first check and only commonSettingContainer is reported.
    missingId: {
      id = R.id.commonSettingContainer;
      // findChildViewById returns null rather than throwing when no view has the ID. The target
      // type is inferred from the variable, so a view of the wrong class surfaces as a
      // ClassCastException, not as a missing view.
      RadioGroup commonSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonSettingContainer == null) {
        break missingId;
      }

      id = R.id.customDateContainer;
      Group customDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (customDateContainer == null) {
        break missingId;
      }

      id = R.id.dateHint;
      MaterialTextView dateHint = ViewBindings.findChildViewById(rootView, id);
      if (dateHint == null) {
        break missingId;
      }

      id = R.id.datePicker;
      TimerPickerLayout datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      // The dividers are checked like every other view: if any one of them is absent from the
      // layout, bind throws.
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

      id = R.id.endDate;
      MaterialTextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.endDateLabel;
      MaterialTextView endDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (endDateLabel == null) {
        break missingId;
      }

      id = R.id.endDateNext;
      AppCompatImageView endDateNext = ViewBindings.findChildViewById(rootView, id);
      if (endDateNext == null) {
        break missingId;
      }

      id = R.id.export;
      MaterialTextView export = ViewBindings.findChildViewById(rootView, id);
      if (export == null) {
        break missingId;
      }

      id = R.id.last12Weeks;
      RadioButton last12Weeks = ViewBindings.findChildViewById(rootView, id);
      if (last12Weeks == null) {
        break missingId;
      }

      id = R.id.last26Weeks;
      RadioButton last26Weeks = ViewBindings.findChildViewById(rootView, id);
      if (last26Weeks == null) {
        break missingId;
      }

      id = R.id.last4Weeks;
      RadioButton last4Weeks = ViewBindings.findChildViewById(rootView, id);
      if (last4Weeks == null) {
        break missingId;
      }

      id = R.id.startDate;
      MaterialTextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startDateLabel;
      MaterialTextView startDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (startDateLabel == null) {
        break missingId;
      }

      id = R.id.startDateNext;
      AppCompatImageView startDateNext = ViewBindings.findChildViewById(rootView, id);
      if (startDateNext == null) {
        break missingId;
      }

      // Resource IDs in snake_case map to camelCase field names: text_view_export_action_hint
      // becomes textViewExportActionHint. The lookup uses the resource ID, not the field name.
      id = R.id.text_view_export_action_hint;
      MaterialTextView textViewExportActionHint = ViewBindings.findChildViewById(rootView, id);
      if (textViewExportActionHint == null) {
        break missingId;
      }

      id = R.id.vi_tab_view_export;
      ViTabView viTabViewExport = ViewBindings.findChildViewById(rootView, id);
      if (viTabViewExport == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed. A root that is not a ConstraintLayout
      // passes every lookup and fails on the cast at this line.
      return new FragmentExportBinding((ConstraintLayout) rootView, commonSettingContainer,
          customDateContainer, dateHint, datePicker, divider1, divider2, divider3, divider4,
          divider5, endDate, endDateLabel, endDateNext, export, last12Weeks, last26Weeks,
          last4Weeks, startDate, startDateLabel, startDateNext, textViewExportActionHint,
          viTabViewExport);
    }
    // Reached only through a break. getResourceName turns the int ID into a package:type/name
    // string; a missing dateHint, for example, yields a name ending in id/dateHint. It throws
    // Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
