/*
 * Data class wrapping a single success flag for a deletion response.
 */
package com.velnetec.rossmaxconnect.api.module

data class RspDeleteAccount(
    val success: Boolean
)
