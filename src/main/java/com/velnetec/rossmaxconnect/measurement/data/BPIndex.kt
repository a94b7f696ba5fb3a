package com.velnetec.rossmaxconnect.measurement.data

//用來放血壓每筆資料的 chart index
data class BPIndex (
    var index: Float,
    var sys: Float,
    var dia: Float,
    var pulse: Float,
    var scene: String? = "--",
)
