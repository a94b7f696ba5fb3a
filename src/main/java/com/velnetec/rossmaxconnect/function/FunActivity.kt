/*
 * Shows a short toast with the given text from any AppCompatActivity.
 */
package com.velnetec.rossmaxconnect.function

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.toast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
