/*
 * Builds, shows and returns a HistoryProgressDialog carrying a message. The caller holds the
 * returned dialog to dismiss it. All overloads funnel into the label form: the context-only one
 * uses loading_please_wait and the resource one resolves its string first. Both of those are
 * non-cancellable.
 */
package com.velnetec.rossmaxconnect.ui

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.fragment.device.ui.HistoryProgressDialog
import com.velnetec.rossmaxconnect.utils.ResourceUtil

object ViLoadingDialog {

    fun show(context: Context): AlertDialog {
        return show(context, R.string.loading_please_wait)
    }

    fun show(context: Context, resId: Int): AlertDialog {
        return show(context, context.getString(resId), cancellable = false)
    }

    fun show(context: Context, label: String, cancellable: Boolean = false): AlertDialog {
        val dialog = HistoryProgressDialog(context).apply {
            setCancelable(cancellable)
            setMessage(label)
            // The listener sizes the window once it is showing: 200 by 150 dp, converted to pixels
            // and truncated by toInt().
            setOnShowListener {
                val width = ResourceUtil.dpToPx(200F).toInt()
                val height = ResourceUtil.dpToPx(150F).toInt()
                window?.setLayout(width, height)
            }
            // show() is called inside apply, so the returned dialog is already visible and the
            // caller is responsible for dismissing it.
            show()
        }
        return dialog
    }

}
