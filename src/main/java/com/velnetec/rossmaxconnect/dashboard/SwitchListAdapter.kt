/*
 * Lists titled switches, each row bound to a SwitchState in one shared mutable list. A row's
 * listener flips its item in that list, then enforces the constructor limits: at most
 * maxCheckedNumber items on, and at least one when isToggleOffOn is false. Every registered
 * callback then receives the list object itself.
 */
package com.velnetec.rossmaxconnect.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.velnetec.rossmaxconnect.R

// control whether the user can check off all items or not
// maxCheckedNumber is to control the max number of items that can be checked at once
class SwitchListAdapter(
    private var list: MutableList<SwitchState>,
    private val isToggleOffOn: Boolean = true,
    private val maxCheckedNumber: Int = 1
) : RecyclerView.Adapter<SwitchListAdapter.SwitchViewHolder>() {
    private val TAG by lazy { this.javaClass.simpleName }
    private var checkItemsCallback = mutableListOf<CheckedItems>()
    /**
     * This flag is read only in onBindViewHolder, so setItemClickable affects rows bound after the
     * call, not rows already shown.
     */
    private var clickable = true

    fun addCallback(callback: CheckedItems) {
        if (!checkItemsCallback.contains(callback))
            checkItemsCallback.add(callback)
    }

    fun clearCallback() {
        checkItemsCallback.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_switch_item, parent, false)
        // The holder keeps a reference to this same callback list, so callbacks added or cleared
        // later still reach existing rows.
        return SwitchViewHolder(view, checkItemsCallback)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: SwitchViewHolder, position: Int) {
        // set resource into the item
        if (list[position].img != null) {
            holder.img.setImageDrawable(list[position].img)
            holder.img.visibility = View.VISIBLE
        } else {
            holder.img.visibility = View.GONE
        }
        holder.txt.text = list[position].title
        // The checked state is set before the listener is attached, so for a holder whose listener
        // was removed in onViewRecycled, loading the stored state does not count as a toggle.
        holder.swh.isChecked = list[position].isSwitchOn
        holder.swh.setOnCheckedChangeListener(holder.switchCheckListener)

        // apply clickable state
        holder.swh.isClickable = clickable
    }

    // detach the listener when the view is recycled
    override fun onViewRecycled(holder: SwitchViewHolder) {
        super.onViewRecycled(holder)
        holder.swh.setOnCheckedChangeListener(null)
    }

    /**
     * set area to be clickable or not
     */
    fun setItemClickable(clickable: Boolean) {
        // set clickable state
        this.clickable = clickable
    }

    inner class SwitchViewHolder(itemView: View, checkItemsCallbacks: List<CheckedItems>): RecyclerView.ViewHolder(itemView) {
        val txt: TextView by lazy { itemView.findViewById<TextView>(R.id.txt)}
        val img: ImageView by lazy { itemView.findViewById<ImageView>(R.id.img)}
        val swh: SwitchCompat by lazy { itemView.findViewById<SwitchCompat>(R.id.swh)}

        // manage SwitchState checked status
        val switchCheckListener = CompoundButton.OnCheckedChangeListener { compoundButton, b ->
            var checkedNumber = 0
            // Items are matched by title, not by position, so every item sharing this row's title
            // is flipped; the switch's new checked value is not read.
            for (e in list) {
                if (e.title == this.txt.text.toString()) {
                    e.isSwitchOn = !e.isSwitchOn
                }
                if (e.isSwitchOn) {
                    checkedNumber += 1
                }
            }


            // too many items checked, uncheck all other items
            if (checkedNumber > maxCheckedNumber) {
                for (e in list) {
                    if (e.title != this.txt.text.toString())
                        e.isSwitchOn = false
                }
            } else if (checkedNumber < 1 && !isToggleOffOn) {
                // all unchecked, check back this item
                for (e in list) {
                    // Example with isToggleOffOn false: A is the only item on and is turned off,
                    // so the count is 0 and A is set back on in the list.
                    if (e.title == this.txt.text.toString()) {
                        e.isSwitchOn = true
                    }
                }
            }

            // make callback
            for (f in checkItemsCallbacks) {
                f.updateData(list)
            }
        }

    }

    interface CheckedItems {
        fun updateData(newList: MutableList<SwitchState>)
    }
}
