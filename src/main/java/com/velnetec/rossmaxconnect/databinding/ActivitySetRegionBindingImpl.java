/*
 * Keeps the set-region screen in step with its view model by observing three LiveData values on
 * the model, recording which ones changed as bits in mDirtyFlags, and applying them in
 * executeBindings. Setting the model, or any observed change, marks a bit and requests a rebind.
 * executeBindings then reads the current values and updates only the views whose bits are set.
 * Progress drives the progress bar and, together with the error flag, whether the agree checkbox
 * is enabled, while the agreed flag enables the agree button. Outside its initializer, mDirtyFlags
 * is only touched under the instance lock.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.SetRegionActivity;

public class ActivitySetRegionBindingImpl extends ActivitySetRegionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views found by id rather than by binding tag: the web view goes to slot 4 and the disagree
    // button to slot 5 of the bindings array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.wv_set_region, 4);
    sViewsWithIds.put(R.id.bt_set_region_disagree, 5);
  }

  public ActivitySetRegionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 6-slot array from the inflated tree; slots 0 to 3 are the views marked
    // in the layout for binding, and slots 4 and 5 come from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivitySetRegionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the number of observable slots, one per LiveData handled in onFieldChange.
    super(bindingComponent, root, 3
      , (MaterialTextView) bindings[3]
      , (MaterialTextView) bindings[5]
      , (CheckBox) bindings[2]
      , (ConstraintLayout) bindings[0]
      , (ContentLoadingProgressBar) bindings[1]
      , (WebView) bindings[4]
      );
    // Clears the binding tags on the four tag-mapped views so their tags are free for other use.
    this.btSetRegionAgree.setTag(null);
    this.cbSetRegionAgree.setTag(null);
    this.main.setTag(null);
    this.pbSetRegion.setTag(null);
    setRootTag(root);
    // Schedules the first full bind; this also replaces the all-ones initial value of mDirtyFlags
    // with just the 0x10 bit.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the invalidate-all bit; every update mask in executeBindings includes it, so all
        // three views get rewritten.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means executeBindings still has work; this binding has no included layouts
        // to check.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 10 is the binding id of vmSetRegion
    if (10 == variableId) {
      setVmSetRegion((SetRegionActivity.SetRegionViewModel) variable);
    }
    else {
      // Unknown ids return false so a caller setting variables generically can tell this layout
      // has no such variable.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVmSetRegion(@Nullable SetRegionActivity.SetRegionViewModel VmSetRegion) {
    this.mVmSetRegion = VmSetRegion;
    synchronized(this) {
      // 0x8 marks the model itself as replaced; every mask in executeBindings includes it, so all
      // three values are re-read from the new model.
      mDirtyFlags |= 0x8L;
    }
    // Notifies listeners observing this binding's own vmSetRegion property, id 10.
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateLiveDataRegistration: 0 for progress, 1 for agreed,
    // 2 for error.
    switch (localFieldId) {
      case 0 :
        return onChangeVmSetRegionWvProgress((MutableLiveData<Integer>) object, fieldId);
      case 1 :
        return onChangeVmSetRegionAgreed((MutableLiveData<Boolean>) object, fieldId);
      case 2 :
        return onChangeVmSetRegionWvError((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmSetRegionWvProgress(MutableLiveData<Integer> VmSetRegionWvProgress, int fieldId) {
    // fieldId 0 is the whole-value change reported for a LiveData; returning true makes the base
    // class request a rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmSetRegionAgreed(MutableLiveData<Boolean> VmSetRegionAgreed, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmSetRegionWvError(MutableLiveData<Boolean> VmSetRegionWvError, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots the bits and clears them under the lock, so a change arriving while views are
      // being set marks fresh bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Defaults stand when the model or a LiveData is null: progress 0 makes the progress bar
    // invisible, the checkbox stays disabled and so does the agree button.
    int vmSetRegionWvProgressGetValue = 0;
    MutableLiveData<Integer> vmSetRegionWvProgress = null;
    boolean vmSetRegionWvProgressValueZero0 = false;
    SetRegionActivity.SetRegionViewModel vmSetRegion = mVmSetRegion;
    MutableLiveData<Boolean> vmSetRegionAgreed = null;
    boolean vmSetRegionAgreedGetValue = false;
    MutableLiveData<Boolean> vmSetRegionWvError = null;
    boolean vmSetRegionWvProgressValueInt100 = false;
    boolean vmSetRegionWvErrorGetValue = false;
    boolean vmSetRegionWvProgressValueInt100VmSetRegionWvErrorGetValue = false;
    int vmSetRegionWvProgressViewINVISIBLEViewVISIBLE = View.VISIBLE;

    // 0x1f is the union of all five bits; the inner masks pick out progress or error (0x1d),
    // progress alone (0x19) and agreed (0x1a), each together with the model bit and the
    // invalidate-all bit.
    if ((dirtyFlags & 0x1fL) != 0) {


        if ((dirtyFlags & 0x1dL) != 0) {

                if (vmSetRegion != null) {
                    // read vmSetRegion.wvProgress
                    vmSetRegionWvProgress = vmSetRegion.getWvProgress();
                    // read vmSetRegion.wvError
                    vmSetRegionWvError = vmSetRegion.getWvError();
                }
                // Re-registering on each pass moves observation to the current model's LiveData;
                // passing null stops watching that slot.
                updateLiveDataRegistration(0, vmSetRegionWvProgress);
                updateLiveDataRegistration(2, vmSetRegionWvError);


                // safeUnbox turns a null value into 0 or false, so an unset LiveData reads like
                // its default.
                if (vmSetRegionWvProgress != null) {
                    // read vmSetRegion.wvProgress.getValue()
                    vmSetRegionWvProgressGetValue = ViewDataBinding.safeUnbox(vmSetRegionWvProgress.getValue());
                }
                if (vmSetRegionWvError != null) {
                    // read vmSetRegion.wvError.getValue()
                    vmSetRegionWvErrorGetValue = ViewDataBinding.safeUnbox(vmSetRegionWvError.getValue());
                }


                // read vmSetRegion.wvProgress.getValue() == 100
                vmSetRegionWvProgressValueInt100 = vmSetRegionWvProgressGetValue == 100;
                // read vmSetRegion.wvProgress.getValue() == 100 && !vmSetRegion.wvError.getValue()
                vmSetRegionWvProgressValueInt100VmSetRegionWvErrorGetValue = !vmSetRegionWvErrorGetValue & vmSetRegionWvProgressValueInt100;
        // 0x19 is contained in 0x1d, so whenever this runs the progress value and the equals-100
        // test above have already been computed.
        if((dirtyFlags & 0x19L) != 0) {
            // read vmSetRegion.wvProgress.getValue() == 0
            vmSetRegionWvProgressValueZero0 = vmSetRegionWvProgressGetValue == 0;
            if(vmSetRegionWvProgressValueZero0) {
                    // The 0x100 and 0x80 bits go only into the local copy and record which branch
                    // was taken.
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
            }

            // Agreed has its own mask, so a change to it alone leaves the progress bar and
            // checkbox untouched.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (vmSetRegion != null) {
                        // read vmSetRegion.agreed
                        vmSetRegionAgreed = vmSetRegion.getAgreed();
                    }
                    updateLiveDataRegistration(1, vmSetRegionAgreed);


                    if (vmSetRegionAgreed != null) {
                        // read vmSetRegion.agreed.getValue()
                        vmSetRegionAgreedGetValue = ViewDataBinding.safeUnbox(vmSetRegionAgreed.getValue());
                    }
            }
    }
    // Example: progress 57 is neither 0 nor 100, so the bar is VISIBLE and shows 57; progress 0 or
    // 100 makes it INVISIBLE.
    if ((dirtyFlags & 0x19L) != 0) {
        // the progress bar is hidden before loading starts and after it completes
        boolean vmSetRegionWvProgressValueZero0VmSetRegionWvProgressValueInt100 = vmSetRegionWvProgressValueZero0 || vmSetRegionWvProgressValueInt100;
        if(vmSetRegionWvProgressValueZero0VmSetRegionWvProgressValueInt100) {
                dirtyFlags |= 0x40L;
        }
        else {
                dirtyFlags |= 0x20L;
        }
        vmSetRegionWvProgressViewINVISIBLEViewVISIBLE = vmSetRegionWvProgressValueZero0VmSetRegionWvProgressValueInt100 ? View.INVISIBLE : View.VISIBLE;
    }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.btSetRegionAgree.setEnabled(vmSetRegionAgreedGetValue);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // Example: progress 100 with wvError false enables the checkbox; progress 100 with
            // wvError true, or any progress below 100, disables it.
            this.cbSetRegionAgree.setEnabled(vmSetRegionWvProgressValueInt100VmSetRegionWvErrorGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.pbSetRegion.setProgress(vmSetRegionWvProgressGetValue);
            this.pbSetRegion.setVisibility(vmSetRegionWvProgressViewINVISIBLEViewVISIBLE);
        }
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll, which runs after this initializer,
   * overwrites it with 0x10.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
