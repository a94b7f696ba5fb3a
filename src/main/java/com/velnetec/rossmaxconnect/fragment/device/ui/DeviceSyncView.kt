/*
 * A sync panel holding a last-sync date row, a hint message and a sync button. Callers set the
 * date and a state. The state decides whether the button is enabled and what the message says. The
 * button's click is handed to a listener supplied from outside.
 */
package com.velnetec.rossmaxconnect.fragment.device.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.utils.DateUtil

import java.util.Date

class DeviceSyncView : ConstraintLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_device_detail_sync, this)
        findViews()
    }

    private lateinit var syncDate: DeviceDetailInfoView
    private lateinit var syncMsg: TextView
    private lateinit var syncBtn: TextView

    private fun findViews() {
        syncDate = findViewById(R.id.syncDate)
        syncMsg = findViewById(R.id.syncMsg)
        syncBtn = findViewById(R.id.syncBtn)
    }

    /**
     * The listener is set directly on the button, so a later call replaces an earlier one, and
     * while PREPARE keeps the button disabled, clicks do not reach it.
     */
    fun setSyncBtnClickListener(listener: View.OnClickListener) {
        syncBtn.setOnClickListener(listener)
    }

    /**
     * A null date and a null result from DateUtil both end up as "--" in the date row.
     */
    fun setSyncDate(date: Date?) {
        val modifyDate = if (date == null) {
            "--"
        } else {
            DateUtil.getLastModifyDate(date.time) ?: "--"
        }
        syncDate.setValue(modifyDate)
    }

    fun setSyncStatus(deviceSku: String, syncState: Int) {
        // Any value other than the three constants is treated as PREPARE, so a state of 7 disables
        // the button just as state 0 does.
        val safeSyncState = when (syncState) {
            SYNC_STATE_PREPARE -> SYNC_STATE_PREPARE
            SYNC_STATE_READY -> SYNC_STATE_READY
            SYNC_STATE_FINISH -> SYNC_STATE_FINISH
            else -> SYNC_STATE_PREPARE
        }
        when (safeSyncState) {
            SYNC_STATE_PREPARE -> {
                syncBtn.isEnabled = false

                // Models are matched by exact string, and several share one hint resource; any
                // other string, including one with a different case, leaves the message empty.
                val msg = when (deviceSku) {
                    "RM_BP_X3" -> context.getString(R.string.sync_hint_bp)
                    "RM_BP_X5" -> context.getString(R.string.sync_hint_bp)
                    "RM_BP_X9" -> context.getString(R.string.sync_hint_bp)
                    "RM_BP_Z5" -> context.getString(R.string.sync_hint_bp)
                    "RM_TM_HC700" -> context.getString(R.string.sync_hint_tp)
                    "RM_BF_WG260" -> context.getString(R.string.sync_hint_wt)
                    "RM_BG_HS200" -> context.getString(R.string.sync_hint_bg)
                    "RM_BG_HT100" -> context.getString(R.string.sync_hint_bg)
                    "RM_BG_JS200" -> context.getString(R.string.sync_hint_bg)
                    "RM_BF_LS212-B" -> context.getString(R.string.sync_hint_wt)
                    else -> ""
                }
                syncMsg.text = msg
            }
            SYNC_STATE_READY -> {
                syncBtn.isEnabled = true
                syncMsg.text = context.getString(R.string.ready_sync_msg)
            }
            SYNC_STATE_FINISH -> {
            }
        }
    }

    companion object {
        const val SYNC_STATE_PREPARE = 0 //becoming disabled
        const val SYNC_STATE_READY = 1 //becoming enabled
        const val SYNC_STATE_FINISH = 2
    }
}
