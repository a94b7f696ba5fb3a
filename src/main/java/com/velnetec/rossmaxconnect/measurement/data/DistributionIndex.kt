/*
 * Holds an integer value paired with an integer sum.
 */
package com.velnetec.rossmaxconnect.measurement.data

data class DistributionIndex(
    var value: Int,
    var sum: Int
)
