package com.velnetec.rossmaxconnect.advfragment.statics.manual

import com.velnetec.rossmaxconnect.measurement.wheelpicker.WheelPicker

/**
 * Wheel listener of the manual entry pickers: they only react to the item a wheel settles on.
 */
interface OnSimpleWheelChangeListener : WheelPicker.OnWheelChangeListener
