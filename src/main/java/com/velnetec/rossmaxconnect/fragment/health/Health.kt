package com.velnetec.rossmaxconnect.fragment.health

/**
 * Holds only string constants, each equal to its own name.
 */
class Health {
    companion object {
        const val LIST = "LIST"
        const val NEW = "NEW"
        const val CHART = "CHART"
    }
}
