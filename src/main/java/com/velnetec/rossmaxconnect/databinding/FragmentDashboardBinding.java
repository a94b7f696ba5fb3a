/*
 * Defines the data-binding contract for the dashboard layout: five views as public final fields
 * and a bindable HealthViewModel slot whose setter a subclass implements. The static inflate and
 * bind overloads all go through the library's inflateInternal or bind lookup for
 * R.layout.fragment_dashboard, using DataBindingUtil's default component unless a caller passes
 * one. That lookup returns the concrete binding for the layout. The class is abstract, so
 * instances come only from those factories.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel;

public abstract class FragmentDashboardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout fragmentHealth;

  @NonNull
  public final AppCompatImageView imageViewDashboardArrow;

  @NonNull
  public final RecyclerView recyclerViewDashboard;

  @NonNull
  public final MaterialTextView textViewDashboardAddMeasure;

  @NonNull
  public final MaterialTextView textViewDashboardNoMeasure;

  @Bindable
  protected HealthViewModel mVmHealth;

  /**
   * _localFieldCount tells the base class how many observable slots it must track for this layout.
   */
  protected FragmentDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout fragmentHealth, AppCompatImageView imageViewDashboardArrow,
      RecyclerView recyclerViewDashboard, MaterialTextView textViewDashboardAddMeasure,
      MaterialTextView textViewDashboardNoMeasure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentHealth = fragmentHealth;
    this.imageViewDashboardArrow = imageViewDashboardArrow;
    this.recyclerViewDashboard = recyclerViewDashboard;
    this.textViewDashboardAddMeasure = textViewDashboardAddMeasure;
    this.textViewDashboardNoMeasure = textViewDashboardNoMeasure;
  }

  /**
   * An implementation must store the model, mark itself dirty and request a rebind, or the views
   * keep their old state.
   */
  public abstract void setVmHealth(@Nullable HealthViewModel vmHealth);

  @Nullable
  public HealthViewModel getVmHealth() {
    return mVmHealth;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on, so callers need not use the deprecated overloads.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; with attachToRoot true the new
    // view is also added to root.
    return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach false, the caller must add getRoot() to a view hierarchy itself.
    return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, null, false, component);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by layout id, so the view must come from fragment_dashboard or the cast
    // fails.
    return (FragmentDashboardBinding)bind(component, view, R.layout.fragment_dashboard);
  }
}
