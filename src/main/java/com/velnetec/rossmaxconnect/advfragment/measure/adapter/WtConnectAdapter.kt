/*
 * Shows a list of measurement devices and chooses one to connect to. The choice is made either
 * automatically after a countdown or when the user taps a row. setDevices loads the list, selects
 * the device with the newest lastConnectTimestamp and launches a coroutine in the given scope.
 * That coroutine ticks once a second and sends partial-update payloads to onBindViewHolder. When
 * the countdown ends, or a tap cancels it, the chosen MAC address goes to callback. clickedAddress
 * marks the selected row, and countDown with countDownJob decides whether a full bind draws the
 * counter or the connecting spinner.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.fragment.device.module.MeasurementDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WtConnectAdapter(private val scope: CoroutineScope):
    RecyclerView.Adapter<WtConnectAdapter.ViewHolder>() {
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.mtv_name)
        val status: View = itemView.findViewById(R.id.mtv_status)
        val connecting: View = itemView.findViewById(R.id.pb)
        val countDown: TextView = itemView.findViewById(R.id.mtv_count_down)
    }

    /**
     * Replaces the list and reports the whole new range as inserted. maxBy throws on an empty
     * list, so at least one device must be passed.
     */
    fun setDevices(devices: List<MeasurementDevice>) {
        this.devices.clear()
        this.devices.addAll(devices)
        notifyItemRangeInserted(0, this.devices.size)
        // find the latest connected device
        val latest = this.devices.maxBy { it.lastConnectTimestamp }
        clickedAddress = latest.macAddress
        // If the newest device has a null macAddress, compareString never matches, pos is -1 and
        // no countdown starts.
        val pos = this.devices.indexOfFirst { compareString(clickedAddress, it.macAddress) }
        if (pos >= 0) startCountDown(pos)
    }

    interface Callback {
        fun onItemClicked(macAddress: String)
    }

    var callback: Callback? = null

    private val devices = mutableListOf<MeasurementDevice>()
    private var clickedAddress: String? = null
    private var countDownJob: Job? = null
    /**
     * Seconds left in the selected row: the countdown coroutine writes it and binds read it.
     */
    private var countDown: Int = 5

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_view_wt_connect, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A full bind goes through the payload overload with an empty list, so both paths share
        // one body.
        onBindViewHolder(holder, position, mutableListOf<Any>())
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val lightGray = ContextCompat.getColor(holder.itemView.context, R.color.light_gray)
        if (payloads.isEmpty()) {
            val device = devices[position]
            holder.name.text = device.customName
            if (compareString(clickedAddress, device.macAddress)) {
                holder.itemView.setBackgroundColor(lightGray)
                // While the job runs, the selected row shows the number; once the job finishes or
                // is cancelled, it shows the spinner instead.
                val counting = countDownJob?.isActive == true
                holder.countDown.text = countDown.toString()
                holder.status.visibility = View.INVISIBLE
                holder.connecting.visibility = if (counting) View.INVISIBLE else View.VISIBLE
                holder.countDown.visibility = if (counting) View.VISIBLE else View.INVISIBLE
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT)
                holder.status.visibility = View.VISIBLE
                holder.connecting.visibility = View.INVISIBLE
                holder.countDown.visibility = View.INVISIBLE
            }

            // A tap cancels the countdown, redraws the old selection as idle and the tapped row as
            // connecting, then stores and reports the new address.
            holder.itemView.setOnClickListener {
                stopCountDown()
                val oldPos = devices.indexOfFirst { compareString(clickedAddress, it.macAddress) }
                if (oldPos in 0 ..<itemCount) notifyItemChanged(oldPos, PAYLOAD_IDLE)
                val newPos = devices.indexOfFirst { compareString(device.macAddress, it.macAddress) }
                if (newPos in 0 ..<itemCount) notifyItemChanged(newPos, PAYLOAD_CONNECTING)
                clickedAddress = device.macAddress
                device.macAddress?.let {
                    callback?.onItemClicked(it)
                }
            }
        } else {
            // Payloads are applied in list order, so when several are merged, the last one decides
            // the row's look.
            payloads.forEach {
                when (it) {
                    PAYLOAD_COUNT_DOWN -> {
                        holder.countDown.text = countDown.toString()
                        holder.status.visibility = View.INVISIBLE
                        holder.connecting.visibility = View.INVISIBLE
                        holder.countDown.visibility = View.VISIBLE
                        holder.itemView.setBackgroundColor(lightGray)
                    }
                    PAYLOAD_CONNECTING -> {
                        holder.status.visibility = View.INVISIBLE
                        holder.connecting.visibility = View.VISIBLE
                        holder.countDown.visibility = View.INVISIBLE
                        holder.itemView.setBackgroundColor(lightGray)
                    }
                    PAYLOAD_IDLE -> {
                        holder.status.visibility = View.VISIBLE
                        holder.connecting.visibility = View.INVISIBLE
                        holder.countDown.visibility = View.INVISIBLE
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    private fun compareString(str1: String?, str2: String?): Boolean {
        // A null on either side counts as no match, so a null clickedAddress selects no row.
        if (str1 == null || str2 == null) return false
        return str1 == str2
    }

    private fun startCountDown(pos: Int) {
        countDownJob = scope.launch {
            // With several devices this counts 5, 4, 3, 2, 1 over about five seconds; with a
            // single device it shows only 1 and waits one second. pos is fixed at launch.
            for (i in if (devices.size > 1) 5 downTo 1 else 1 downTo 1) {
                countDown = i
                notifyItemChanged(pos, PAYLOAD_COUNT_DOWN)
                delay(1000)
            }
            notifyItemChanged(pos, PAYLOAD_CONNECTING)
            devices[pos].macAddress?.let {
                callback?.onItemClicked(it)
            }
        }
    }

    private fun stopCountDown() {
        // Only cancels the job; countDown keeps its last value for later full binds.
        countDownJob?.cancel()
    }

    companion object {
        /**
         * Payload strings are matched by equality in the when block of onBindViewHolder.
         */
        private const val PAYLOAD_COUNT_DOWN = "COUNT_DOWN"
        private const val PAYLOAD_CONNECTING = "CONNECTING"
        private const val PAYLOAD_IDLE = "IDLE"
    }
}
