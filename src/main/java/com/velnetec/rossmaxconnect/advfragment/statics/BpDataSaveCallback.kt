/*
 * Reacts to the outcome of saving a Bp reading. On success it posts IS_SAVED = true under the
 * SAVE_REQUEST key to the parent fragment manager, then reloads all Bp data into the fragment's
 * vmHealth and passes the still-open dialog to BpDataLoadCallback, which closes it and pops back.
 */
package com.velnetec.rossmaxconnect.advfragment.statics

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.measurement.data.FirestoreDoc
import timber.log.Timber

class BpDataSaveCallback(
    private val fragment: OverviewDetailFragment,
    private val loading: AlertDialog
) : CloudStoreCallback<Vital> {
    override fun onCompleted(isComplete: Boolean, data: Vital?, error: Exception?) {
        if (isComplete) {
            val result = Bundle().apply { putBoolean("IS_SAVED", true) }
            // Posted before the reload starts, so the SAVE_REQUEST listener hears of the save even
            // if the reload never reports back.
            fragment.parentFragmentManager.setFragmentResult("SAVE_REQUEST", result)
            Timber.d("updateBPData success.")
            FirestoreDoc.instance.getAllBPDataFromDB(
                fragment.vmHealth,
                BpDataLoadCallback(loading, fragment)
            )
        } else {
            // On failure the dialog closes and an error is shown; the screen is not popped.
            Timber.e(error, "updateBPData failed.")
            loading.dismiss()
            // context is null once the fragment is detached; in that case the toast is skipped.
            fragment.context?.let {
                Toast.makeText(it, "Failed to save the reading.", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
