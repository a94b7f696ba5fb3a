/*
 * Contract for a measurement page that switches between several layouts, lists Vital readings,
 * shows a top reading and shows a state string.
 */
package com.velnetec.rossmaxconnect.measurement

import android.view.View
import android.view.ViewGroup
import com.velnetec.rossmaxconnect.datastore.vital.Vital

interface PageView {
    var viewList: Array<ViewGroup>
    var isDataSaved: Boolean

    /**
     * Matches by equality against each entry of viewList and hides every other entry, so a layout
     * not in the list leaves them all invisible.
     */
    fun showView(layout: Any) {
        viewList.forEach { if (it == layout) it.visibility = View.VISIBLE else it.visibility = View.INVISIBLE }
    }

    fun updateList(list: List<Vital>)
    fun setTopData(data: Vital?)
    fun selectListItem()
    /**
     * Default no-op overload taking Any?; an argument typed Vital? picks the abstract overload
     * instead.
     */
    fun setTopData(data: Any?) {}
    fun showState(state: String)
}
