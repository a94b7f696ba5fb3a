/*
 * Holds string constants shared across the app. These are device SKUs grouped by product family
 * under common prefixes, meal-timing labels and blood-pressure context tags. The values are exact
 * and case-sensitive.
 */
package com.velnetec.rossmaxconnect.utils

object Constant {
    /**
     * This is a plain val rather than a const and is fixed to false.
     */
    val IS_STAGING = false
    const val DEVICE_SKU_HS = "VU_HS_QR"
    const val DEVICE_SKU_HS_WG260 = "VU_HS_WG260"
    const val DEVICE_SKU_HS_LS212B = "VU_HS_LS212-B"

    const val DEVICE_SKU_BP_X3 = "RM_BP_X3"
    const val DEVICE_SKU_BP_Z5 = "RM_BP_Z5"
    const val DEVICE_SKU_BP_X5 = "RM_BP_X5"
    const val DEVICE_SKU_BP_X9 = "RM_BP_X9"

    const val DEVICE_SKU_OXIMETER_SA300 = "RM_PO_SA300"
    const val DEVICE_SKU_OXIMETER_SA310 = "RM_PO_SA310"
    const val DEVICE_SKU_OXIMETER_SB210 = "RM_PO_SB210"

    const val DEVICE_SKU_FAT_SCALE_WG260 = "RM_BF_WG260"
    const val DEVICE_SKU_FAT_SCALE_LS212B = "RM_BF_LS212-B"

    const val DEVICE_SKU_BG_JS200 = "RM_BG_JS200"
    const val DEVICE_SKU_BG_HS200 = "RM_BG_HS200"
    const val DEVICE_SKU_BG_HT100 = "RM_BG_HT100"

    const val DEVICE_SKU_TM_HC700 = "RM_TM_HC700"

    /**
     * Code that compares these labels must match the exact capitalization shown.
     */
    const val MEAL_POSTPRANDIAL = "Postprandial"
    const val MEAL_PREPRANDIAL = "Preprandial"
    const val MEAL_FASTING = "Fasting"

    /**
     * Unlike the upper-case names above, each of these names equals its own value.
     */
    const val Tinnitus = "Tinnitus"
    const val AfterExercising = "AfterExercising"
    const val AfterBathing = "AfterBathing"
    const val AfterDrinking = "AfterDrinking"
    const val BasicBP = "BasicBP"
}
