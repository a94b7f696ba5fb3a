/*
 * Displays a Snackbar the caller has already built, by calling its show method.
 */
package com.velnetec.rossmaxconnect.advfragment.measure

import com.google.android.material.snackbar.Snackbar

internal fun showSnackBar(snackBar: Snackbar) {
    snackBar.show()
}
