package com.velnetec.rossmaxconnect.measurement.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.velnetec.rossmaxconnect.function.formatX
import kotlin.math.roundToInt

fun Double.ppKPA(): CharSequence {
    val result = formatX(1)

    // Scaled to tenths so 2.8 to 7.9 kPa can be checked as integers; 2.75 becomes 27.5, which
    // rounds to 28 and stays plain.
    val s = (this * 10).roundToInt()
    if(s in 28..79){
        return result
    }else{
        val s1= SpannableString(result)
        val color=Color.parseColor("#A32326")
        s1.setSpan(ForegroundColorSpan(color),0,s1.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return s1
    }
}
fun Double.ppMMHG(): CharSequence {
    val result = formatX(0)
    val s = roundToInt()

    // Values whose rounded result falls outside 21 to 59 are shown in red.
    if(s in 21..59){
       return result
    }else{
        val s1= SpannableString(result)
        val color=Color.parseColor("#A32326")
        s1.setSpan(ForegroundColorSpan(color),0,s1.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
       return s1
    }
}
