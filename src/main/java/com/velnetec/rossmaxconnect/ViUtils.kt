/*
 * Two stateless helpers: one reports whether a still-running Activity's device has a connected
 * active network, and the other flags text containing any of a fixed list of substrings. Neither
 * keeps state, so callers may use them in any order.
 */
package com.velnetec.rossmaxconnect

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils

object ViUtils {
    /**
     * The context must be an Activity because of the cast; a finishing Activity returns false
     * without querying connectivity.
     */
    fun isNetworkConnect(context: Context): Boolean {
        if ((context as Activity).isFinishing) {
            return false
        }
        val mConnectivity = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        // no network
        val networkInfo = mConnectivity!!.activeNetworkInfo ?: return false

        // Both conditions must hold, so a network that is available but still connecting yields
        // false.
        return networkInfo.isAvailable && networkInfo.isConnected
    }

    // Plain substring checks; the patterns are not evaluated as regular expressions.
    fun isAttackParameter(str: String): Boolean {
        if (TextUtils.isEmpty(str)) {
            return false
        }
        // One match is enough to return true, e.g. "a-b" matches "-" and "50%" matches "%".
        return str.indexOf("<") >= 0 ||
            str.indexOf(">") >= 0 ||
            str.indexOf("\\(") >= 0 ||
            str.indexOf("\\)") >= 0 ||
            str.indexOf("‘") >= 0 ||
            str.indexOf("eval\\((.*)\\)") >= 0 ||
            str.indexOf("[\\\"\\‘][\\s]*javascript:(.*)[\\\"\\‘]") >= 0 ||
            str.indexOf("\"\"") >= 0 ||
            str.indexOf("(?i)script") >= 0 ||
            str.indexOf("(?i)INSERT") >= 0 ||
            str.indexOf("(?i)SELECT") >= 0 ||
            str.indexOf("(?i)UPDATE") >= 0 ||
            str.indexOf("=") >= 0 ||
            str.indexOf("-") >= 0 ||
            str.indexOf("’") >= 0 ||
            str.indexOf("%") >= 0 ||
            str.indexOf("' OR ''=''#") >= 0 ||
            str.indexOf("test & del f％ile") >= 0 ||
            str.indexOf(";ls;") >= 0 ||
            str.indexOf("../etc/passwd\u0000") >= 0 ||
            str.indexOf("<!--") >= 0 ||
            str.indexOf("%s") >= 0
    }
}
