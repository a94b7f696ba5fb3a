package com.velnetec.rossmaxconnect.datastore.vital

/**
 * A record a history list can mark as the selected one.
 */
interface Selectable {
    var selected: Boolean
}
