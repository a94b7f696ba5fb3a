/*
 * Shows a dashboard of the latest vital readings for either the signed-in user or a cared-for
 * user, chosen by comparing the USER_ID argument with the auth uid. onCreate reads the arguments
 * and obtains the view models. onViewCreated copies the last readings held in HealthViewModel into
 * the adapter and fills in gender and age from the own profile, the cached caring profiles or a
 * cloud query. A tap on a card is mapped back to its vital by view type, logged to analytics and
 * routed to another screen. Each target screen reads a shared view-model field that is set just
 * before replaceFragment.
 */
package com.velnetec.rossmaxconnect.advfragment.statics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.statics.manual.ManualFragment
import com.velnetec.rossmaxconnect.advfragment.statics.vm.WeightViewModel
import com.velnetec.rossmaxconnect.dashboard.DashboardAdapter
import com.velnetec.rossmaxconnect.dashboard.SpaceItemDecorator
import com.velnetec.rossmaxconnect.dashboard.ui.DashboardBgView
import com.velnetec.rossmaxconnect.dashboard.ui.DashboardBoView
import com.velnetec.rossmaxconnect.dashboard.ui.DashboardBpView
import com.velnetec.rossmaxconnect.dashboard.ui.DashboardTpView
import com.velnetec.rossmaxconnect.dashboard.ui.DashboardWtView
import com.velnetec.rossmaxconnect.databinding.FragmentDashboardBinding
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.user.Profile
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.fragment.health.HealthPageFragment
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModelFactory
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.FireAnalytics
import com.velnetec.rossmaxconnect.vm.VitalViewModel
import java.util.Calendar

open class DashboardFragment : BaseFragment() {

    private lateinit var userId: String

    private val dashboardAdapter = DashboardAdapter()

    private lateinit var vmProfile: ProfileViewModel
    private lateinit var vmHealth: HealthViewModel
    private lateinit var vmVital: VitalViewModel
    private lateinit var vmWeight: WeightViewModel

    private lateinit var binding: FragmentDashboardBinding

    protected lateinit var displayName: String

    private val rootViewResId = R.id.content_frame

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments become empty strings, and an empty userId takes the caring branch
        // below unless the auth uid is itself empty.
        userId = arguments?.getString(USER_ID).orEmpty()
        displayName = arguments?.getString(DISPLAY_NAME).orEmpty()

        vmProfile = getViewModel(ProfileViewModel::class.java, ProfileViewModelFactory(requireContext()))

        vmHealth = getViewModel(HealthViewModel::class.java)
        vmVital = getViewModel(VitalViewModel::class.java)
        vmWeight = getViewModel(WeightViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDashboardBinding.inflate(inflater, container, false)
        binding.vmHealth = vmHealth
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These are snapshots of the current LiveData values; a reading that arrives later is not
        // pushed into the adapter here. The order of adds sets the card order, null readings are
        // skipped, and vitalExist turns false when all five are null.
        val vitals = mutableListOf<Vital>()
        vmHealth.bpLastData.value?.apply(vitals::add)
        vmHealth.oxygenLastData.value?.apply(vitals::add)
        vmHealth.glucoseLastData.value?.apply(vitals::add)
        vmHealth.weightLastData.value?.apply(vitals::add)
        vmHealth.tempLastData.value?.apply(vitals::add)
        vmHealth.vitalExist.value = vitals.isNotEmpty()

        dashboardAdapter.setVitals(vitals)
        dashboardAdapter.onStaticClicked = onStatClicked
        dashboardAdapter.onEyeClicked = onEyeClicked

        binding.recyclerViewDashboard.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewDashboard.addItemDecoration(SpaceItemDecorator(15))
        // The adapter is attached 100 ms later, by which time the vitals and both click listeners
        // set above are already in place.
        binding.recyclerViewDashboard.postDelayed({
                                                      binding.recyclerViewDashboard.adapter = dashboardAdapter
                                                  }, 100)

        if (userId == ViApplication.auth.uid) {
            // Gender and age are set only if the own profile is already loaded; otherwise the
            // adapter keeps its current values.
            vmProfile.profile.value?.sex?.let { dashboardAdapter.gender = it }
            vmProfile.profile.value?.birthday?.apply { // Birthday
                val calendarBirthday = Calendar.getInstance()
                calendarBirthday.time = this.toDate()
                // Age counts calendar years, less one when this year's birthday has not yet come.
                dashboardAdapter.age = DateUtil.getAge(calendarBirthday)
            }
        } else {
            // caringProfiles is keyed by user id, so a cached profile is used without a network
            // call.
            vmProfile.caringProfiles.value?.get(userId)?.also { profile ->
                dashboardAdapter.gender = profile.sex
                val calendar = Calendar.getInstance()
                // Without a birthday, assume an age of 40
                val defaultBirthday = Calendar.getInstance()
                defaultBirthday.add(Calendar.YEAR, -40)
                // For example, with no birthday the calendar is set to today minus 40 years, so
                // getAge returns 40.
                calendar.time = profile.birthday?.toDate() ?: defaultBirthday.time
                dashboardAdapter.age = DateUtil.getAge(calendar)
            } ?: run {
                // caring profile not load yet
                DataManager.queryProfileData(userId, object : CloudStoreCallback<Profile> {
                    override fun onCompleted(success: Boolean, result: Profile?, e: Exception?) {
                        // success and e are not checked; only a non-null result updates the
                        // adapter. Storing it in caringProfiles lets the next visit take the
                        // cached branch, but only when that map already exists.
                        result?.also {
                            vmProfile.caringProfiles.value?.set(userId, it)

                            dashboardAdapter.gender = it.sex
                            val calendar = Calendar.getInstance()
                            // Without a birthday, assume an age of 40
                            val defaultBirthday = Calendar.getInstance()
                            defaultBirthday.add(Calendar.YEAR, -40)
                            calendar.time = it.birthday?.toDate() ?: defaultBirthday.time
                            dashboardAdapter.age = DateUtil.getAge(calendar)
                        }
                    }
                })
            }
        }
    }

