/*
 * Maps Android layout resource ids and root-view tags to the matching data-binding classes for
 * twenty layouts. getDataBinder first turns a resource id into a local code from 1 to 20 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the one string expected
 * for that layout before building the binding. getLayoutId goes the other way, from a tag string
 * to a resource id, through InnerLayoutIdLookup. convertBrIdToString turns bindable ids into names
 * from InnerBrLookup, and collectDependencies returns a list holding one mapper from the androidx
 * base adapters library.
 */
package com.velnetec.rossmaxconnect;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velnetec.rossmaxconnect.databinding.ActivitySetRegionBindingImpl;
import com.velnetec.rossmaxconnect.databinding.FragmentAcctUpgradeBindingImpl;
import com.velnetec.rossmaxconnect.databinding.FragmentAcctVerifyBindingImpl;
import com.velnetec.rossmaxconnect.databinding.FragmentAddFriendsBindingImpl;
import com.velnetec.rossmaxconnect.databinding.FragmentAdvCaringBindingImpl;
import com.velnetec.rossmaxconnect.databinding.FragmentBabyManagerBindingImpl;
import com.velnetec.rossmaxconnect.databinding.FragmentBabySelectorBindingImpl;
import com.velnetec.rossmaxconnect.databinding.FragmentBabyStepBindingImpl;
import com.velnetec.rossmaxconnect.databinding.FragmentCaringFriendsBindingImpl;
import com.velnetec.rossmaxconnect.databinding.FragmentDashboardBindingImpl;
import com.velnetec.rossmaxconnect.databinding.FragmentDetailWg260BindingImpl;
import com.velnetec.rossmaxconnect.databinding.FragmentEditProfileBindingImpl;
import com.velnetec.rossmaxconnect.databinding.FragmentMeasWtBindingImpl;
import com.velnetec.rossmaxconnect.databinding.FragmentNewWizardBindingImpl;
import com.velnetec.rossmaxconnect.databinding.FragmentNewWizardGuestBindingImpl;
import com.velnetec.rossmaxconnect.databinding.FragmentProfileBindingImpl;
import com.velnetec.rossmaxconnect.databinding.LayoutProfileNewWizardStep1BindingImpl;
import com.velnetec.rossmaxconnect.databinding.LayoutProfileNewWizardStep2BindingImpl;
import com.velnetec.rossmaxconnect.databinding.LayoutProfileNewWizardStep3BindingImpl;
import com.velnetec.rossmaxconnect.databinding.LayoutProfileNewWizardStepFlowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes 1 to 20 identify each layout inside this class. Code 0 is never used because
   * SparseIntArray.get returns 0 for a missing key, so every code must stay above 0 to be told
   * apart from an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYSETREGION = 1;

  private static final int LAYOUT_FRAGMENTACCTUPGRADE = 2;

  private static final int LAYOUT_FRAGMENTACCTVERIFY = 3;

  private static final int LAYOUT_FRAGMENTADDFRIENDS = 4;

  private static final int LAYOUT_FRAGMENTADVCARING = 5;

  private static final int LAYOUT_FRAGMENTBABYMANAGER = 6;

  private static final int LAYOUT_FRAGMENTBABYSELECTOR = 7;

  private static final int LAYOUT_FRAGMENTBABYSTEP = 8;

  private static final int LAYOUT_FRAGMENTCARINGFRIENDS = 9;

  private static final int LAYOUT_FRAGMENTDASHBOARD = 10;

  private static final int LAYOUT_FRAGMENTDETAILWG260 = 11;

  private static final int LAYOUT_FRAGMENTEDITPROFILE = 12;

  private static final int LAYOUT_FRAGMENTMEASWT = 13;

  private static final int LAYOUT_FRAGMENTNEWWIZARD = 14;

  private static final int LAYOUT_FRAGMENTNEWWIZARDGUEST = 15;

  private static final int LAYOUT_FRAGMENTPROFILE = 16;

  private static final int LAYOUT_LAYOUTPROFILENEWWIZARDSTEP1 = 17;

  private static final int LAYOUT_LAYOUTPROFILENEWWIZARDSTEP2 = 18;

  private static final int LAYOUT_LAYOUTPROFILENEWWIZARDSTEP3 = 19;

  private static final int LAYOUT_LAYOUTPROFILENEWWIZARDSTEPFLOW = 20;

  /**
   * The capacity of 20 matches the twenty put calls below. Keys are R.layout resource ids and
   * values are the local codes, so a resource id that is not listed reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Each R.layout id must be paired with the constant whose switch case builds its binding. With
    // a wrong pairing, a layout's view would be checked against another layout's tag and the call
    // would throw.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_region, LAYOUT_ACTIVITYSETREGION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_acct_upgrade, LAYOUT_FRAGMENTACCTUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_acct_verify, LAYOUT_FRAGMENTACCTVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_friends, LAYOUT_FRAGMENTADDFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_adv_caring, LAYOUT_FRAGMENTADVCARING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_baby_manager, LAYOUT_FRAGMENTBABYMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_baby_selector, LAYOUT_FRAGMENTBABYSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_baby_step, LAYOUT_FRAGMENTBABYSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_caring_friends, LAYOUT_FRAGMENTCARINGFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_wg260, LAYOUT_FRAGMENTDETAILWG260);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_profile, LAYOUT_FRAGMENTEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_meas_wt, LAYOUT_FRAGMENTMEASWT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_wizard, LAYOUT_FRAGMENTNEWWIZARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_wizard_guest, LAYOUT_FRAGMENTNEWWIZARDGUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_new_wizard_step1, LAYOUT_LAYOUTPROFILENEWWIZARDSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_new_wizard_step2, LAYOUT_LAYOUTPROFILENEWWIZARDSTEP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_new_wizard_step3, LAYOUT_LAYOUTPROFILENEWWIZARDSTEP3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_new_wizard_step_flow, LAYOUT_LAYOUTPROFILENEWWIZARDSTEPFLOW);
  }

  /**
   * For a layout not listed here it returns null. For a listed layout it needs a tag on the root
   * view equal to "layout/" plus the layout name plus "_0". For example,
   * R.layout.fragment_dashboard maps to 10, and a root tagged "layout/fragment_dashboard_0" yields
   * a FragmentDashboardBindingImpl; any other tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive codes go on, because 0 means the id was absent from the lookup table.
    if(localizedLayoutId > 0) {
      // The tag is read once and compared with equals against a string literal. A tag that is not
      // a String therefore never matches, and the call ends in the IllegalArgumentException of its
      // case.
      final Object tag = view.getTag();
      if(tag == null) {
        // A root without a tag fails here with a RuntimeException before any case is reached, even
        // when the layout is listed.
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch, yet every code from 1 to 20 has a case, and each case either
      // returns or throws. Control therefore leaves the switch only for codes that no case
      // handles, and the lookup table holds none of those.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSETREGION: {
          if ("layout/activity_set_region_0".equals(tag)) {
            return new ActivitySetRegionBindingImpl(component, view);
          }
          // The message carries the tag that was received, so the mismatching value can be read
          // from the exception.
          throw new IllegalArgumentException("The tag for activity_set_region is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCTUPGRADE: {
          if ("layout/fragment_acct_upgrade_0".equals(tag)) {
            return new FragmentAcctUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_acct_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCTVERIFY: {
          if ("layout/fragment_acct_verify_0".equals(tag)) {
            return new FragmentAcctVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_acct_verify is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDFRIENDS: {
          if ("layout/fragment_add_friends_0".equals(tag)) {
            return new FragmentAddFriendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_friends is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADVCARING: {
          if ("layout/fragment_adv_caring_0".equals(tag)) {
            return new FragmentAdvCaringBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_adv_caring is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBABYMANAGER: {
          if ("layout/fragment_baby_manager_0".equals(tag)) {
            return new FragmentBabyManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_baby_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBABYSELECTOR: {
          if ("layout/fragment_baby_selector_0".equals(tag)) {
            return new FragmentBabySelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_baby_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBABYSTEP: {
          if ("layout/fragment_baby_step_0".equals(tag)) {
            return new FragmentBabyStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_baby_step is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARINGFRIENDS: {
          if ("layout/fragment_caring_friends_0".equals(tag)) {
            return new FragmentCaringFriendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_caring_friends is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARD: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new FragmentDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILWG260: {
          if ("layout/fragment_detail_wg260_0".equals(tag)) {
            return new FragmentDetailWg260BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_wg260 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITPROFILE: {
          if ("layout/fragment_edit_profile_0".equals(tag)) {
            return new FragmentEditProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEASWT: {
          if ("layout/fragment_meas_wt_0".equals(tag)) {
            return new FragmentMeasWtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meas_wt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWWIZARD: {
          if ("layout/fragment_new_wizard_0".equals(tag)) {
            return new FragmentNewWizardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_wizard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWWIZARDGUEST: {
          if ("layout/fragment_new_wizard_guest_0".equals(tag)) {
            return new FragmentNewWizardGuestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_wizard_guest is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROFILENEWWIZARDSTEP1: {
          if ("layout/layout_profile_new_wizard_step1_0".equals(tag)) {
            return new LayoutProfileNewWizardStep1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_profile_new_wizard_step1 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROFILENEWWIZARDSTEP2: {
          if ("layout/layout_profile_new_wizard_step2_0".equals(tag)) {
            return new LayoutProfileNewWizardStep2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_profile_new_wizard_step2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROFILENEWWIZARDSTEP3: {
          if ("layout/layout_profile_new_wizard_step3_0".equals(tag)) {
            return new LayoutProfileNewWizardStep3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_profile_new_wizard_step3 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROFILENEWWIZARDSTEPFLOW: {
          if ("layout/layout_profile_new_wizard_step_flow_0".equals(tag)) {
            return new LayoutProfileNewWizardStepFlowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_profile_new_wizard_step_flow is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Overload for a layout bound over several root views. It returns null for a null or empty array
   * and for a layout that is not listed, and it throws if the first view has no tag. Otherwise it
   * also returns null, so it never builds a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    // Only views[0] is checked; later entries in the array are never read.
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Works as the reverse of the tag check in getDataBinder. It converts a tag such as
   * "layout/fragment_profile_0" to R.layout.fragment_profile, and a null or unknown tag gives 0,
   * the same value INTERNAL_LAYOUT_ID_LOOKUP returns for absent keys.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key, and the ternary maps that to 0 instead of
    // unboxing the null.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a bindable id in InnerBrLookup. Ids outside 0 to 14 make SparseArray.get
   * return null, and that null is passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new one-element list holding a new base adapters mapper, so the returned
   * list is never shared between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names for bindable ids 0 to 14, with 0 standing for "_all". As a nested static
   * class, it builds its table on first access, which is the first call to convertBrIdToString.
   */
  private static class InnerBrLookup {

    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      // Keys run without gaps from 0 to 14, matching the capacity of 15 above. The names after
      // "_all" are in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "addFriend");
      sKeys.put(2, "caring");
      sKeys.put(3, "edit");
      sKeys.put(4, "profile");
      sKeys.put(5, "vmAcctEnter");
      sKeys.put(6, "vmBaby");
      sKeys.put(7, "vmCaring");
      sKeys.put(8, "vmHealth");
      sKeys.put(9, "vmMeasWT");
      sKeys.put(10, "vmSetRegion");
      sKeys.put(11, "vmUpgrade");
      sKeys.put(12, "vmVerify");
      sKeys.put(13, "vmWeight");
      sKeys.put(14, "wizard");
    }
  }

  /**
   * Tag-to-resource map read by getLayoutId. Like InnerBrLookup, it is filled on first access. Its
   * keys are the same strings getDataBinder compares against, so a tag accepted by one is resolved
   * by the other.
   */
  private static class InnerLayoutIdLookup {

    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      // Each tag is "layout/" plus the layout name plus "_0". Adding a layout means adding an
      // entry here, in INTERNAL_LAYOUT_ID_LOOKUP and as a switch case in getDataBinder, keeping
      // all three in step.
      sKeys.put("layout/activity_set_region_0", R.layout.activity_set_region);
      sKeys.put("layout/fragment_acct_upgrade_0", R.layout.fragment_acct_upgrade);
      sKeys.put("layout/fragment_acct_verify_0", R.layout.fragment_acct_verify);
      sKeys.put("layout/fragment_add_friends_0", R.layout.fragment_add_friends);
      sKeys.put("layout/fragment_adv_caring_0", R.layout.fragment_adv_caring);
      sKeys.put("layout/fragment_baby_manager_0", R.layout.fragment_baby_manager);
      sKeys.put("layout/fragment_baby_selector_0", R.layout.fragment_baby_selector);
      sKeys.put("layout/fragment_baby_step_0", R.layout.fragment_baby_step);
      sKeys.put("layout/fragment_caring_friends_0", R.layout.fragment_caring_friends);
      sKeys.put("layout/fragment_dashboard_0", R.layout.fragment_dashboard);
      sKeys.put("layout/fragment_detail_wg260_0", R.layout.fragment_detail_wg260);
      sKeys.put("layout/fragment_edit_profile_0", R.layout.fragment_edit_profile);
      sKeys.put("layout/fragment_meas_wt_0", R.layout.fragment_meas_wt);
      sKeys.put("layout/fragment_new_wizard_0", R.layout.fragment_new_wizard);
      sKeys.put("layout/fragment_new_wizard_guest_0", R.layout.fragment_new_wizard_guest);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/layout_profile_new_wizard_step1_0", R.layout.layout_profile_new_wizard_step1);
      sKeys.put("layout/layout_profile_new_wizard_step2_0", R.layout.layout_profile_new_wizard_step2);
      sKeys.put("layout/layout_profile_new_wizard_step3_0", R.layout.layout_profile_new_wizard_step3);
      sKeys.put("layout/layout_profile_new_wizard_step_flow_0", R.layout.layout_profile_new_wizard_step_flow);
    }
  }
}
