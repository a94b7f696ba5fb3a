package com.velnetec.rossmaxconnect.datastore.vital

/**
 * Marks an item that a list can select.
 */
interface Selectable {
    var isSelected: Boolean
}
