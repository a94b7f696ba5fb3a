/*
 * Shows the user's paired devices grouped by measurement category, as one flat RecyclerView list
 * in which each non-empty group is a title row followed by its device rows. Each start rebuilds
 * the groups. Observed devices in VUBleManager that have no saved record in PreferenceUtil are
 * dropped, and the rest are loaded from preferences and filed under their category key.
 * titlePosition is then recomputed. DeviceAdapter reads measDeviceMap and titlePosition directly,
 * so both must be refreshed together before notifyDataSetChanged.
 */
package com.velnetec.rossmaxconnect.fragment.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.FragmentDeviceInitBinding
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.fragment.device.module.MeasurementDevice
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModelFactory
import com.velnetec.rossmaxconnect.utils.PreferenceUtil
import com.velnetec.rossmaxconnect.utils.ResourceUtil
import com.lormetro.vuioht.VUBleManager

class DeviceInitFragment  :  BaseFragment() {

    /**
     * Inflated once on first access, so onCreateView hands back the same root view each time the
     * fragment's view is created.
     */
    private val binding by lazy {
        FragmentDeviceInitBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to the hosting activity, so its profile is shared with other fragments there; here it
     * is read only to pick a device image by region.
     */
    private val vmProfile: ProfileViewModel by activityViewModels {
        ProfileViewModelFactory(requireContext())
    }

    /**
     * Maps each category key to that category's devices. Keys are fixed in onCreate and only the
     * lists change, so a device whose deviceCategory is not one of these keys is never shown.
     */
    private val measDeviceMap = LinkedHashMap<String, ArrayList<MeasurementDevice>>()
    /**
     * Flat list index of each group's title row, in measDeviceMap key order, or -1 for an empty
     * group; assigned only once reloadMeasDevice finds at least one observed device.
     */
    private lateinit var titlePosition: IntArray

    private val adapter = DeviceAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)
        // Insertion order decides the group order in the list
        measDeviceMap[getString(R.string.device_bp_key)] = ArrayList()
        measDeviceMap[getString(R.string.device_tp_key)] = ArrayList()
        measDeviceMap[getString(R.string.device_bg_key)] = ArrayList()
        measDeviceMap[getString(R.string.device_bo_key)] = ArrayList()
        measDeviceMap[getString(R.string.device_wt_key)] = ArrayList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.deviceRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.deviceRecyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.drawer_device))
        setToolbarLeftIcon(true)
    }

    override fun onStart() {
        super.onStart()
        // Reloaded on every start, so devices added or removed on other screens show up when the
        // user comes back.
        reloadMeasDevice()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.device_init, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.add -> {
                val newFragment = DeviceAddFragment.newInstance(getString(R.string.drawer_device))
                // Swaps the add screen into content_frame under the tag DeviceAddFragment; the
                // method still returns the base handler's result.
                replaceFragment(newFragment, R.id.content_frame, "DeviceAddFragment")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun reloadMeasDevice() {
        // Pruning first keeps the manager's observed set in step with the saved devices, so the
        // emptiness check and the loop below only see devices that have a saved record.
        removeTheObserveDevicesWhichNotInSharedPreference()

        val observeDevices = VUBleManager.getInstance().allObserveDevice
        if (observeDevices.isEmpty()) {
            binding.viewNoDeviceContainer.visibility = View.VISIBLE
            binding.deviceRecyclerView.visibility = View.GONE
            // Returning here leaves the group lists and titlePosition as they were; the list is
            // hidden, so they are not shown.
            return
        }
        binding.viewNoDeviceContainer.visibility = View.GONE
        binding.deviceRecyclerView.visibility = View.VISIBLE

        // Lists are cleared rather than replaced, so the keys and their order stay intact.
        measDeviceMap.forEach {
            it.value.clear()
        }
        for ((id, _) in observeDevices) {
            val device = PreferenceUtil.loadDevice(id)
            device?.let {
                // A device saved without an add time gets the current time, written back so its
                // place in the sort stays the same on later loads.
                if (it.addTimestamp == 0L) {
                    it.addTimestamp = System.currentTimeMillis()
                    PreferenceUtil.saveDevice(id, it)
                }
                measDeviceMap[it.deviceCategory]?.apply {
                    add(it)
                    // Re-sorting after each add keeps each group ordered oldest first by add time.
                    if (size > 1) sortBy { it.addTimestamp }
                }
            }
        }

        // Calculate the position of group title in recyclerview
        val keys = ArrayList(measDeviceMap.keys)
        titlePosition = IntArray(keys.size)
        var position = 0
        var count = 0
        // Worked example with group sizes 2, 0, 1, 0, 3: the first title sits at 0 and position
        // moves to 3, and the empty group gets -1. The next title sits at 3 and position moves to
        // 5. The last title sits at 5 and position ends at 9, matching getItemCount.
        measDeviceMap.forEach {
            val childCount = it.value.size
            titlePosition[count] = if (childCount == 0) {
                // No child, no group title.
                -1
            } else {
                // The post-increment reserves this slot for the title; the group's children take
                // the slots that follow.
                val curPos = position++
                position += measDeviceMap[keys[count]]!!.size
                curPos
            }
            count++
        }

        adapter.notifyDataSetChanged()
    }

    private fun removeTheObserveDevicesWhichNotInSharedPreference() {
        val observeDevices = VUBleManager.getInstance().allObserveDevice

        // Collected into a separate list before deleting, so the manager's map is not changed
        // while it is being iterated.
        val needDelDevices = observeDevices.entries.filter {
            PreferenceUtil.loadDevice(it.key) == null
        }

        needDelDevices.forEach { (id, _) ->
            VUBleManager.getInstance().getObserveDevice(id)?.let {
                VUBleManager.getInstance().delObserveDevice(it)
            }
        }
    }

    private inner class DeviceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val typeTitle = 1

        private val typeDevice = 2

        /**
         * Title rows and device rows use different layouts; any view type other than typeTitle
         * gets the device layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == typeTitle) {
                val groupView = layoutInflater.inflate(R.layout.item_group_device_type, parent, false)
                val groupViewHolder = GroupViewHolder(groupView)
                groupViewHolder.deviceType = groupView.findViewById(R.id.deviceType)
                return groupViewHolder
            }

            val childView = layoutInflater.inflate(R.layout.item_view_child_bind_device, parent, false)
            val childViewHolder = ChildViewHolder(childView)
            childViewHolder.rootView = childView
            childViewHolder.deviceName = childView.findViewById(R.id.deviceName)
            childViewHolder.deviceImage = childView.findViewById(R.id.deviceImage)
            return childViewHolder
        }

        override fun getItemCount(): Int {
            // Each non-empty group adds one title row plus one row per device, while empty groups
            // add nothing, which is why their titlePosition is -1.
            var itemCount = 0
            measDeviceMap.forEach {
                if (it.value.isNotEmpty()) {
                    itemCount += (1 + it.value.size)
                }
            }
            return itemCount
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == typeTitle) {
                val keys = ArrayList(measDeviceMap.keys)
                // Maps the row back to its group's index in key order, and that key selects the
                // display string below.
                val index = getTitleIndex(position)
                val deviceType = (holder as GroupViewHolder).deviceType!!
                deviceType.text = when (keys[index]) {
                    getString(R.string.device_bp_key) -> {
                        getString(R.string.device_bp)
                    }
                    getString(R.string.device_tp_key) -> {
                        getString(R.string.device_thermometer)
                    }
                    getString(R.string.device_bg_key) -> {
                        getString(R.string.device_bg)
                    }
                    getString(R.string.device_bo_key) -> {
                        getString(R.string.device_pulse_oximeter)
                    }
                    getString(R.string.device_wt_key) -> {
                        getString(R.string.device_body_fat)
                    }
                    else -> {
                        getString(R.string.two_dash)
                    }
                }
                return
            }

            val childViewHolder = holder as ChildViewHolder
            val device = getChildDevice(position)
            // The listener captures the device bound now, so a recycled row opens whichever device
            // it was last bound to.
            childViewHolder.rootView.setOnClickListener {
                val newFragment = DeviceInfoFragment.newInstance(getString(R.string.drawer_device), device)
                replaceFragment(newFragment)
            }
            // A user-set custom name wins over the device's own name.
            childViewHolder.deviceName.text = device.customName ?: device.deviceName

            var deviceImgResId = device.deviceImgResId
            val sb210Images = listOf("device_oximeter_sb210", "device_sb210_tw")
            // These two drawable names are interchangeable. The second is used only when the
            // profile's regionShortCode is TW, and the first otherwise, including when no profile
            // is loaded.
            if (sb210Images.contains(device.deviceImgResId)) {
                val userProfile = vmProfile.profile.value
                deviceImgResId = if (userProfile?.regionShortCode == "TW") sb210Images[1] else sb210Images[0]
            }
            childViewHolder.deviceImage.setImageResource(ResourceUtil.getDrawableResourceId(deviceImgResId!!))
        }

        override fun getItemViewType(position: Int): Int {
            // Linear scan of the title slots. The -1 entries for empty groups never match a real
            // position, so every row that is not a title is a device row.
            titlePosition.forEach {
                if (position == it) return typeTitle
            }
            return typeDevice
        }

        private fun getTitleIndex(position: Int): Int {
            for (index in 0 until measDeviceMap.keys.size) {
                if (position == titlePosition[index]) {
                    return index
                }
            }
            // -1 means the position is not a title; onBindViewHolder only calls this for title
            // rows.
            return -1
        }

        /**
         * Walks the non-empty groups, moving offset past each title and its children until offset
         * passes the position. It then backs offset up by that group's size so offset points at
         * the group's first child, and position minus offset is the index within the group. With
         * sizes 2, 0, 1, 0, 3, position 4 finds offset 5 after the third group, backs up to 4 and
         * gives index 0 there. Position 7 ends the loop at 9, backs up by 3 to 6 and gives index 1
         * of the last group.
         */
        private fun getChildDevice(position: Int): MeasurementDevice {
            var offset = 0
            var key = ""
            run {
                measDeviceMap.forEach {
                    val groupKey = it.key
                    val childCount = it.value.size
                    // return@forEach only skips to the next group, acting as continue.
                    if (childCount == 0) return@forEach
                    if (position < offset) {
                        offset -= measDeviceMap[key]!!.size
                        // return@run leaves the whole run block, ending the walk early.
                        return@run
                    }
                    offset++
                    offset += childCount
                    key = groupKey
                }
                // Covers positions inside the last non-empty group, where the loop ends without
                // the early exit.
                if (position < offset) {
                    offset -= measDeviceMap[key]!!.size
                }
            }

            val index = position - offset
            val device = measDeviceMap[key]!![index]
            // deviceNo is set to the 1-based place within the group each time the row is bound,
            // overwriting any earlier value on the shared object.
            device.deviceNo = index + 1
            return device
        }
    }

    /**
     * deviceType is filled in by onCreateViewHolder right after construction, so binding treats it
     * as non-null.
     */
    private inner class GroupViewHolder constructor(itemView: View)  : RecyclerView.ViewHolder(itemView) {
        var deviceType: TextView? = null
    }

    /**
     * All three fields are assigned in onCreateViewHolder before the holder is returned, so
     * binding reads them without null checks.
     */
    private inner class ChildViewHolder constructor(itemView: View)  : RecyclerView.ViewHolder(itemView) {
        lateinit var rootView: View
        lateinit var deviceName: TextView
        lateinit var deviceImage: ImageView
    }
}
