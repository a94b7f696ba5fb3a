/*
 * Describes a settings page as something that builds its views and reports its values as a string
 * map. It also toggles picker visibility and produces the value lists for wheel pickers.
 * genWheelPickerData splits min and max into a whole part and one decimal digit. It then walks
 * every integer between them, emitting tenths only from min's digit on the first integer and up to
 * max's digit on the last.
 */
package com.velnetec.rossmaxconnect.settings

import android.view.View
import com.velnetec.rossmaxconnect.measurement.widgets.SinglePickerLayout
import kotlin.math.floor
import kotlin.math.roundToInt

interface SettingPage {
    fun initView()
    fun getSettingValue(): HashMap<String, String>

    /**
     * GONE, unlike INVISIBLE, also removes the pickers from layout, so hidden pickers take no
     * space.
     */
    fun isShowPicker(isShow: Boolean, pickers: List<SinglePickerLayout>) {
        pickers.forEach {
            when(isShow) {
                true -> it.visibility = View.VISIBLE
                false -> it.visibility = View.GONE
            }
        }
    }

    companion object {
        // type 2 yields Float steps of 0.1, type 1 Double steps of 0.1, anything else whole numbers
        fun genWheelPickerData(min: Float, max: Float, type: Int? = 0): List<Any> =
            mutableListOf<Any>().apply {
                // floor keeps negatives right: min -0.5 gives firstInt -1 and firstFloat 5, so the
                // first value is -1 + 0.5 = -0.5.
                var firstInt = floor(min).toInt()
                var lastInt = floor(max).toInt()

                // The rounded tenth digit, e.g. min 1.5 gives 5; rounding absorbs float error such
                // as 0.49999.
                var firstFloat = ((min - firstInt) * 10).roundToInt()
                var lastFloat = ((max - lastInt) * 10).roundToInt()

                when (type) {
                    2 -> {
                        for (i in firstInt..lastInt) {
                            when (i) {
                                firstInt -> {
                                    // When min and max share an integer, the first branch already
                                    // stops at lastFloat, so 2.3 to 2.7 yields only 2.3 through
                                    // 2.7. Tracing 1.5 to 3.2 gives 1.5..1.9, 2.0..2.9 and
                                    // 3.0..3.2, which is 18 values.
                                    for (j in firstFloat..(if (i == lastInt) lastFloat else 9)) {
                                        add(i + j / 10f)
                                    }
                                }
                                lastInt -> {
                                    for (j in 0..lastFloat) {
                                        add(i + j / 10f)
                                    }
                                }
                                else -> {
                                    for (j in 0..9) {
                                        add(i + j / 10f)
                                    }
                                }
                            }
                        }
                    }
                    1 -> {
                        for (i in firstInt..lastInt) {
                            when (i) {
                                firstInt -> {
                                    for (j in firstFloat..(if (i == lastInt) lastFloat else 9)) {
                                        add(i + j / 10.0)
                                    }
                                }
                                lastInt -> {
                                    for (j in 0..lastFloat) {
                                        add(i + j / 10.0)
                                    }
                                }
                                else -> {
                                    for (j in 0..9) {
                                        add(i + j / 10.0)
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        // Fractions are dropped here, so 1.5 to 3.2 gives 1, 2, 3, and a null type
                        // lands here too. If min is above max, the ranges are empty and every
                        // branch returns an empty list.
                        for (i in firstInt..lastInt) {
                            add(i)
                        }
                    }
                }
            }
    }
}
