/*
 * Declares the typed binding for the fragment_add_friends layout: it holds nine of the layout's
 * views, among them a barcode view, an input field with search and clear icons and a tab view,
 * plus one bindable AddFriendViewModel. The inflate and bind factories pass that layout id to
 * ViewDataBinding, which creates the concrete binding and returns it cast to this type; that
 * subclass supplies setAddFriend.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.journeyapps.barcodescanner.BarcodeView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.fragment.caring.AddFriendFragment;
import com.velnetec.rossmaxconnect.ui.ViTabView;

public abstract class FragmentAddFriendsBinding extends ViewDataBinding {
  @NonNull
  public final BarcodeView decoratedbarcodeviewCaringAddFriend;

  @NonNull
  public final AppCompatEditText edittextCaringAddFriendInput;

  @NonNull
  public final AppCompatImageView imageviewCaringAddFriendClearCross;

  @NonNull
  public final AppCompatImageView imageviewCaringAddFriendSearch;

  @NonNull
  public final MaterialTextView mtvLoadPhoto;

  @NonNull
  public final MaterialTextView mtvQrCode;

  @NonNull
  public final MaterialTextView textviewCaringAddFriendAlign;

  @NonNull
  public final View viewCaringAddFriendGuideveiw;

  @NonNull
  public final ViTabView vitabviewCaringAddFriend;

  /**
   * Set through the subclass's setAddFriend; getAddFriend returns the last value, or null before
   * one is set.
   */
  @Bindable
  protected AddFriendFragment.AddFriendViewModel mAddFriend;

  /**
   * Views arrive already looked up by the subclass; the fields are final, so each reference stays
   * fixed for the binding's lifetime.
   */
  protected FragmentAddFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BarcodeView decoratedbarcodeviewCaringAddFriend, AppCompatEditText edittextCaringAddFriendInput,
      AppCompatImageView imageviewCaringAddFriendClearCross,
      AppCompatImageView imageviewCaringAddFriendSearch, MaterialTextView mtvLoadPhoto,
      MaterialTextView mtvQrCode, MaterialTextView textviewCaringAddFriendAlign,
      View viewCaringAddFriendGuideveiw, ViTabView vitabviewCaringAddFriend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.decoratedbarcodeviewCaringAddFriend = decoratedbarcodeviewCaringAddFriend;
    this.edittextCaringAddFriendInput = edittextCaringAddFriendInput;
    this.imageviewCaringAddFriendClearCross = imageviewCaringAddFriendClearCross;
    this.imageviewCaringAddFriendSearch = imageviewCaringAddFriendSearch;
    this.mtvLoadPhoto = mtvLoadPhoto;
    this.mtvQrCode = mtvQrCode;
    this.textviewCaringAddFriendAlign = textviewCaringAddFriendAlign;
    this.viewCaringAddFriendGuideveiw = viewCaringAddFriendGuideveiw;
    this.vitabviewCaringAddFriend = vitabviewCaringAddFriend;
  }

  public abstract void setAddFriend(@Nullable AddFriendFragment.AddFriendViewModel addFriend);

  @Nullable
  public AddFriendFragment.AddFriendViewModel getAddFriend() {
    return mAddFriend;
  }

  @NonNull
  public static FragmentAddFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component from DataBindingUtil, then inflates with no parent and
    // without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root view gets no layout parameters from a container, and the caller
    // adds it to a hierarchy.
    return ViewDataBinding.<FragmentAddFriendsBinding>inflateInternal(inflater, R.layout.fragment_add_friends, null, false, component);
  }

  @NonNull
  public static FragmentAddFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent true also adds the root to parent; false only uses parent to build the root's
    // layout parameters.
    return ViewDataBinding.<FragmentAddFriendsBinding>inflateInternal(inflater, R.layout.fragment_add_friends, parent, attachToParent, component);
  }

  public static FragmentAddFriendsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddFriendsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated; the layout id picks which binding class is created
    // for it.
    return (FragmentAddFriendsBinding)bind(component, view, R.layout.fragment_add_friends);
  }
}
