/*
 * Shows the health page for one vital type, chosen by the shared HealthViewModel's
 * healthVitalType. For that type it picks a layout, builds a matching ChartPage and feeds it list
 * and marker data through LiveData observers. The currentPage value ("CHART" or "LIST") drives
 * both the page's displayed state and which options menu is inflated. toolbarStatus tells back
 * handling whether a sub-view must be closed before leaving. View models are obtained in onCreate,
 * and onCreateView and onViewCreated read them, so that order is required.
 */
package com.velnetec.rossmaxconnect.fragment.health

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.velnetec.rossmaxconnect.BackPressedDelegate
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.statics.OverviewDetailFragment
import com.velnetec.rossmaxconnect.advfragment.statics.WG260DetailFragment
import com.velnetec.rossmaxconnect.advfragment.statics.manual.ManualFragment
import com.velnetec.rossmaxconnect.advfragment.statics.vm.WeightViewModel
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModelFactory
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.function.invisible
import com.velnetec.rossmaxconnect.measurement.ChartPage
import com.velnetec.rossmaxconnect.measurement.HealthBPPage
import com.velnetec.rossmaxconnect.measurement.HealthGlucosePage
import com.velnetec.rossmaxconnect.measurement.HealthSpO2Page
import com.velnetec.rossmaxconnect.measurement.HealthTemperaturePage
import com.velnetec.rossmaxconnect.measurement.HealthWeightPage
import com.velnetec.rossmaxconnect.measurement.chart.JTimeSwitcher
import com.velnetec.rossmaxconnect.measurement.data.HealthLiveData
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.vm.VitalViewModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HealthPageFragment : BaseFragment(), BackPressedDelegate {

    companion object {
        const val IS_SAVED_KEY = "IS_SAVED"
        const val SAVE_REQUEST_KEY = "SAVE_REQUEST"
    }

    private lateinit var vmProfile: ProfileViewModel

    private lateinit var vmWeight: WeightViewModel

    private lateinit var vmVital: VitalViewModel

    private lateinit var vmHealth: HealthViewModel
    /**
     * Assigned only in onViewCreated and only for the five handled vital types; any read before
     * that, or after the early return for an unknown type, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var editPage: ChartPage

    /**
     * Returns true when it closed a sub-view itself, so the caller skips its default back
     * navigation; returns false in the usual state so the page is left normally.
     */
    override fun onBackPressed(): Boolean {
        return if (vmHealth.toolbarStatus.value == HealthLiveData.Companion.SUBVIEW.OXYGEN_DETAIL) {
            vmHealth.markerDetailSpO2.value = null
            // Setting currentPage fires the observer from onViewCreated, which rebuilds the menu
            // and calls editPage.showState with the new page.
            vmHealth.currentPage.value = "CHART"
            setActionBarTitle(getString(R.string.health_oxygen))
            vmHealth.toolbarStatus.value = HealthLiveData.Companion.SUBVIEW.USUAL
            // Clearing this shared flag matters because onResume and onCreateOptionsMenu read it;
            // left true, the chart menu would stay hidden and the title would keep showing a date.
            JTimeSwitcher.isHourlyOxygenDetail = false
            true
        } else if (vmHealth.toolbarStatus.value == HealthLiveData.Companion.SUBVIEW.MODIFY) {
            // Leaving modify mode returns to the list page rather than the chart.
            vmHealth.currentPage.value = "LIST"
            vmHealth.isCurrentPageModify.value = false
            vmHealth.toolbarStatus.value = HealthLiveData.Companion.SUBVIEW.USUAL
            true
        } else {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view models must exist before onCreateView, which reads vmHealth.healthVitalType to
        // choose the layout.
        vmProfile = getViewModel(ProfileViewModel::class.java, ProfileViewModelFactory(requireContext()))
        vmHealth = getViewModel(HealthViewModel::class.java)
        vmVital = getViewModel(VitalViewModel::class.java)
        vmWeight = getViewModel(WeightViewModel::class.java)
        // Clears any marker left from an earlier visit, so the first setTopData call after
        // observers attach receives null.
        vmHealth.markerVital.value = null
    }

    override fun onResume() {
        super.onResume()

        // Keeps the screen on only while the page is in the foreground; onPause clears the flag
        // again.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // set title
        when (vmHealth.healthVitalType.value) {
            Vital.Type.BLOOD_PRESSURE -> {
                setActionBarTitle(getString(R.string.health_blood_pressure))
            }
            Vital.Type.BODY_TEMPERATURE -> {
                setActionBarTitle(getString(R.string.health_temperature))
            }
            Vital.Type.BLOOD_GLUCOSE -> {
                setActionBarTitle(getString(R.string.health_glucose))
            }
            Vital.Type.SPO2 -> {
                // In hourly SpO2 detail the title becomes the marker's date; if markerSpO2 is null
                // the title is left unchanged.
                if (JTimeSwitcher.isHourlyOxygenDetail) {
                    vmHealth.markerSpO2.value?.let {
                        // index is counted in days; the base is 2019-01-01 00:00 (UTC+8) in seconds
                        val seconds = Math.round(it.index * 24) * 3600 + 1546272000
                        setActionBarTitle(DateUtil.getDetailDate(seconds * 1000L))
                    }
                } else {
                    setActionBarTitle(getString(R.string.health_oxygen))
                }
            }
            Vital.Type.WEIGHT -> {
                setActionBarTitle(getString(R.string.health_weight))
            }
            else -> {
            }
        }

        setToolbarLeftIcon(true)
    }

    override fun onPause() {
        super.onPause()
        // This removes only observers owned by the fragment itself; those registered in
        // onViewCreated use viewLifecycleOwner, so they are not removed here.
        vmHealth.currentPage.removeObservers(this)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // A null or BLOOD_PRESSURE type falls to the blood pressure layout.
        val res = when (vmHealth.healthVitalType.value) {
            Vital.Type.BODY_TEMPERATURE -> {
                inflater.inflate(R.layout.health_tp_page, container, false)
            }
            Vital.Type.BLOOD_GLUCOSE -> {
                inflater.inflate(R.layout.health_bg_page, container, false)

            }
            Vital.Type.SPO2 -> {
                inflater.inflate(R.layout.health_spo2_page, container, false)
            }
            Vital.Type.WEIGHT -> {
                inflater.inflate(R.layout.health_wt_page, container, false)
            }
            else -> {
                inflater.inflate(R.layout.health_bp_page, container, false)
            }
        }
        // Without this call onCreateOptionsMenu would never run for this fragment.
        setHasOptionsMenu(true)
        return res
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A single observer serves whichever list the vital type selects; it pushes the list into
        // the page and toggles the empty-state view by whether the list has entries.
        val moduleObserver = Observer<List<Vital>> { t ->
            editPage.updateList(t)

            view.findViewById<View>(R.id.cl_health_empty).invisible(!t.isEmpty())
        }
        val isRTLLayout =
            TextUtils.getLayoutDirectionFromLocale(ViApplication.locale) == View.LAYOUT_DIRECTION_RTL

        // Each branch records currentType, which setMenuIconState later reads, and wraps this
        // fragment in a WeakReference before handing it to the page.
        when (vmHealth.healthVitalType.value) {
            Vital.Type.BLOOD_PRESSURE -> {
                vmHealth.currentType.value = HealthLiveData.Companion.TYPE.BP
                editPage = HealthBPPage(WeakReference(this), vmHealth, isRTLLayout)
                vmHealth.bpListData.observe(viewLifecycleOwner, moduleObserver)
            }
            Vital.Type.BODY_TEMPERATURE -> {
                vmHealth.currentType.value = HealthLiveData.Companion.TYPE.Temp
                editPage = HealthTemperaturePage(WeakReference(this), vmHealth, isRTLLayout)
                vmHealth.tempListData.observe(viewLifecycleOwner, moduleObserver)
            }
            Vital.Type.BLOOD_GLUCOSE -> {
                vmHealth.currentType.value = HealthLiveData.Companion.TYPE.BG
                editPage = HealthGlucosePage(WeakReference(this), vmHealth, isRTLLayout)
                vmHealth.glucoseListData.observe(viewLifecycleOwner, moduleObserver)
            }
            Vital.Type.SPO2 -> {
                vmHealth.currentType.value = HealthLiveData.Companion.TYPE.Oxygen
                editPage = HealthSpO2Page(WeakReference(this), vmHealth, isRTLLayout)
                vmHealth.oxygenListData.observe(viewLifecycleOwner, moduleObserver)
            }
            Vital.Type.WEIGHT -> {
                vmHealth.currentType.value = HealthLiveData.Companion.TYPE.Weight
                editPage = HealthWeightPage(WeakReference(this), vmHealth, vmProfile, isRTLLayout)
                vmHealth.weightListData.observe(viewLifecycleOwner, moduleObserver)
            }
            else -> {
                // For an unknown or null type no page is built; after one second the activity's
                // back navigation runs, and the return skips all observer setup below.
                lifecycleScope.launch {
                    delay(1000)
                    requireActivity().onBackPressed()
                }
                return
            }
        }

        // The page ignores input for the first 2000 ms.
        editPage.isEnabled = false // enabled again after the delay below


        // Each page change invalidates the options menu, so onCreateOptionsMenu inflates the menu
        // for the new page.
        vmHealth.currentPage.observe(viewLifecycleOwner, { page ->
            activity?.invalidateOptionsMenu()
            editPage.showState(page)
        })
        // Three marker sources all feed setTopData, so the top area shows whichever marker changed
        // last.
        vmHealth.markerVital.observe(viewLifecycleOwner, { vital ->
            editPage.setTopData(vital)
        })
        vmHealth.markerSpO2.observe(viewLifecycleOwner, { vital ->
            editPage.setTopData(vital)
        })
        vmHealth.markerDetailSpO2.observe(viewLifecycleOwner, { vital ->
            editPage.setTopData(vital)
        })


        // Posted on the view, so it runs on the main thread after 2000 ms.
        this@HealthPageFragment.requireView().postDelayed({
            editPage.isEnabled = true
        }, 2000)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Any other currentPage value, including null, inflates no menu; in hourly oxygen detail
        // the chart page shows no menu either.
        when (vmHealth.currentPage.value) {
            "CHART" -> {
                if (!JTimeSwitcher.isHourlyOxygenDetail) {
                    vmHealth.toolbarStatus.value = HealthLiveData.Companion.SUBVIEW.USUAL
                    inflater.inflate(R.menu.health_chart, menu)
                    setMenuIconState(vmHealth.currentType.value, menu)
                }
            }
            "LIST" -> {
                vmHealth.toolbarStatus.value = HealthLiveData.Companion.SUBVIEW.USUAL
                inflater.inflate(R.menu.health_list, menu)
                setMenuIconState(vmHealth.currentType.value, menu)
            }
        }
    }

    /**
     * Despite its name, iconId is a Boolean that is true when any filter for the current type is
     * set. Example: BP with only a scene filter gives true, so item 0 is shown; no BP filters
     * gives false, so item 1 is shown. A null type changes nothing. The result depends on the item
     * order in the inflated menu.
     */
    private fun setMenuIconState(type: HealthLiveData.Companion.TYPE?, menu: Menu?) {
        val iconId = when (type) {
            HealthLiveData.Companion.TYPE.BP -> {
                (vmHealth.bpFilterSceneData.value != null) || (vmHealth.bpFilterTimeData.value != null)
            }
            HealthLiveData.Companion.TYPE.BG -> {
                (vmHealth.bgFilterMealData.value != null) || (vmHealth.bgFilterTimeData.value != null)
            }
            HealthLiveData.Companion.TYPE.Oxygen -> {
                (vmHealth.oxygenFilterTimeData.value != null)
            }
            HealthLiveData.Companion.TYPE.Weight -> {
                (vmHealth.weightFilterTimeData.value != null)
            }
            HealthLiveData.Companion.TYPE.Temp -> {
                (vmHealth.tempFilterTimeData.value != null)
            }
            else -> {
                null
            }
        }
        if (iconId == true) {
            menu?.getItem(0)?.isVisible = true
        } else if (iconId == false) {
            menu?.getItem(1)?.isVisible = true
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // Each of these two items switches to the other page; the currentPage observer then
            // rebuilds the menu.
            item.itemId == R.id.chart -> {
                vmHealth.currentPage.value = "LIST"
                true
            }

            item.itemId == R.id.list -> {
                vmHealth.currentPage.value = "CHART"
                true
            }

            // Both filter items open FilterFragment, tagged with the vital type's name; a null
            // type falls back to BLOOD_PRESSURE.
            item.itemId == R.id.filter || (item.itemId == R.id.filter_use) -> {
                replaceFragment(
                    FilterFragment(),
                    R.id.content_frame,
                    (vmHealth.healthVitalType.value ?: Vital.Type.BLOOD_PRESSURE).toString()
                )
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Opens a detail screen chosen by the selected vital's device SKU. The two listed WG260 SKUs
     * get their own screen, and a null SKU opens the manual-entry screen. The other listed SKUs
     * and any unlisted one all open the overview detail.
     */
    fun toDetailPage() {
        val type = vmHealth.healthVitalType.value ?: Vital.Type.BLOOD_PRESSURE
        when ((vmHealth.vital.value as Vital?)?.deviceSKU) {
            "VU_HS_LS212-B", "RM_BF_LS212-B" -> {
                replaceFragment(
                    OverviewDetailFragment.newInstance(2),
                    R.id.content_frame,
                    type.toString()
                )
            }
            "RM_BF_WG260", "VU_HS_WG260" -> {
                // The selected vital must be a Weight here, or the cast throws ClassCastException.
                vmWeight.weight.value = (vmHealth.vital.value as Weight)
                replaceFragment(
                    WG260DetailFragment.newInstance(2),
                    R.id.content_frame,
                    type.toString()
                )
            }
            "VU_HS_QR" -> {
                replaceFragment(
                    OverviewDetailFragment.newInstance(2),
                    R.id.content_frame,
                    type.toString()
                )
            }

            null -> {
                // A null SKU also results when vmHealth.vital itself is null; the !! then throws,
                // so callers must have set vmHealth.vital first.
                val vital = vmHealth.vital.value!!
                vmVital.manual.value = vital as Vital
                replaceFragment(
                    ManualFragment.Factory.create(vital.vitalType, 2),
                    R.id.content_frame,
                    type.toString()
                )
            }
            else -> {
                replaceFragment(
                    OverviewDetailFragment.newInstance(2),
                    R.id.content_frame,
                    type.toString()
                )
            }
        }
    }

    /**
     * Hides the bottom navigation and keeps the toolbar shown while this page is displayed.
     */
    override val isBottomNaviVisible get(): Boolean {
        return false
    }

    override val isToolbarVisible get(): Boolean {
        return true
    }
}
