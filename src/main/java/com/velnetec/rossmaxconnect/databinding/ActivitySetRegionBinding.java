/*
 * Declares the typed view fields and the view-model variable for the activity_set_region layout as
 * an abstract data binding. Every inflate and bind factory routes through ViewDataBinding with
 * this layout's resource id. The concrete subclass returned decides how changes to the view model
 * reach the views, which is why setVmSetRegion is abstract. Overloads without a component argument
 * pass DataBindingUtil's default component.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.SetRegionActivity;

public abstract class ActivitySetRegionBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView btSetRegionAgree;

  @NonNull
  public final MaterialTextView btSetRegionDisagree;

  @NonNull
  public final CheckBox cbSetRegionAgree;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ContentLoadingProgressBar pbSetRegion;

  @NonNull
  public final WebView wvSetRegion;

  @Bindable
  protected SetRegionActivity.SetRegionViewModel mVmSetRegion;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register
   * listeners for.
   */
  protected ActivitySetRegionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView btSetRegionAgree, MaterialTextView btSetRegionDisagree,
      CheckBox cbSetRegionAgree, ConstraintLayout main, ContentLoadingProgressBar pbSetRegion,
      WebView wvSetRegion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSetRegionAgree = btSetRegionAgree;
    this.btSetRegionDisagree = btSetRegionDisagree;
    this.cbSetRegionAgree = cbSetRegionAgree;
    this.main = main;
    this.pbSetRegion = pbSetRegion;
    this.wvSetRegion = wvSetRegion;
  }

  public abstract void setVmSetRegion(@Nullable SetRegionActivity.SetRegionViewModel vmSetRegion);

  @Nullable
  public SetRegionActivity.SetRegionViewModel getVmSetRegion() {
    return mVmSetRegion;
  }

  @NonNull
  public static ActivitySetRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, honouring root and attachToRoot, and returns the
    // binding instance data binding maps to this layout.
    return ViewDataBinding.<ActivitySetRegionBinding>inflateInternal(inflater, R.layout.activity_set_region, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySetRegionBinding>inflateInternal(inflater, R.layout.activity_set_region, null, false, component);
  }

  @NonNull
  public static ActivitySetRegionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetRegionBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for the given layout id on an already inflated view; the
    // cast holds because that binding extends this class.
    return (ActivitySetRegionBinding)bind(component, view, R.layout.activity_set_region);
  }
}
