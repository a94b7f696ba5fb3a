package com.velnetec.rossmaxconnect.measurement

import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.vital.Vital

/**
 * Ends a swipe-delete: once the store has deleted or marked the record, its row is taken out of
 * the page's list and the page selects its row again.
 */
class RightClickCallback(
    private val list: List<Vital>,
    private val position: Int,
    private val page: PageView
) : CloudStoreCallback<String> {
    override fun onCompleted(success: Boolean, result: String?, e: Exception?) {
        if (!success) return
        (list as MutableList<Vital>).removeAt(position)
        page.selectListItem()
    }
}
