/*
 * Holds string lists for each measurement category as Gson maps them from the JSON keys BP, BG,
 * PO, BF and TM; each list defaults to empty.
 */
package com.velnetec.rossmaxconnect.fragment.device.module

import com.google.gson.annotations.SerializedName

data class MeasDeviceList(
    @SerializedName("BP")
    val bp: List<String> = listOf(),
    @SerializedName("BG")
    val bg: List<String> = listOf(),
    @SerializedName("PO")
    val bo: List<String> = listOf(),
    @SerializedName("BF")
    val wt: List<String> = listOf(),
    @SerializedName("TM")
    val tp: List<String> = listOf(),
)
