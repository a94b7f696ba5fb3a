/*
 * Chart point: an x index with the body temperature plotted there.
 */
package com.velnetec.rossmaxconnect.measurement.data

data class TempIndex(var index: Float, var temp: Float)
