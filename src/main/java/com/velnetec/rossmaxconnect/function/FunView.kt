package com.velnetec.rossmaxconnect.function

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

fun View.invisible(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun View.gone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

fun TextView.str(strId: Int) {
    // An unknown resource id is logged and the text is left unchanged.
    try {
        text = context.getString(strId)
    } catch (e: Exception) {
        Timber.d(e)
    }
}

fun TextView.underline() {
    // Workflow
    // 1. create a new string
    // 2. create a span object
    // 3. attach span to string
    // 4. attach string to textView
    if (text == null || text.isEmpty())
        // With nothing to underline, the text is left untouched.
        return
    // The span covers the whole text. A later text assignment drops the underline.
    val spannableString = SpannableString(text)
    spannableString.setSpan(
        UnderlineSpan(), 0, spannableString.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    text = spannableString
}

infix fun <A, B> LiveData<A>.combine(other: LiveData<B>): PairLiveData<A, B> {
    return PairLiveData(this, other)
}

/**
 * Runs [cb] on the main thread after waiting [delayedInMillis] milliseconds
 * in the view model's scope.
 */
fun ViewModel.postDelayed(
    cb: () -> Unit,
    delayedInMillis: Long = 500
) {
    // IO is used only for the wait; cb runs on Main. When the ViewModel is cleared, the scope is
    // cancelled and cb may never run.
    viewModelScope.launch(Dispatchers.IO) {
        delay(delayedInMillis)
        withContext(Dispatchers.Main) {
            cb()
        }
    }
}
