package com.velnetec.rossmaxconnect.advfragment.statics

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.datastore.vital.BpData
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.datastore.vital.GlucoseData
import com.velnetec.rossmaxconnect.datastore.vital.Spo2
import com.velnetec.rossmaxconnect.datastore.vital.Spo2Detail
import com.velnetec.rossmaxconnect.datastore.vital.TempData
import com.velnetec.rossmaxconnect.datastore.vital.Temperature
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeight
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeightData
import com.velnetec.rossmaxconnect.fragment.health.HealthPageFragment
import com.velnetec.rossmaxconnect.measurement.wheelpicker.WheelPicker
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import com.lormetro.vuioht.SdkForScreens
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Signs a new user up, stores measurements through DataManager and opens the app's screens as a user reaches them. */
object HealthScreens {
    fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS)

    fun <T> result(call: (CloudStoreCallback<T>) -> Unit): Pair<Boolean, T?> {
        var outcome: Pair<Boolean, T?>? = null
        val done = CountDownLatch(1)
        call(object : CloudStoreCallback<T> {
            override fun onCompleted(success: Boolean, result: T?, e: Exception?) {
                outcome = success to result
                done.countDown()
            }
        })
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done.await(50, TimeUnit.MILLISECONDS)) return outcome!!
        }
        throw AssertionError("no result")
    }

    /** Signs the user before out as the app's logout does (which drops the vital store's cache), then a new user up. */
    fun signUp(): String {
        ViApplication.auth.signOut()
        DataManager.clearCache()
        ViApplication.auth.createUserWithEmailAndPassword("u${System.nanoTime()}@example.com", "secret1")
        shadowOf(Looper.getMainLooper()).idle()
        return ViApplication.auth.uid!!
    }

    private val now = Timestamp.now().seconds

    fun hoursAgo(h: Long) = Timestamp(now - h * 3600, 0)

    /** The vital measured yesterday at [hour]:[minute] local time. */
    fun <V : Vital> V.at(hour: Int, minute: Int): V = apply {
        measureTime = Timestamp(Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, -1)
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
        }.time)
    }

    fun bp(h: Long, systolic: Double, scene: String? = null, sku: String? = "RM_BP_X5") =
        BloodPressure(hoursAgo(h), hoursAgo(h), hoursAgo(h), sku, hoursAgo(h), BpData(systolic, 80.0, 70, scene), null, null)

    fun glucose(h: Long, value: Float, meal: String) =
        Glucose(hoursAgo(h), hoursAgo(h), hoursAgo(h), "RM_BG_HS200", hoursAgo(h), GlucoseData(value, meal))

    fun temperature(h: Long, value: Float) =
        Temperature(hoursAgo(h), hoursAgo(h), hoursAgo(h), "RM_TM_HC700", hoursAgo(h), TempData(value))

    fun weight(h: Long, kg: Double, sku: String? = "RM_BF_LS212-B", data: FireWeightData = FireWeightData(kg, 22.0)) =
        Weight(FireWeight(hoursAgo(h), hoursAgo(h), hoursAgo(h), hoursAgo(h), sku, data = data))

    fun spo2(vararg hoursAndValues: Pair<Int, Int>) = Spo2().apply {
        deviceSKU = "RM_OX_SB220"
        hoursAndValues.forEachIndexed { i, (h, value) -> addSpo2Detail(Spo2Detail(i + 1, value, hoursAgo(h.toLong()), 66 + i)) }
    }

    fun store(uid: String, vararg vitals: Vital) = vitals.forEach { v -> result<Vital> { DataManager.insertVitalData(uid, v, it) } }

    fun stored(uid: String): Map<Vital.Type, List<Vital>> =
        result<Map<Vital.Type, List<Vital>>> { DataManager.queryAllVitalData(uid, false, it) }.second!!

    /** The main activity after sign-in, with the user's profile and measurements loaded. */
    fun main(): MainAdvActivity {
        SdkForScreens.setUp(RuntimeEnvironment.getApplication())
        return Robolectric.buildActivity(MainAdvActivity::class.java).setup().get().also { idle(3) }
    }

    fun tab(activity: MainAdvActivity, item: Int): Fragment {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navi_view_main_adv).selectedItemId = item
        idle(2)
        return current(activity)
    }

    fun current(activity: MainAdvActivity): Fragment = activity.supportFragmentManager.findFragmentById(R.id.content_frame)!!

    /** The screen of the navigation graph that the activity shows in place of its content frame. */
    fun MainAdvActivity.navFragment(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.navi_content_frame) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    /** The texts of the TextViews shown in [view]. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else listOf()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /** The rows of a list as laid out on a screen. */
    fun ViewGroup.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 720, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    fun measurements(uid: String) = FirebaseFirestore.getInstance().collection("users/$uid/measurements").get().result.documents

    /** Opens a vital's history from the statistics icon [icon] of [dashboard] (the Statistics tab unless given). */
    fun history(activity: MainAdvActivity, icon: Int, dashboard: Fragment = tab(activity, R.id.navi_item_statistics)): HealthPageFragment {
        val cards = dashboard.requireView().findViewById<RecyclerView>(R.id.recycler_view_dashboard)
        val card = (0 until cards.adapter!!.itemCount).firstNotNullOf { position ->
            cards.scrollToPosition(position)
            idle()
            cards.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<View>(icon)
        }
        click(card)
        return current(activity) as HealthPageFragment
    }

    /** Switches a history page from its chart to its list. */
    fun showList(activity: MainAdvActivity, page: HealthPageFragment): RecyclerView {
        shadowOf(activity).clickMenuItem(R.id.chart)
        idle(2)
        return page.requireView().findViewById(R.id.recycler_view)
    }

    /** Opens the record at the top of a vital's history list. */
    fun openFirst(activity: MainAdvActivity, icon: Int, dashboard: Fragment = tab(activity, R.id.navi_item_statistics)): Fragment {
        click(showList(activity, history(activity, icon, dashboard)).findViewHolderForAdapterPosition(0)!!.itemView)
        return current(activity)
    }

    /** Drags [wheel] up by [rows] rows, slowly enough not to fling, so that it settles [rows] rows further on. */
    fun spin(wheel: WheelPicker, rows: Int) {
        val distance = rows * WheelPicker::class.java.getDeclaredField("itemHeight").apply { isAccessible = true }.getInt(wheel)
        val x = wheel.width / 2f
        val y = wheel.height / 2f
        val start = SystemClock.uptimeMillis()
        val touch = { action: Int, dy: Int, t: Long -> wheel.dispatchTouchEvent(MotionEvent.obtain(start, t, action, x, y - dy, 0)) }
        touch(MotionEvent.ACTION_DOWN, 0, start)
        for (step in 1..(distance + 3) / 4) touch(MotionEvent.ACTION_MOVE, minOf(distance, step * 4), start + step * 100L)
        touch(MotionEvent.ACTION_UP, distance, start + distance * 25L + 200)
        idle()
        wheel.computeScroll()
        idle()
    }

    /** The text of the view at [path] (ids, each inside the one before) in each item of [list] that has one, scrolling each item into sight. */
    fun itemTexts(list: RecyclerView, vararg path: Int): List<String> = (0 until list.adapter!!.itemCount).mapNotNull { position ->
        list.scrollToPosition(position)
        idle()
        val item = list.findViewHolderForAdapterPosition(position)?.itemView
        (path.fold(item) { view, id -> view?.findViewById(id) } as TextView?)?.text?.toString()
    }

    /** Drags item [position] of [list] toward the start by most of its width and lets go. */
    fun swipeLeft(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        idle()
        val item = list.findViewHolderForAdapterPosition(position)!!.itemView
        val y = item.top + item.height / 2f
        val start = SystemClock.uptimeMillis()
        val touch = { action: Int, x: Float, t: Long -> list.dispatchTouchEvent(MotionEvent.obtain(start, t, action, x, y, 0)) }
        touch(MotionEvent.ACTION_DOWN, item.width * 0.9f, start)
        for (step in 1..8) touch(MotionEvent.ACTION_MOVE, item.width * (0.9f - step * 0.1f), start + step * 20L)
        touch(MotionEvent.ACTION_UP, item.width * 0.1f, start + 180)
        idle(3)
    }

    fun click(view: View) {
        view.performClick()
        idle(2)
    }
}
