/*
 * RecyclerView adapter that shows one card per vital reading, choosing the card type from each
 * reading's vitalType, plus an optional import card appended at the end. setVitals replaces the
 * list, sorts it by Vital.Type order and decides whether the import card appears. getItemCount,
 * getItemViewType and both holder methods rely on that withTime flag and on the sorted list. The
 * click listeners, gender and age are pushed into the cards on bind, and changing gender or age
 * rebinds every item.
 */
package com.velnetec.rossmaxconnect.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.dashboard.ui.DashboardBgView
import com.velnetec.rossmaxconnect.dashboard.ui.DashboardBoView
import com.velnetec.rossmaxconnect.dashboard.ui.DashboardBpView
import com.velnetec.rossmaxconnect.dashboard.ui.DashboardImportView
import com.velnetec.rossmaxconnect.dashboard.ui.DashboardTpView
import com.velnetec.rossmaxconnect.dashboard.ui.DashboardWtView
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.datastore.vital.Spo2
import com.velnetec.rossmaxconnect.datastore.vital.Temperature
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.Weight

class DashboardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are handed to every vital card on bind, so changing them later reaches a card only
     * when it is next bound.
     */
    var onStaticClicked: View.OnClickListener? = null
    var onEyeClicked: View.OnClickListener? = null

    /**
     * Only the weight card uses this; the setter rebinds all items so visible weight cards pick up
     * the new value.
     */
    var gender: String = "female"
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Like gender, this is forwarded only to weight cards and triggers a full rebind when it
     * changes.
     */
    var age: Int = 50
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * When true, one import item follows the vitals. setVitals forces it false for an empty list,
     * and assigning it directly does not refresh the list.
     */
    var withTime = false

    private val vitals: MutableList<Vital> = mutableListOf()

    companion object {
        // These are the view types returned by getItemViewType and switched on when holders are
        // created and bound.
        const val TYPE_IMPORT = -1
        const val TYPE_BLOOD_PRESSURE = 0
        const val TYPE_OXYGEN = 1
        const val TYPE_GLUCOSE = 2
        const val TYPE_WEIGHT = 3
        const val TYPE_TEMPERATURE = 4
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_BLOOD_PRESSURE -> {
                ViewHolderBp(layoutInflater.inflate(R.layout.item_view_dashboard_bp, parent, false))
            }
            TYPE_OXYGEN -> {
                ViewHolderBo(layoutInflater.inflate(R.layout.item_view_dashboard_bo, parent, false))
            }
            TYPE_GLUCOSE -> {
                ViewHolderBg(layoutInflater.inflate(R.layout.item_view_dashboard_bg, parent, false))
            }
            TYPE_WEIGHT -> {
                ViewHolderWt(layoutInflater.inflate(R.layout.item_view_dashboard_wt, parent, false))
            }
            TYPE_IMPORT -> {
                ViewHolderImport(layoutInflater.inflate(R.layout.item_view_dashboard_import, parent, false))
            }
            else -> {
                ViewHolderTp(layoutInflater.inflate(R.layout.item_view_dashboard_tp, parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_BLOOD_PRESSURE -> {
                val view = (holder as ViewHolderBp).view
                // These casts depend on getItemViewType having derived the holder type from the
                // vitalType at the same position.
                view.bp = vitals[position] as BloodPressure
                view.onStatClickListener = onStaticClicked
                view.onEyeClickListener = onEyeClicked
            }
            TYPE_OXYGEN -> {
                val view = (holder as ViewHolderBo).view
                view.bo = vitals[position] as Spo2
                view.onStatClickListener = onStaticClicked
                view.onEyeClickListener = onEyeClicked
            }
            TYPE_GLUCOSE -> {
                val view = (holder as ViewHolderBg).view
                view.bg = vitals[position] as Glucose
                view.onStatClickListener = onStaticClicked
                view.onEyeClickListener = onEyeClicked
            }
            TYPE_WEIGHT -> {
                val view = (holder as ViewHolderWt).view
                view.weight = vitals[position] as Weight
                view.gender = gender
                view.age = age
                view.onStatClickListener = onStaticClicked
                view.onEyeClickListener = onEyeClicked
            }
            TYPE_IMPORT -> {
                val view = (holder as ViewHolderImport).view
                // The import card receives the first vital after sorting, or null when the list is
                // empty, and gets no click listeners. For example, sorted [blood pressure, weight]
                // passes the blood pressure reading.
                view.vital = if (vitals.isEmpty()) null else vitals[0]
            }
            else -> {
                val view = (holder as ViewHolderTp).view
                view.tp = vitals[position] as Temperature
                view.onStatClickListener = onStaticClicked
                view.onEyeClickListener = onEyeClicked
            }
        }
    }

    /**
     * For example, three vitals with withTime true give 4 items, and position 3 is the import
     * card.
     */
    override fun getItemCount(): Int = vitals.size + if (withTime) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // The import card sits just past the last vital, and this check must come first because
        // vitals[position] would be out of range there.
        if (withTime && position == vitals.size) {
            return -1
        }
        // The when has no else branch, so the compiler requires every Vital.Type case to be mapped
        // here.
        return when (vitals[position].vitalType) {
            Vital.Type.BLOOD_PRESSURE -> TYPE_BLOOD_PRESSURE
            Vital.Type.SPO2 -> TYPE_OXYGEN
            Vital.Type.BLOOD_GLUCOSE -> TYPE_GLUCOSE
            Vital.Type.WEIGHT -> TYPE_WEIGHT
            Vital.Type.BODY_TEMPERATURE -> TYPE_TEMPERATURE
        }
    }

    fun setVitals(vitals: List<Vital>, withTime: Boolean = false) {
        // An empty list never gets the import card, even when withTime is requested.
        this.withTime = vitals.isNotEmpty() && withTime
        this.vitals.clear()
        this.vitals.addAll(vitals)
        // Sorting by ordinal orders the cards by Vital.Type declaration order. sortBy is stable,
        // so readings of the same type keep their input order.
        if (this.vitals.size > 1) {
            this.vitals.sortBy { it.vitalType.ordinal }
        }
        notifyDataSetChanged()
    }

    /**
     * Each holder looks up its card view once, by id, when the item layout is created.
     */
    class ViewHolderImport(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: DashboardImportView = itemView.findViewById(R.id.dashboard_import)
    }

    class ViewHolderBp(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: DashboardBpView = itemView.findViewById(R.id.dashboard_bp)
    }

    class ViewHolderBo(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: DashboardBoView = itemView.findViewById(R.id.dashboard_bo)
    }

    class ViewHolderBg(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: DashboardBgView = itemView.findViewById(R.id.dashboard_bg)
    }

    class ViewHolderWt(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: DashboardWtView = itemView.findViewById(R.id.dashboard_wt)
    }

    class ViewHolderTp(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: DashboardTpView = itemView.findViewById(R.id.dashboard_tp)
    }
}
