/*
 * Shows regions from parallel code and name lists in a RecyclerView and checks the row whose code
 * equals the selected code. setRegions loads both lists and the selection. Tapping a different row
 * moves the check, redraws the old and new rows, and passes the old code, the new code and the new
 * name to the callback.
 */
package com.velnetec.rossmaxconnect.fragment.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velnetec.rossmaxconnect.databinding.ItemViewSetRegionBinding
import kotlin.math.max
import kotlin.math.min

class RegionAdapter : RecyclerView.Adapter<RegionAdapter.VHolder>() {

    private val codes: MutableList<String> = mutableListOf()
    private val names: MutableList<String> = mutableListOf()
    /**
     * Selected region code; if it matches no entry in codes, no row is checked.
     */
    private var code: String = ""

    private var cb: Callback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHolder {
        return VHolder(ItemViewSetRegionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: VHolder, position: Int) {
        val code = codes[position]
        val name = names[position]
        holder.binding.apply {
            ivSetRegionCheck.visibility = if (this@RegionAdapter.code == code) View.VISIBLE else View.INVISIBLE
            mtvSetRegionName.text = name
        }
        holder.itemView.setOnClickListener {
            // Indices are found by code at click time instead of using position; indexOf gives -1
            // for an unmatched old code, and the range checks below skip it.
            val oriCode = codes.indexOf(this.code)
            val newCode = codes.indexOf(code)
            if (oriCode != newCode) {
                val oriCodeStr = this.code
                this.code = code
                if (oriCode in 0 until itemCount) notifyItemChanged(oriCode)
                if (newCode in 0 until itemCount) notifyItemChanged(newCode)
                cb?.onRegionSelected(oriCodeStr, this.code, names[codes.indexOf(this.code)])
            }
        }
    }

    /**
     * If the lists differ in length, the extra entries of the longer one are never shown.
     */
    override fun getItemCount() = min(codes.size, names.size)

    fun setRegions(codes: List<String>, names: List<String>, code: String) {
        this.codes.clear()
        this.codes.addAll(codes)
        this.names.clear()
        this.names.addAll(names)
        this.code = code
        notifyItemRangeChanged(0, itemCount)
    }

    fun setCallback(cb: Callback?) {
        this.cb = cb
    }

    /**
     * Falls back to 0 when the selected code is not in codes.
     */
    fun getSelectedPosition(): Int = max(codes.indexOf(code), 0)

    interface Callback {
        fun onRegionSelected(oriCode: String, newCode: String, name: String)
    }

    class VHolder(val binding: ItemViewSetRegionBinding) : RecyclerView.ViewHolder(binding.root)
}
