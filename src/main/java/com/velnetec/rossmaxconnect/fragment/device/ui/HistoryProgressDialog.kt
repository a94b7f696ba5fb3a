/*
 * A progress dialog that back presses and outside touches cannot dismiss, showing a bar and a
 * current-over-max text. Values given at any time are stored in fields. The views only follow them
 * while the dialog is started, which hasStart tracks between onStart and onStop.
 */
package com.velnetec.rossmaxconnect.fragment.device.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.velnetec.rossmaxconnect.R

class HistoryProgressDialog(context: Context) : AlertDialog(context) {
    private lateinit var progressBar: ProgressBar
    private lateinit var messageView: TextView

    private var hasStart = false
    private var current = 0
    private var max = 0

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_history_progress, null)

        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setView(view)

        progressBar = view.findViewById(R.id.progressBar)
        messageView = view.findViewById(R.id.message)
    }

    /**
     * Copies the stored max and current into the bar, so values set before the dialog was shown
     * appear as soon as it starts.
     */
    override fun onStart() {
        super.onStart()
        hasStart = true
        progressBar.max = max
        progressBar.progress = current
    }

    override fun onStop() {
        super.onStop()
        hasStart = false
    }

    /**
     * Before the dialog starts, only the field is kept. The bar takes it at onStart and the text on
     * the next call made while started.
     */
    fun setMax(inputMax: Int) {
        max = inputMax
        if (hasStart) {
            progressBar.max = inputMax
            onProgressChanged()
        }
    }

    fun setCurrent(inputCurrent: Int) {
        current = inputCurrent
        if (hasStart) {
            progressBar.progress = inputCurrent
            onProgressChanged()
        }
    }

    /**
     * Formats both fields through the slash_combine_data resource; with max 50 and current 12 it
     * passes "12" and "50" as the arguments. A text set through setMessage is overwritten by the
     * next call.
     */
    private fun onProgressChanged() {
        messageView.text =
            context.getString(R.string.slash_combine_data, current.toString(), max.toString())
    }

    fun setMessage(message: String) {
        messageView.text = message
    }

}
