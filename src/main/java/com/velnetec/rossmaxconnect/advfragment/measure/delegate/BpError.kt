/*
 * Lists the blood-pressure error codes as fixed objects, each pairing an illustration drawable
 * with name and description string resources passed to MeasError. E0, E3 and E5 use R.string.empty
 * for both texts, and E0 reuses the E1 illustration.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.delegate

import com.velnetec.rossmaxconnect.R

sealed class BpError(illusId: Int, nameId: Int, descId: Int): MeasError(illusId, nameId, descId) {
    object E0: BpError(R.drawable.illus_bp_e1, R.string.empty, R.string.empty)
    object E1: BpError(R.drawable.illus_bp_e1, R.string.bp_err_e1_name, R.string.bp_err_e1_desc)
    object E2: BpError(R.drawable.illus_bp_e2, R.string.bp_err_e2_name, R.string.bp_err_e2_desc)
    object E3: BpError(R.drawable.illus_bp_e3, R.string.empty, R.string.empty)
    object E5: BpError(R.drawable.illus_bp_e5, R.string.empty, R.string.empty)
    object Ee: BpError(R.drawable.illus_bp_ee, R.string.bp_err_ee_name, R.string.bp_err_ee_desc)
    object Er: BpError(R.drawable.illus_bp_er, R.string.bp_err_er_name, R.string.bp_err_er_desc)
}
