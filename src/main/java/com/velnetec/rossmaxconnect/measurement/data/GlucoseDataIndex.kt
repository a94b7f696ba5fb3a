/*
 * Chart point with an index, a glucose value and a meal label.
 */
package com.velnetec.rossmaxconnect.measurement.data

data class GlucoseDataIndex(
    var index: Float,
    var bloodGlucose: Float,
    var meal: String
)