    override fun onStart() {
        super.onStart()

        val titleBarStr = getString(R.string.health_dashboard)
        setActionBarTitle(titleBarStr)
        setToolbarLeftIcon(false)

        // This runs each time the screen becomes visible, so the shared caring mode and uid are
        // reset to this dashboard's user after other screens have changed them, and tf is cleared.
        vmHealth.caringMode.value = userId != ViApplication.auth.uid
        vmHealth.uid.value = userId
        vmHealth.tf.value = null
    }

    private fun classifyVital(view: View): Vital? {
        // Any view that is not one of the five dashboard card types yields null, which makes both
        // click listeners do nothing.
        return when (view) {
            is DashboardBpView -> vmHealth.bpLastData.value
            is DashboardBoView -> vmHealth.oxygenLastData.value
            is DashboardBgView -> vmHealth.glucoseLastData.value
            is DashboardWtView -> vmHealth.weightLastData.value
            is DashboardTpView -> vmHealth.tempLastData.value
            else -> null
        }
    }

    private val onStatClicked = View.OnClickListener { view ->
        classifyVital(view)?.apply {
            // A null auth uid makes the comparison false, so the event is logged with the caring
            // role.
            val role = if (ViApplication.auth.uid?.equals(userId) == true) "self" else "caring"
            val event = FireAnalytics.Event("onStatClicked", "VitalType", vitalType.type, "Role", role)
            FireAnalytics.logEvent(requireContext(), event)

            intentToPageFragment(vitalType)
        }
    }

    private val onEyeClicked = View.OnClickListener { view ->
        classifyVital(view)?.apply {
            val role = if (ViApplication.auth.uid?.equals(userId) == true) "self" else "caring"
            val event = FireAnalytics.Event("onEyeClicked", "VitalType", vitalType.type, "Role", role)
            FireAnalytics.logEvent(requireContext(), event)

            // A reading from either listed SKU is handed to WeightViewModel for
            // WG260DetailFragment. A reading with a null or empty SKU opens the manual edit
            // screen, and any other SKU opens the overview detail.
            if (listOf("RM_BF_WG260", "VU_HS_WG260").contains(deviceSKU)) {
                vmWeight.weight.value = this as Weight
                replaceFragment(WG260DetailFragment.newInstance())
            } else if (deviceSKU.isNullOrEmpty()) {
                toEdit(this)
            } else {
                intentToOverviewDetail(this)
            }
        }
    }

    private fun intentToOverviewDetail(vital: Vital) {
        // OverviewDetailFragment reads the vital from this field, so it must be set before the
        // replace.
        vmHealth.vital.value = vital
        replaceFragment(OverviewDetailFragment.newInstance())
    }

    private fun intentToPageFragment(type: Vital.Type) {
        // The health page opens on its chart view for the tapped vital type.
        vmHealth.currentPage.value = "CHART"
        vmHealth.healthVitalType.value = type

        val fragment = HealthPageFragment()
        // The comparison is case-sensitive, and a null auth uid counts as not equal, so caring
        // mode is used. PRE_TITLE carries the display name to the new page.
        if (!ViApplication.auth.uid.equals(userId, false)) {
            vmHealth.caringMode.value = true
            vmHealth.uid.value = userId
            val bundle = Bundle().apply {
                putString("PRE_TITLE", displayName)
            }
            fragment.arguments = bundle
        } else {
            vmHealth.caringMode.value = false
            // This branch runs only when the uid equals the non-null userId, so the !! cannot
            // throw here.
            vmHealth.uid.value = ViApplication.auth.uid!!
        }

        // The vital type's string is used as the fragment tag.
        replaceFragment(fragment, rootViewResId, type.toString())
    }

    private fun toEdit(vital: Vital) {
        // ManualFragment reads the vital from vmVital.manual, so it is set before the replace.
        vmVital.manual.value = vital
        replaceFragment(ManualFragment.Factory.create(vital.vitalType))
    }

    /**
     * The toolbar and the bottom navigation are both shown while the dashboard is on screen.
     */
    override val isToolbarVisible get(): Boolean {
        return true
    }

    override val isBottomNaviVisible get(): Boolean {
        return true
    }

    companion object {
        const val USER_ID = "USER_ID"
        const val DISPLAY_NAME = "DISPLAY_NAME"

        /**
         * Both arguments written here are the ones onCreate reads back; a fragment created any
         * other way falls back to empty strings.
         */
        fun newInstance(userId: String, displayName: String) = DashboardFragment().apply {
            arguments = Bundle().apply {
                putString(USER_ID, userId)
                putString(DISPLAY_NAME, displayName)
            }
        }
    }
}
