/*
 * Lists the TP measurement errors, each fixed to an illustration, a name and a description
 * resource that MeasError holds for display.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.delegate

import com.velnetec.rossmaxconnect.R

sealed class TpError(illusId: Int,
                     nameId: Int,
                     descId: Int
): MeasError(illusId, nameId, descId) {
    object E1: TpError(R.drawable.illus_bp_e1, R.string.tp_err_e1_name, R.string.tp_err_e1_desc)
    object Ee: TpError(R.drawable.illus_bp_ee, R.string.tp_err_ee_name, R.string.tp_err_ee_desc)
    object Hi: TpError(R.drawable.illus_tp_hi, R.string.tp_err_hi_name, R.string.tp_err_hi_desc)
    object Lo: TpError(R.drawable.illus_tp_lo, R.string.tp_err_lo_name, R.string.tp_err_lo_desc)
    /**
     * Low battery has its own illustration but uses the empty string for both name and
     * description.
     */
    object LowBattery: TpError(R.drawable.illus_tp_low_battery, R.string.empty, R.string.empty)
}
