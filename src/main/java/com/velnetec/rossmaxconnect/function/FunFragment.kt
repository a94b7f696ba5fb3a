/*
 * Fragment helpers. getViewModel scopes view models to the host activity, so fragments in one
 * activity share an instance. The getViewModelOf functions expose them to Java. genSnackBar builds
 * a full-width snackbar with wrapping text. Shortcuts cover navigation and toasts.
 */
package com.velnetec.rossmaxconnect.function

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar

/**
 * requireActivity throws if the fragment is detached; the cast to reified T fails if clazz is not
 * a T.
 */
inline fun <reified T : ViewModel> Fragment.getViewModel(clazz: Class<out ViewModel>): T =
    ViewModelProvider(requireActivity()).get(clazz) as T

inline fun <reified T : ViewModel> Fragment.getViewModel(
    clazz: Class<out ViewModel>, factory: ViewModelProvider.Factory
): T =
    ViewModelProvider(requireActivity(), factory).get(clazz) as T

@JvmName("getViewModelOf")
inline fun <reified T : ViewModel> getViewModel(viewModelOwner: Fragment, clazz: Class<out ViewModel>): T =
    viewModelOwner.getViewModel(clazz)

@JvmName("getViewModelOf")
inline fun <reified T : ViewModel> getViewModel(
    viewModelOwner: Fragment, clazz: Class<out ViewModel>, factory: ViewModelProvider.Factory
): T = viewModelOwner.getViewModel(clazz, factory)

fun genSnackBar(fragment: Fragment, anchorView: View?, resId: Int): Snackbar =
    genSnackBar(fragment, anchorView, fragment.getString(resId))

fun genSnackBar(fragment: Fragment, anchorView: View? = null, message: String): Snackbar {
    // requireView throws IllegalStateException if the fragment's view does not exist yet.
    val sb = Snackbar.make(fragment.requireView(), message, Snackbar.LENGTH_LONG)
    sb.setAnchorView(anchorView)
    sb.view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    // Let the snackbar text span multiple lines
    val views = arrayListOf<View>()
    // Matches TextViews whose text contains message, ignoring case, then lets them wrap up to five
    // lines.
    sb.view.findViewsWithText(views, message, View.FIND_VIEWS_WITH_TEXT)
    for (view in views) {
        if (view is TextView) {
            view.isSingleLine = false
            view.maxLines = 5
        }
    }
    return sb
}

fun Fragment.nav(action: Int) {
    findNavController().navigate(action)
}

fun Fragment.pop() {
    // The Boolean result is ignored, so an empty back stack does nothing here.
    findNavController().popBackStack()
}

@JvmName("toastOn")
fun toast(fragment: Fragment, msg: String) = fragment.toast(msg)

fun Fragment.toast(msg: String) {
    Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
}
