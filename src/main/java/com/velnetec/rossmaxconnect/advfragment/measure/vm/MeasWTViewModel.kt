/*
 * Holds the state for a connection-hint screen: a private step counter, advanced by nextHintStep,
 * is mapped into an illustration resource and a hint string, and the companion binding adapter
 * puts that resource on an ImageView.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.vm

import android.content.Context
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.velnetec.rossmaxconnect.R
import kotlinx.coroutines.launch

class MeasWTViewModel(context: Context): ViewModel() {

    /**
     * Starts at 0, an even step, so the second illustration and hint show first; one call to
     * nextHintStep makes it 1 and switches to the first.
     */
    private val hintStep = MutableLiveData(0)

    // Odd steps show the first hint, even steps the second
    val hintIllus = hintStep.map {
        if (it%2==1) R.drawable.wt_connect_illus_1 else R.drawable.wt_connect_illus_2
    }
    val hintText = hintStep.map {
        if (it%2==1) context.getString(R.string.wt_connect_hint_1) else context.getString(R.string.wt_connect_hint_2)
    }

    val alreadyConnected = MutableLiveData(false)

    val is212 = MutableLiveData(false)
    val is260 = MutableLiveData(false)

    fun nextHintStep() = viewModelScope.launch {
        hintStep.value = hintStep.value?.plus(1)
    }

    companion object {

        @BindingAdapter("illustration")
        @JvmStatic
        fun ImageView.onIllustrationSet(resId: Int?) {
            // A null id leaves the image already shown unchanged.
            resId?.let(::setImageResource)
        }

    }
}
