/*
 * Sends Firebase Analytics events: screen views, a one-time report of vital units and generic
 * events with up to two string parameters. Every public method catches all exceptions, so
 * analytics failures never reach the caller. The unitLogged flag lives only in memory, so logUnit
 * reports at most once per process unless sending fails.
 */
package com.velnetec.rossmaxconnect.utils

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.velnetec.rossmaxconnect.datastore.vital.Vital

object FireAnalytics {
    var unitLogged = false
    /**
     * A pair whose key or value is empty is left out of the event.
     */
    data class Event(
        val name: String,
        val key1: String = "",
        val param1: String = "",
        val key2: String = "",
        val param2: String = ""
    )

    fun logFragment(fragment: Fragment) {
        try {
            val analytic = FirebaseAnalytics.getInstance(fragment.requireContext())
            val bundle = Bundle()
            // The fragment's simple class name is used as both the screen name and the screen
            // class.
            val name = fragment.javaClass.simpleName
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, name)
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, name)
            analytic.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        } catch (e: Exception) {
        }
    }

    fun logUnit(context: Context, types: List<Vital.Type>) {
        try {
            // An empty list returns without setting the flag, so a later call that has data still
            // logs.
            if (unitLogged || types.isEmpty()) return
            // The flag is set before sending, and the catch clears it so a failed attempt can be
            // retried.
            unitLogged = true
            val analytic = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle().apply {
                // Each value is "no data" when its type is absent and the current unit otherwise.
                // For example, with types [WEIGHT] and pounds selected, bp is "no data" and wt is
                // "lbs".
                putString("bp", getBpValue(types))
                putString("bg", getBgValue(types))
                putString("wt", getWtValue(types))
                putString("tp", getTpValue(types))
            }
            analytic.logEvent("vital_unit", bundle)
        } catch (e: Exception) {
            unitLogged = false
        }
    }

    private fun getBpValue(types: List<Vital.Type>) =
        if (types.contains(Vital.Type.BLOOD_PRESSURE).not()) "no data"
        else if (VitalUtil.isKPA()) "kpa" else "mmhg"

    private fun getBgValue(types: List<Vital.Type>) =
        if (types.contains(Vital.Type.BLOOD_GLUCOSE).not()) "no data"
        else if (VitalUtil.isMMOLL()) "mmoll" else "mgdl"

    private fun getWtValue(types: List<Vital.Type>) =
        if (types.contains(Vital.Type.WEIGHT).not()) "no data"
        else if (VitalUtil.isLBS()) "lbs" else "kg"

    private fun getTpValue(types: List<Vital.Type>) =
        if (types.contains(Vital.Type.BODY_TEMPERATURE).not()) "no data"
        else if (VitalUtil.isF()) "f" else "c"

    fun logEvent(context: Context, event: Event) {
        try {
            val analytic = FirebaseAnalytics.getInstance(context)
            val (name, key1, param1, key2, param2) = event
            val bundle = Bundle()
            // Event("x", key1 = "a") has an empty param1, so it is sent with an empty bundle.
            if (key1.isNotEmpty() && param1.isNotEmpty()) bundle.putString(key1, param1)
            if (key2.isNotEmpty() && param2.isNotEmpty()) bundle.putString(key2, param2)
            analytic.logEvent(name, bundle)
        } catch (e: Exception) {
        }
    }
}
