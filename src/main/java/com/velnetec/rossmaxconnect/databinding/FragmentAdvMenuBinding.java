/*
 * Wraps the fragment_adv_menu layout so code can reach its nine MenuItemView entries, the Flow
 * that arranges them, an app image and a text view without repeated lookups. Instances are built
 * only through bind, which is reached directly or from either inflate overload. bind resolves the
 * twelve children in a fixed order and fails fast on the first one that is absent. Every public
 * field is final and non-null once the object exists, so callers need no null checks. The
 * references stay tied to the one hierarchy that was bound, and inflating again yields a separate
 * binding.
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

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.advfragment.menu.ui.MenuItemView;

public final class FragmentAdvMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow flowMenu;

  @NonNull
  public final MenuItemView menuAbout;

  @NonNull
  public final MenuItemView menuBabies;

  @NonNull
  public final MenuItemView menuDevices;

  @NonNull
  public final MenuItemView menuExport;

  @NonNull
  public final MenuItemView menuLang;

  @NonNull
  public final MenuItemView menuProfile;

  @NonNull
  public final MenuItemView menuRossmax;

  @NonNull
  public final MenuItemView menuSettings;

  @NonNull
  public final MenuItemView menuThirdParty;

  @NonNull
  public final AppCompatImageView rossmaxApp;

  @NonNull
  public final MaterialTextView textAdv;

  /**
   * Private, so only bind can build an instance, and only after every lookup has succeeded.
   */
  private FragmentAdvMenuBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flowMenu,
      @NonNull MenuItemView menuAbout, @NonNull MenuItemView menuBabies,
      @NonNull MenuItemView menuDevices, @NonNull MenuItemView menuExport,
      @NonNull MenuItemView menuLang, @NonNull MenuItemView menuProfile,
      @NonNull MenuItemView menuRossmax, @NonNull MenuItemView menuSettings,
      @NonNull MenuItemView menuThirdParty, @NonNull AppCompatImageView rossmaxApp,
      @NonNull MaterialTextView textAdv) {
    this.rootView = rootView;
    this.flowMenu = flowMenu;
    this.menuAbout = menuAbout;
    this.menuBabies = menuBabies;
    this.menuDevices = menuDevices;
    this.menuExport = menuExport;
    this.menuLang = menuLang;
    this.menuProfile = menuProfile;
    this.menuRossmax = menuRossmax;
    this.menuSettings = menuSettings;
    this.menuThirdParty = menuThirdParty;
    this.rossmaxApp = rossmaxApp;
    this.textAdv = textAdv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent supplies layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false whatever attachToParent says, so the returned view is the layout root, not the
    // parent. When attachment is asked for, it happens afterwards through addView. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_adv_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order. For example, if menu_export and text_adv were both absent,
    // id would still be R.id.menu_export at the break, and the error would name only that view.
    missingId: {
      id = R.id.flow_menu;
      Flow flowMenu = ViewBindings.findChildViewById(rootView, id);
      if (flowMenu == null) {
        break missingId;
      }

      id = R.id.menu_about;
      MenuItemView menuAbout = ViewBindings.findChildViewById(rootView, id);
      if (menuAbout == null) {
        break missingId;
      }

      id = R.id.menu_babies;
      MenuItemView menuBabies = ViewBindings.findChildViewById(rootView, id);
      if (menuBabies == null) {
        break missingId;
      }

      id = R.id.menu_devices;
      MenuItemView menuDevices = ViewBindings.findChildViewById(rootView, id);
      if (menuDevices == null) {
        break missingId;
      }

      id = R.id.menu_export;
      MenuItemView menuExport = ViewBindings.findChildViewById(rootView, id);
      if (menuExport == null) {
        break missingId;
      }

      id = R.id.menu_lang;
      MenuItemView menuLang = ViewBindings.findChildViewById(rootView, id);
      if (menuLang == null) {
        break missingId;
      }

      id = R.id.menu_profile;
      MenuItemView menuProfile = ViewBindings.findChildViewById(rootView, id);
      if (menuProfile == null) {
        break missingId;
      }

      id = R.id.menu_rossmax;
      MenuItemView menuRossmax = ViewBindings.findChildViewById(rootView, id);
      if (menuRossmax == null) {
        break missingId;
      }

      id = R.id.menu_settings;
      MenuItemView menuSettings = ViewBindings.findChildViewById(rootView, id);
      if (menuSettings == null) {
        break missingId;
      }

      id = R.id.menu_third_party;
      MenuItemView menuThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (menuThirdParty == null) {
        break missingId;
      }

      id = R.id.rossmax_app;
      AppCompatImageView rossmaxApp = ViewBindings.findChildViewById(rootView, id);
      if (rossmaxApp == null) {
        break missingId;
      }

      id = R.id.text_adv;
      MaterialTextView textAdv = ViewBindings.findChildViewById(rootView, id);
      if (textAdv == null) {
        break missingId;
      }

      // Succeeds only if the root view passed in is itself a ConstraintLayout. bind on a different
      // root throws ClassCastException instead of the missing-view error.
      return new FragmentAdvMenuBinding((ConstraintLayout) rootView, flowMenu, menuAbout,
          menuBabies, menuDevices, menuExport, menuLang, menuProfile, menuRossmax, menuSettings,
          menuThirdParty, rossmaxApp, textAdv);
    }
    // Turns the id of the first absent view into its resource name, so the NullPointerException
    // message points at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
