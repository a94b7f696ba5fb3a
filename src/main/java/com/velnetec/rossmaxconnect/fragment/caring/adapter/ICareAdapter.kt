/*
 * Shows one row per followed user, with the name, which vital-sign icons are enabled and the time
 * of the last measurement. setFollowings replaces the row list and then starts an asynchronous
 * dashboard query. The query's map, keyed by user id, is stored on the main thread and triggers a
 * full rebind. Until that map arrives, or for users missing from it, rows show the reset state
 * from resetView. Tapping a row's eye icon passes that row's user id to the Callback.
 */
package com.velnetec.rossmaxconnect.fragment.caring.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.ItemViewCaringIcareAdvBinding
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.user.UserRegistry
import com.velnetec.rossmaxconnect.function.str
import com.velnetec.rossmaxconnect.utils.VitalUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.schedulers.Schedulers

class ICareAdapter(callback: Callback?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface Callback {
        fun onCaringNextClicked(uid: String)
    }

    /**
     * Row order follows this list, and onBindViewHolder indexes it directly by adapter position.
     */
    private var mFollowings = listOf<UserRegistry>()
    private var mCallback: Callback? = callback
    /**
     * Keyed by user id and replaced as a whole by loadVitalData; it stays empty until the first
     * successful query.
     */
    private var mCaringVitals = mapOf<String, DataManager.CaringVital>()

    /**
     * Rows refresh at once with whatever vitals map is already held; the new query's result causes
     * a second refresh later.
     */
    fun setFollowings(followings: List<UserRegistry>) {
        mFollowings = followings
        loadVitalData()

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(ItemViewCaringIcareAdvBinding.inflate(
            LayoutInflater.from(parent.context), parent, false).root)
    }

    override fun getItemCount(): Int {
        return mFollowings.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val registry = mFollowings[position]
        with (holder as ViewHolder) {
            // Holders are recycled, so without this reset a user with no vitals entry would show
            // the previous user's icons and time.
            resetView()

            // Only users present in the map get enabled icons and a time; the others keep the
            // reset values.
            mCaringVitals[registry.userId]?.also {
                tvName.text = registry.displayName
                ivBp.isEnabled = it.bp
                ivSpo2.isEnabled = it.spo2
                ivGlucose.isEnabled = it.bg
                ivWeight.isEnabled = it.wt
                ivTemp.isEnabled = it.tp
                // The seconds value is multiplied by 1000 to get milliseconds before formatting,
                // e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms.
                tvTime.text = VitalUtil.genDateTime(it.measureTime.seconds * 1000)
            }

            tvName.text = registry.displayName
            // The click handler reads the id back from this tag, so it always reports the user the
            // row was last bound to.
            ivEye.tag = registry.userId
            ivEye.setOnClickListener {
                mCallback?.run {
                    this.onCaringNextClicked(it.tag as String)
                }
            }
        }
    }

    private fun loadVitalData() {
        // Wraps the callback-based query as an Observable that emits the map once and completes,
        // but only when success is true; on failure nothing is emitted, so the previous map and
        // rows stay as they are.
        val observable = Observable.create<Map<String, DataManager.CaringVital>> { emitter ->
            DataManager.queryCaringDashboard(object: CloudStoreCallback<Map<String, DataManager.CaringVital>> {
                override fun onCompleted(
                    success: Boolean,
                    result: Map<String, DataManager.CaringVital>?,
                    e: Exception?
                ) {
                    if (success) {
                        emitter.onNext(result!!)
                        emitter.onComplete()
                    }
                }
            })
        }
        // The query is subscribed on the io scheduler and observed on the main thread, so the map
        // assignment and notifyDataSetChanged run on the UI thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object: DisposableObserver<Map<String, DataManager.CaringVital>>() {
            override fun onComplete() {
                // Runs after onNext has stored the map, so the rebind sees the new data.
                notifyDataSetChanged()
            }

            override fun onNext(t: Map<String, DataManager.CaringVital>) {
                mCaringVitals = t
            }

            override fun onError(e: Throwable) { }
        })
    }


    /**
     * Each child view is looked up once, when the holder is created, and reused on every bind.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var context: Context = view.context

        var tvName: TextView = view.findViewById(R.id.textview_caring_icare_name)
        var ivBp: ImageView = view.findViewById(R.id.imageview_caring_icare_bp)
        var ivTemp: ImageView = view.findViewById(R.id.imageview_caring_icare_temp)
        var ivGlucose: ImageView = view.findViewById(R.id.imageview_caring_icare_glucose)
        var ivSpo2: ImageView = view.findViewById(R.id.imageview_caring_icare_spo2)
        var ivWeight: ImageView = view.findViewById(R.id.imageview_caring_icare_weight)
        var tvTime: TextView = view.findViewById(R.id.textview_caring_icare_time)
        var ivEye: ImageView = view.findViewById(R.id.imageview_caring_icare_next)

        fun resetView() {
            ivBp.isEnabled = false
            ivTemp.isEnabled = false
            ivGlucose.isEnabled = false
            ivSpo2.isEnabled = false
            ivWeight.isEnabled = false
            tvTime.str(R.string.two_dash)
        }
    }
}
