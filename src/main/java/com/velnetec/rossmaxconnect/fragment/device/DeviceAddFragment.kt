/*
 * Shows an expandable list of measurement devices, grouped by category key and optionally narrowed
 * to one vital type taken from the arguments. The device map comes from the activity-scoped
 * RegionConfigViewModel. onViewCreated first builds the lateinit adapter, then shows a loading
 * dialog and observes supportedDevices; each emission is passed to setDevices and closes the
 * dialog. Tapping a device row opens DeviceScanFragment for that device, and tapping its detail
 * text opens WebFragment with the device URL.
 */
package com.velnetec.rossmaxconnect.fragment.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.advfragment.WebFragment
import com.velnetec.rossmaxconnect.databinding.FragmentDeviceAddBinding
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.fragment.device.module.MeasurementDevice
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog
import com.velnetec.rossmaxconnect.utils.ResourceUtil
import com.velnetec.rossmaxconnect.vm.RegionConfigViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceAddFragment : BaseFragment() {

    /**
     * Inflated lazily on first access and kept, so onCreateView hands back this same root each
     * time.
     */
    private val binding by lazy {
        FragmentDeviceAddBinding.inflate(layoutInflater)
    }

    private val vmRegionConfig: RegionConfigViewModel by activityViewModels {
        RegionConfigViewModel.factory
    }

    private lateinit var deviceListAdapter: DeviceListAdapter

    companion object {
        const val BUNDLE_VITAL_TYPE = "VITAL_TYPE"

        /**
         * The vital type is stored as its type string, and a null vitalType stores null. The
         * adapter then reads a null or empty value, so it shows every group.
         */
        fun newInstance(title: String, vitalType: Vital.Type? = null): DeviceAddFragment {
            val fragment = DeviceAddFragment()
            val bundle = Bundle()
            bundle.putString("PRE_TITLE", title)
            bundle.putBoolean("PRE_NAVI", true)
            bundle.putString(BUNDLE_VITAL_TYPE, vitalType?.type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionBarTitle(getString(R.string.device_add_title))
        setToolbarLeftIcon(false)
        initMeasDeviceList()
        // The dialog is dismissed only when supportedDevices emits, and the it!! call requires
        // that emitted value to be non-null.
        val loading = ViLoadingDialog.show(requireContext())
        vmRegionConfig.supportedDevices.observe(viewLifecycleOwner) {
            deviceListAdapter.setDevices(it!!)
            loading.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // onViewCreated hides the left icon and onResume runs after it, so the icon ends up shown
        // whenever the fragment is resumed.
        setToolbarLeftIcon(true)
    }

    private fun toScanDevice(measDevice: MeasurementDevice) {
        val title = getString(R.string.device_add_title)
        replaceFragment(
            DeviceScanFragment.newInstance(title, measDevice),
            R.id.content_frame,
            "DeviceScanFragment"
        )
    }


    private fun initMeasDeviceList() {
        deviceListAdapter = DeviceListAdapter(arguments?.getString(BUNDLE_VITAL_TYPE))
        binding.listView.setAdapter(deviceListAdapter)
        // The cast holds because getChild returns elements of the device lists. Returning false
        // leaves the click unconsumed after the navigation.
        binding.listView.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            val child = deviceListAdapter.getChild(groupPosition, childPosition) as MeasurementDevice
            toScanDevice(child)
            false
        }
        // force UI update
        lifecycleScope.launch {
            // After a 100 ms wait the list is invalidated so it redraws. Because the coroutine
            // runs in lifecycleScope, it is cancelled if the fragment is destroyed first.
            delay(100)
            deviceListAdapter.notifyDataSetInvalidated()
        }
    }


    inner class DeviceListAdapter(private val vital: String?) : BaseExpandableListAdapter() {

        /**
         * Sets the display order of groups. A key missing from this list gets indexOf -1 and sorts
         * ahead of all listed keys; for example, keys {wt, bp, X} are shown as X, bp, wt.
         */
        val refGroupSort = listOf(
            getString(R.string.device_bp_key),
            getString(R.string.device_tp_key),
            getString(R.string.device_bg_key),
            getString(R.string.device_bo_key),
            getString(R.string.device_wt_key),
        )
        /**
         * Insertion order follows the incoming map, but list positions come from the sorted order
         * in getGroup, not from this order.
         */
        private val measDeviceMap = LinkedHashMap<String, List<MeasurementDevice>>()

        /**
         * Rebuilds the map from scratch. With no vital filter every entry is copied. Otherwise
         * only the entry whose key matches the filter's category is kept, and keys outside the
         * five known ones are skipped by continue. For example, a BLOOD_GLUCOSE filter leaves at
         * most the bg group.
         */
        fun setDevices(devices: Map<String, List<MeasurementDevice>>) {
            measDeviceMap.clear()
            for (device in devices) {
                if (vital.isNullOrEmpty()) {
                    measDeviceMap[device.key] = device.value
                } else {
                    val condition = when (device.key) {
                        (getString(R.string.device_bp_key)) ->
                            vital == Vital.Type.BLOOD_PRESSURE.type
                        (getString(R.string.device_tp_key)) ->
                            vital == Vital.Type.BODY_TEMPERATURE.type
                        (getString(R.string.device_bg_key)) ->
                            vital == Vital.Type.BLOOD_GLUCOSE.type
                        (getString(R.string.device_bo_key)) ->
                            vital == Vital.Type.SPO2.type
                        (getString(R.string.device_wt_key)) ->
                            vital == Vital.Type.WEIGHT.type
                        else -> continue
                    }
                    if (condition) {
                        measDeviceMap[device.key] = device.value
                    }
                }
            }
            notifyDataSetChanged()
        }

        override fun getGroupCount(): Int {
            return measDeviceMap.keys.size
        }

        override fun getGroup(groupPosition: Int): Any {
            // The keys are re-sorted on every call. sortedBy is stable, so several unlisted keys
            // keep their map order among themselves.
            return measDeviceMap.keys.sortedBy {
                refGroupSort.indexOf(it)
            }[groupPosition]
        }

        override fun getGroupId(groupPosition: Int): Long {
            // Ids equal positions, so a given id can refer to a different group after setDevices
            // changes the key set.
            return groupPosition.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        /**
         * The holder is cached in the view tag, so a recycled row skips findViewById. The header
         * shows the first device's deviceCategoryDisplay and falls back to the raw key when the
         * list is empty. Each group is expanded as it is drawn, which requires the parent to be an
         * ExpandableListView.
         */
        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
            val holder: GroupViewHolder
            val view: View? = if (convertView == null) {
                val view = layoutInflater.inflate(R.layout.item_group_device_type, parent, false)
                holder = GroupViewHolder()
                holder.deviceType = view.findViewById(R.id.deviceType)
                view.tag = holder
                view
            } else {
                holder = convertView.tag as GroupViewHolder
                convertView
            }
            val groupDesc = getGroup(groupPosition) as String
            val devices = measDeviceMap[groupDesc]
            if (!devices.isNullOrEmpty()) {
                holder.deviceType!!.text = devices[0].deviceCategoryDisplay
            } else {
                holder.deviceType!!.text = groupDesc
            }
            (parent as ExpandableListView).expandGroup(groupPosition)
            return view!!
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            val groupDesc = getGroup(groupPosition) as String
            // The !! is satisfied because groupDesc is always taken from this map's own keys.
            return measDeviceMap[groupDesc]!!.size
        }

        override fun getChild(groupPosition: Int, childPosition: Int): Any {
            val groupDesc = getGroup(groupPosition) as String
            return measDeviceMap[groupDesc]!![childPosition]
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            // Child ids are positions within the group, so children in different groups share ids.
            return childPosition.toLong()
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }

        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
            val holder: ChildViewHolder
            val view: View? = if (convertView == null) {
                val view = layoutInflater.inflate(R.layout.item_view_child_device, parent, false)
                holder = ChildViewHolder()
                holder.deviceName = view.findViewById(R.id.deviceName)
                holder.deviceImage = view.findViewById(R.id.deviceImage)
                holder.txtShowDetail = view.findViewById(R.id.show_detail)
                view.tag = holder
                view
            } else {
                holder = convertView.tag as ChildViewHolder
                convertView
            }

            val device = getChild(groupPosition, childPosition) as MeasurementDevice
            // The image name is resolved to a drawable id, and the !! requires every device to
            // have deviceImgResId.
            holder.deviceImage!!.setImageResource(ResourceUtil.getDrawableResourceId(device.deviceImgResId!!))
            holder.deviceName!!.text = device.deviceName
            val txtShowDetail = holder.txtShowDetail
            if (txtShowDetail != null) {
                // The detail link is shown only when a URL exists; otherwise it is GONE rather
                // than INVISIBLE.
                txtShowDetail.visibility = (!device.url.isNullOrEmpty()).visible(true)
                // The listener is replaced on every bind, so a recycled row always acts on the
                // device it currently shows.
                txtShowDetail.setOnClickListener {
                    val deviceName = device.deviceName
                    val deviceUrl = device.url
                    if (deviceName != null && deviceUrl != null) {
                        replaceFragment(WebFragment.newInstance(deviceName, deviceUrl))
                    }
                }
            }
            return view!!
        }
    }

    /**
     * Maps true to VISIBLE; false maps to GONE when gone is true and to INVISIBLE when it is
     * false.
     */
    private fun Boolean.visible(gone: Boolean): Int {
        return when {
            this -> View.VISIBLE
            gone -> View.GONE
            else -> View.INVISIBLE
        }
    }

    /**
     * Holds the header's text view so rebinding a recycled header avoids another lookup.
     */
    private class GroupViewHolder {
        var deviceType: TextView? = null
    }

    private class ChildViewHolder {
        var deviceName: TextView? = null
        var deviceImage: ImageView? = null
        var txtShowDetail: TextView? = null
    }
}
