/*
 * Shows the setting titles in a RecyclerView and, on a tap, pushes the matching page type into the
 * view model's current-page LiveData. onCreateViewHolder inflates each row and hands it the shared
 * model. onBindViewHolder writes the title and picks the page type by comparing that title with
 * localized string resources. The click listener that selectedItem installs then carries that
 * type.
 */
package com.velnetec.rossmaxconnect.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnetec.rossmaxconnect.R

class SettingAdapter(
    private val themeList: List<String>,
    private val model: SettingViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ListViewHolder(itemView: View, private val model: SettingViewModel) : RecyclerView.ViewHolder(itemView) {
        val theme: TextView = itemView.findViewById(R.id.theme)

        private val arrow: ImageView = itemView.findViewById(R.id.arrow)

        /**
         * Replaces the row's click listener on every bind, so a recycled holder reports the type
         * of its current position. The tap marks the arrow pressed and assigns the LiveData value,
         * which has to happen on the main thread.
         */
        fun selectedItem(itemName: SettingLiveData.Companion.SettingPageType) {
            itemView.setOnClickListener {
                arrow.isPressed = true
                model.getCurrentPageType().value = itemName
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_view_settings, parent, false)
        return ListViewHolder(view, model)
    }

    override fun getItemCount(): Int {
        return themeList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ListViewHolder).let {
            it.theme.text = themeList[position]

            // Titles are compared with strings from the current resources, so the localized blood
            // pressure label maps to BP. A title that matches none of the four labels falls to
            // MAIN.
            when (themeList[position]) {
                holder.itemView.context.resources.getString(R.string.health_blood_pressure) -> {
                    it.selectedItem(SettingLiveData.Companion.SettingPageType.BP)
                }
                holder.itemView.context.resources.getString(R.string.health_temperature) -> {
                    it.selectedItem(SettingLiveData.Companion.SettingPageType.Temp)
                }
                holder.itemView.context.resources.getString(R.string.health_glucose) -> {
                    it.selectedItem(SettingLiveData.Companion.SettingPageType.BG)
                }
                holder.itemView.context.resources.getString(R.string.health_weight) -> {
                    it.selectedItem(SettingLiveData.Companion.SettingPageType.Weight)
                }
                else -> it.selectedItem(SettingLiveData.Companion.SettingPageType.MAIN)
            }
        }
    }
}
