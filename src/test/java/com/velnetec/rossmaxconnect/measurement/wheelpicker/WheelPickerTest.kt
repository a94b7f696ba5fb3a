/*
 * Drags a WheelPicker holding three items far past its end and checks that it settles on the last
 * one and tells its listener once.
 */
package com.velnetec.rossmaxconnect.measurement.wheelpicker

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WheelPickerTest {

    @Test
    fun draggingPastTheLastItemSettlesOnItAndReportsIt() {
        val wheel = WheelPicker(RuntimeEnvironment.getApplication())
        wheel.setData(listOf(30, 31, 32))
        // MeasureSpec.UNSPECIFIED as a whole spec is mode UNSPECIFIED with size 0, so the wheel
        // takes its own preferred size before layout.
        wheel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        wheel.layout(0, 0, wheel.measuredWidth, wheel.measuredHeight)
        val selected = mutableListOf<Int>()
        wheel.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelSelected(position: Int) {
                selected.add(position)
            }
        })

        // Drag upwards by far more than the list: the wheel is not cyclic, so it stops at 32.
        val t = SystemClock.uptimeMillis()
        // The finger moves from y 500 to 0 within one second, 500 px upward.
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 500f, 0))
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10f, 300f, 0))
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10f, 0f, 0))
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 10f, 0f, 0))
        // Moving the clock five seconds ahead lets any scroll finish, so computeScroll applies the
        // final offset and fires onWheelSelected.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        wheel.computeScroll()

        assertEquals(2, wheel.currentItemPosition)
        // listOf(2) also shows that the listener fired once, not once per item passed.
        assertEquals(listOf(2), selected)
    }
}
