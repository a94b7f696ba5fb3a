/*
 * Hosts the main signed-in screen. A bottom bar swaps top-level fragments in one content frame, a
 * navigation host frame takes over for separate flows, and a web view is pinned over the content
 * frame or moved past its end edge. On creation it builds the view models, wires the views and the
 * login page, and then moveToStartPage either shows the login page or loads the profile. After
 * that, moveToMainPage writes statistics, handles any deep link and fetches all vital data through
 * loadVital. Profile updates feed VUBleManager's user info and load the region config that getUrl
 * reads, while the permission and web view observers are attached in onStart and removed in
 * onStop.
 */
package com.velnetec.rossmaxconnect

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.velnetec.rossmaxconnect.advfragment.caring.CaringAdvFragment
import com.velnetec.rossmaxconnect.advfragment.caring.LoadViewModel
import com.velnetec.rossmaxconnect.advfragment.measure.MeasureMainFragment
import com.velnetec.rossmaxconnect.advfragment.measure.WebViewModel
import com.velnetec.rossmaxconnect.advfragment.measure.delegate.BpError
import com.velnetec.rossmaxconnect.advfragment.measure.delegate.MeasError
import com.velnetec.rossmaxconnect.advfragment.measure.delegate.TpError
import com.velnetec.rossmaxconnect.advfragment.menu.MenuFragment
import com.velnetec.rossmaxconnect.advfragment.statics.DashboardFragment
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.invitation.DeepLinkUtil
import com.velnetec.rossmaxconnect.datastore.invitation.InvitationUserRegistry
import com.velnetec.rossmaxconnect.datastore.user.Profile
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.datastore.vital.Spo2
import com.velnetec.rossmaxconnect.datastore.vital.Temperature
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.fragment.device.DeviceInitFragment
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModelFactory
import com.velnetec.rossmaxconnect.login.LoginPage
import com.velnetec.rossmaxconnect.login.LoginPageDelegate
import com.velnetec.rossmaxconnect.measurement.data.FirestoreDoc
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog
import com.velnetec.rossmaxconnect.upgrade.UpgradeActivity
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.FireAnalytics
import com.velnetec.rossmaxconnect.utils.FireAnalytics.Event
import com.velnetec.rossmaxconnect.utils.PreferenceUtil
import com.velnetec.rossmaxconnect.vm.AppViewModel
import com.velnetec.rossmaxconnect.vm.RegionConfigViewModel
import com.lormetro.vuioht.VUBleManager
import com.lormetro.vuioht.VUUserInfo
import java.util.Calendar

/**
 * The lateinit fields are set in onCreate, initToolBar or initBottomNavi, and reading any of them
 * before that throws. Sign-in results and the restart dialog leave this activity through the
 * splash screen rather than resetting its state in place.
 */
class MainAdvActivity : ViActivity() {
    /**
     * Left public, unlike the other view models, and built with ProfileViewModelFactory in
     * onCreate.
     */
    lateinit var vmProfile: ProfileViewModel
    private lateinit var vmHealth: HealthViewModel
    private lateinit var vmApp: AppViewModel
    private lateinit var loadViewModel: LoadViewModel
    private lateinit var vmWeb: WebViewModel
    /**
     * Created lazily through its factory on first access; both the profile observer and getUrl use
     * it.
     */
    private val vmRegionConfig: RegionConfigViewModel by viewModels { RegionConfigViewModel.factory }
    /**
     * Time in milliseconds of the last exit toast; starting at 0 means the first press with an
     * empty back stack always shows the toast.
     */
    private var backPressedTime: Long = 0

    private lateinit var toolbar: Toolbar
    private lateinit var bottomNavigationView: BottomNavigationView

    private lateinit var rootView: ConstraintLayout
    private lateinit var webView: WebView
    /**
     * oriFrame is the content frame of the bottom-bar fragments and naviFrame the navigation host;
     * each switch method below shows one and hides the other.
     */
    private lateinit var oriFrame: View
    private lateinit var naviFrame: View

    private lateinit var navHostFragment: NavHostFragment
    private lateinit var navController: NavController

    /**
     * Created in onCreate; while shown, it gets first claim on back presses and activity results.
     */
    private lateinit var loginPage: LoginPage

    /**
     * Registered as a property initializer, since registerForActivityResult must be called before
     * the activity starts. An OK result from the upgrade screen restarts the app from the splash
     * screen, and any other result is ignored.
     */
    private val upgradeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            SplashActivity.relaunchApp(this)
        }
    }

    /**
     * Until PreferenceUtil.isPermissionDeniedTwice returns true for this kind, each request is
     * only recorded through permissionDenied. Once it returns true, a dialog explains the
     * permission and its button opens the app's system settings page.
     */
    private val obsNeedPermission = Observer<AppViewModel.NeedPermission?> { need ->
        need ?: return@Observer
        if (!PreferenceUtil.isPermissionDeniedTwice(this, need.toString())) {
            PreferenceUtil.permissionDenied(this, need.toString())
            // Clearing the request lets the same kind be raised again later and keeps a
            // re-attached observer from replaying it, since LiveData hands its latest value to new
            // observers.
            vmApp.needPermission.value = null
            return@Observer
        }
        val title = when (need) {
            AppViewModel.NeedPermission.BLE -> getString(R.string.perm_bt_title)
            AppViewModel.NeedPermission.CAM -> getString(R.string.perm_cam_title)
        }
        val message = when (need) {
            AppViewModel.NeedPermission.BLE -> {
                // Android 12 (S) and later gate Bluetooth scanning on the nearby devices
                // permission, while older versions gate it on location, so the text names the one
                // this device needs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    getString(R.string.perm_bt_nearby_device)
                } else {
                    getString(R.string.perm_bt_location)
                }
            }

            AppViewModel.NeedPermission.CAM -> getString(R.string.perm_cam_message)
        }
        // The request is cleared right after show, not when the dialog closes, and only the
        // neutral button opens settings.
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setNeutralButton(R.string.cmn_ok) { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", "com.velnetec.RossmaxConnect", null)
                intent.data = uri
                startActivity(intent)
            }
            .show()
        vmApp.needPermission.value = null
    }

    /**
     * Driven by WebViewModel.isShown, this moves the web view by rewriting its horizontal
     * constraints inside rootView.
     */
    private val obsShown = Observer<Boolean> { isShown ->
        val constraintSet = ConstraintSet().apply {
            // clone copies the constraints currently applied, so only the two edges edited here
            // change.
            clone(rootView)
            // Reset webView
            clear(webView.id, ConstraintSet.START)
            clear(webView.id, ConstraintSet.END)
        }
        // When shown, the page is reloaded with the anchor getUrl picks from the current type and
        // error, and both edges are tied to the content frame so the page covers it exactly.
        if (isShown) {
            val type = vmWeb.type.value
            webView.loadUrl(getUrl(type, vmWeb.error.value))
            constraintSet.connect(webView.id, ConstraintSet.START, R.id.content_frame, ConstraintSet.START)
            constraintSet.connect(webView.id, ConstraintSet.END, R.id.content_frame, ConstraintSet.END)

            // An absent type is logged as an empty string rather than being skipped.
            val vitalType = vmWeb.type.value?.type ?: ""
            Event("Standard", "VitalType", vitalType).also {
                FireAnalytics.logEvent(this, it)
            }

            "StandardView-${vmWeb.type.value?.type}".also {
                Event(
                    FirebaseAnalytics.Event.SCREEN_VIEW,
                    FirebaseAnalytics.Param.SCREEN_NAME,
                    it,
                    FirebaseAnalytics.Param.SCREEN_CLASS,
                    it
                ).also { event ->
                    FireAnalytics.logEvent(this, event)
                }
            }
        } else {
            // When hidden, the start edge sits on the content frame's end and the end edge on the
            // guideline, placing the web view past the content frame instead of over it.
            constraintSet.connect(webView.id, ConstraintSet.START, R.id.content_frame, ConstraintSet.END)
            constraintSet.connect(webView.id, ConstraintSet.END, R.id.guide_line_main_adv, ConstraintSet.END)
        }
        // applyTo replaces rootView's constraints with the edited set.
        constraintSet.applyTo(rootView)
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        if (loginPage.isShow() && loginPage.onBackPressed()) {
            return
        } else if (naviFrame.visibility == View.VISIBLE) {
            // While a navigation flow is visible, the press goes to onBackPressedDispatcher so
            // that registered back callbacks handle it.
            onBackPressedDispatcher.onBackPressed()
            return
        }

        val fragment =
            supportFragmentManager.findFragmentById(R.id.content_frame)
        // Fragments implementing BackPressedDelegate return true to keep the press for themselves.
        if (fragment is BackPressedDelegate) {
            if (fragment.onBackPressed()) return
        }

        // The exit guard applies only with an empty back stack. A press at 10000 ms with
        // backPressedTime 0 passes the 3000 ms test, stores 10000 and shows the toast. A second
        // press at 11500 ms is 1500 ms later, fails the test and reaches super, which finishes the
        // activity; a press at 14000 ms would instead toast again.
        if (supportFragmentManager.backStackEntryCount <= 0 &&
            System.currentTimeMillis() - backPressedTime >= 3000
        ) {
            backPressedTime = System.currentTimeMillis()
            Toast.makeText(this, getString(R.string.back_again_exit), Toast.LENGTH_SHORT).show()
            return
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (vmHealth.ignoreConfigurationChanged.value == true) {
            return
        }
    }

    /**
     * The order matters here. View models exist before anything reads them, initBottomNavi runs
     * before moveToStartPage because that method toggles the bottom bar, and loginPage.init
     * precedes moveToStartPage, which may show the login page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        FireAnalytics.unitLogged = false

        // Each view model is scoped to this activity, so fragments that request activity-scoped
        // view models share these instances.
        vmApp = ViewModelProvider(this)[AppViewModel::class.java]
        vmHealth = ViewModelProvider(this)[HealthViewModel::class.java]
        vmProfile = ViewModelProvider(
            this,
            ProfileViewModelFactory(this)
        )[ProfileViewModel::class.java]
        loadViewModel = ViewModelProvider(this)[LoadViewModel::class.java]
        vmWeb = ViewModelProvider(this)[WebViewModel::class.java]

        setContentView(R.layout.activity_main_adv)

        val topView = findViewById<View>(R.id.main)
        // Pads the root by the system bar insets except at the bottom; setBottomNaviVisible later
        // replaces this listener.
        ViewCompat.setOnApplyWindowInsetsListener(topView) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0)
            insets
        }
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)

        initToolBar()
        initBottomNavi()

        rootView = findViewById(R.id.main)
        webView = findViewById(R.id.web_view_main_adv)
        // These settings hold for every URL loaded later, both in onStart and in obsShown.
        webView.settings.javaScriptEnabled = true
        // Enable pinch zoom
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = true

        // LoginPage draws into the root frame layout, and both sign-in outcomes restart the app
        // through the splash screen, success only after closing the page. The third argument opens
        // UpgradeActivity in create mode, and its result goes to upgradeLauncher.
        loginPage = LoginPage(this,
            findViewById<ViewGroup>(R.id.frame_layout_main_adv_root),
            object : LoginPageDelegate {
                override fun onSignInSuccess() {
                    loginPage.close()
                    SplashActivity.relaunchApp(this@MainAdvActivity)
                }

                override fun onSignInFail() {
                    SplashActivity.relaunchApp(this@MainAdvActivity)
                }
            },
            {
                val intent = Intent(this, UpgradeActivity::class.java)
                intent.putExtra("CREATE_MODE", true)
                upgradeLauncher.launch(intent)
            }
        )
        loginPage.init()
        moveToStartPage()


        // The cast throws if that container holds any other fragment; the switchTo methods later
        // swap this controller's graph.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.navi_content_frame) as NavHostFragment
        navController = navHostFragment.navController
        oriFrame = findViewById<View>(R.id.content_frame)
        naviFrame = findViewById<View>(R.id.navi_content_frame)

        // Each non-null profile update pushes sex, age and height into VUBleManager and loads the
        // region config for the profile's region code. A null profile is ignored.
        vmProfile.profile.observe(this) { profile ->
            if (profile != null) {
                // Only the exact string male maps to Male; any other value, including null, gives
                // Female.
                val sex = if (profile.sex == "male") {
                    VUUserInfo.Sex.Male
                } else {
                    VUUserInfo.Sex.Female
                }
                val birthday = Calendar.getInstance()
                // With no birthday on the profile, the date falls back to today minus 40 years, so
                // getAge yields 40.
                val defaultBirthday = Calendar.getInstance()
                defaultBirthday.add(Calendar.YEAR, -40)
                birthday.time = profile.birthday?.toDate() ?: defaultBirthday.time
                // Age is the difference of calendar years, less one when this year's birthday
                // has not yet come.
                val age = DateUtil.getAge(birthday)
                val height = profile.height
                val userInfo = VUUserInfo(sex, age, height.toDouble(), false)
                VUBleManager.getInstance().setUserInfo(userInfo)

                vmRegionConfig.loadRegionConfig(profile.regionShortCode)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow reports android.R.id.home and is handled as a back press; super
        // still runs afterwards and its result is returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Attaching here and removing in onStop means permission dialogs and web view moves only
        // happen while the activity is visible.
        vmApp.needPermission.observe(this, obsNeedPermission)
        vmWeb.isShown.observe(this, obsShown)
        // Every start reloads the base page without an anchor; obsShown loads the anchored page
        // when the view is shown.
        webView.loadUrl(getUrl())
    }

    override fun onStop() {
        vmApp.needPermission.removeObserver(obsNeedPermission)
        vmWeb.isShown.removeObserver(obsShown)
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // While the login page is shown it alone receives results, and super is skipped for them.
        if (loginPage.isShow()) {
            loginPage.onActivityResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The action bar starts hidden with its up arrow set. The switchTo flow methods show it, and
     * switchToOriFrame hides it again.
     */
    private fun initToolBar() {
        toolbar = findViewById(R.id.toolbar_main_adv)
        toolbar.setTitleTextColor(Color.WHITE)
        toolbar.setNavigationIcon(R.drawable.btn_back)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.hide()
    }

    private fun initBottomNavi() {
        bottomNavigationView = findViewById(R.id.bottom_navi_view_main_adv)
        // Each bottom bar title is rewritten in upper case once, at start-up.
        bottomNavigationView.menu.run {
            for (index in 0 until size()) {
                getItem(index).also {
                    it.title = it.title.toString().uppercase()
                }
            }
        }

        // Each known item replaces the content frame through switchFragmentToTop, and returning
        // true marks it selected. An unknown id returns false, which leaves the selection
        // unchanged.
        bottomNavigationView.setOnNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.navi_item_measure -> {
                    switchFragmentToTop(MeasureMainFragment())
                    true
                }

                R.id.navi_item_statistics -> {
                    // When LoadViewModel.caringLoaded is true, the flag is reset and all vitals
                    // are reloaded before the dashboard opens; otherwise the dashboard opens at
                    // once on the data already held. A missing profile or registry gives an empty
                    // user id and display name.
                    if (loadViewModel.caringLoaded.value == true) {
                        loadViewModel.caringLoaded.value = false
                        loadVital {
                            val userId =
                                vmProfile.profile.value?.userRegistry?.userId ?: ""
                            val displayName =
                                vmProfile.profile.value?.userRegistry?.displayName ?: ""
                            switchFragmentToTop(DashboardFragment.newInstance(userId, displayName))
                        }
                    } else {
                        val userId = vmProfile.profile.value?.userRegistry?.userId ?: ""
                        val displayName =
                            vmProfile.profile.value?.userRegistry?.displayName ?: ""
                        switchFragmentToTop(DashboardFragment.newInstance(userId, displayName))
                    }
                    true
                }

                R.id.navi_item_caring -> {
                    switchFragmentToTop(CaringAdvFragment())
                    true
                }

                R.id.navi_item_menu -> {
                    switchFragmentToTop(MenuFragment())
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Pops every back stack entry and then replaces the content frame with the fragment, tagged by
     * its simple class name. The pops and the commit are queued in call order, so the stack is
     * empty when the replace runs. commitAllowingStateLoss avoids the exception a plain commit
     * throws after state is saved, but the change is then lost if the activity is recreated.
     */
    private fun switchFragmentToTop(fragment: Fragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val count = supportFragmentManager.backStackEntryCount
        for (i in 0 until count) {
            supportFragmentManager.popBackStack()
        }

        fragmentTransaction.replace(R.id.content_frame, fragment, fragment.javaClass.simpleName)
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Leaves a navigation flow: the empty graph drops the flow's fragments, the action bar hides
     * and the bottom bar returns.
     */
    fun switchToOriFrame(isNeedToMeasureFragment: Boolean) {
        navController.setGraph(R.navigation.navi_graph_empty)
        supportActionBar?.hide()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setBottomNaviVisible(true)

        val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        // Selecting the measure item fires the bottom bar listener, which queues a replace with
        // MeasureMainFragment. The frame swap waits 100 ms so that the replace can run before the
        // content frame is shown. Without that request, or when measuring is already on screen,
        // the frames swap at once.
        if (isNeedToMeasureFragment && fragment !is MeasureMainFragment) {
            bottomNavigationView.selectedItemId = R.id.navi_item_measure
            Handler(Looper.getMainLooper()).postDelayed({
                oriFrame.visibility = View.VISIBLE
                naviFrame.visibility = View.GONE
            }, 100)
        } else {
            oriFrame.visibility = View.VISIBLE
            naviFrame.visibility = View.GONE
        }
    }

    /**
     * Enters the baby measurement flow. The navigation host shows its graph, the content frame is
     * hidden, the action bar is shown with its up arrow and the bottom bar is removed.
     */
    fun switchToBabyMeasurement() {
        navController.setGraph(R.navigation.navi_graph_baby_measurement)
        oriFrame.visibility = View.GONE
        naviFrame.visibility = View.VISIBLE
        supportActionBar?.show()
        setBottomNaviVisible(false)
    }

    /**
     * Follows the same steps as switchToBabyMeasurement with the baby manager graph;
     * switchToOriFrame undoes them.
     */
    fun switchToBabyManager() {
        navController.setGraph(R.navigation.navi_graph_baby_manager)
        oriFrame.visibility = View.GONE
        naviFrame.visibility = View.VISIBLE
        supportActionBar?.show()
        setBottomNaviVisible(false)
    }

    /**
     * Follows the same steps as switchToBabyMeasurement with the import graph.
     */
    fun switchToImport() {
        navController.setGraph(R.navigation.navi_graph_import)
        oriFrame.visibility = View.GONE
        naviFrame.visibility = View.VISIBLE
        supportActionBar?.show()
        setBottomNaviVisible(false)
    }

    /**
     * Follows the same steps as switchToBabyMeasurement with the export graph.
     */
    fun switchToExport() {
        navController.setGraph(R.navigation.navi_graph_export)
        oriFrame.visibility = View.GONE
        naviFrame.visibility = View.VISIBLE
        supportActionBar?.show()
        setBottomNaviVisible(false)
    }

    /**
     * Collects the provider id of each sign-in provider linked to the current user, or an empty
     * list when there is no user.
     */
    private fun updateProviderIds() {
        vmProfile.providerIds.value = ViApplication.auth.currentUser
            ?.providerData
            ?.map {
                it.providerId
            } ?: listOf()
    }

    /**
     * Clears all five vital lists and then fetches every vital of the current user, filling the
     * lists by type. Because of the clearing, a type missing from the result, or a failed query
     * with null data, leaves an empty list rather than older data. The loading dialog stays until
     * the callback runs, and onFinished runs before it is dismissed, whether or not the query
     * succeeded. uid!! throws without a signed-in user.
     */
    private fun loadVital(onFinished: (() -> Unit)? = null) {
        val loadingDialog = ViLoadingDialog.show(this)
        FirestoreDoc.instance.setAllBPData(vmHealth, listOf())
        FirestoreDoc.instance.setAllSpO2Data(vmHealth, listOf())
        FirestoreDoc.instance.setAllBgData(vmHealth, listOf())
        FirestoreDoc.instance.setAllWtData(vmHealth, listOf())
        FirestoreDoc.instance.setAllTpData(vmHealth, listOf())
        DataManager.queryAllVitalData(
            ViApplication.auth.uid!!,
            true,
            object : CloudStoreCallback<Map<Vital.Type, List<Vital>>> {
                override fun onCompleted(
                    isSuccess: Boolean,
                    data: Map<Vital.Type, List<Vital>>?,
                    exception: Exception?
                ) {
                    // Collects the types that returned at least one entry, for
                    // FireAnalytics.logUnit. For example, BLOOD_PRESSURE with 3 entries and WEIGHT
                    // with none gives only BLOOD_PRESSURE, while the weight list is set to empty.
                    val types = ArrayList<Vital.Type>()
                    data?.forEach {
                        when (it.key) {
                            Vital.Type.BLOOD_PRESSURE -> {
                                // Each cast assumes the list under a key holds that key's
                                // subclass; a mismatch throws ClassCastException.
                                val list = it.value.map { it as BloodPressure }
                                FirestoreDoc.instance.setAllBPData(vmHealth, list)
                                if (list.isNotEmpty()) {
                                    types.add(it.key)
                                }
                            }

                            Vital.Type.SPO2 -> {
                                val list = it.value.map { it as Spo2 }
                                FirestoreDoc.instance.setAllSpO2Data(vmHealth, list)
                                if (list.isNotEmpty()) {
                                    types.add(it.key)
                                }
                            }

                            Vital.Type.BLOOD_GLUCOSE -> {
                                val list = it.value.map { it as Glucose }
                                FirestoreDoc.instance.setAllBgData(vmHealth, list)
                                if (list.isNotEmpty()) {
                                    types.add(it.key)
                                }
                            }

                            Vital.Type.WEIGHT -> {
                                val list = it.value.map { it as Weight }
                                FirestoreDoc.instance.setAllWtData(vmHealth, list)
                                if (list.isNotEmpty()) {
                                    types.add(it.key)
                                }
                            }

                            Vital.Type.BODY_TEMPERATURE -> {
                                val list = it.value.map { it as Temperature }
                                FirestoreDoc.instance.setAllTpData(vmHealth, list)
                                if (list.isNotEmpty()) {
                                    types.add(it.key)
                                }
                            }
                        }
                    }
                    FireAnalytics.logUnit(this@MainAdvActivity, types)
                    onFinished?.invoke()
                    loadingDialog.dismiss()
                }
            })
    }

    /**
     * With no signed-in user, the login page is shown, the bottom bar is hidden and the method
     * returns before any fragment is placed. Otherwise MeasureMainFragment is placed first, the
     * profile is queried if it is missing, and moveToMainPage follows.
     */
    private fun moveToStartPage() {
        // Creates an exception only to print a stack trace naming the current user; nothing is
        // thrown.
        Exception("MainAdv A: ${ViApplication.auth.currentUser}").printStackTrace()
        val startFragment = if (ViApplication.auth.currentUser == null) {
            loginPage.show()
            setBottomNaviVisible(false)
            return
        } else if (vmProfile.profile.value == null) {
            MeasureMainFragment()
        } else {
            MeasureMainFragment()
        }
        switchFragmentToTop(startFragment)

        // Get user profile and vital if needed
        if (vmProfile.profile.value == null) {
            // A failed query shows the restart dialog. A success stores the profile, which the
            // profile observer also receives, and then continues to moveToMainPage.
            val loadingDialog = ViLoadingDialog.show(this)
            DataManager.queryProfileData(
                ViApplication.auth.currentUser!!.uid,
                object : CloudStoreCallback<Profile> {
                    override fun onCompleted(
                        isSuccess: Boolean,
                        data: Profile?,
                        exception: Exception?
                    ) {
                        loadingDialog.dismiss()
                        if (isSuccess) {
                            vmProfile.profile.value = data
                            moveToMainPage()
                        } else {
                            showRestartDialog()
                        }
                    }
                }
            )
        } else {
            moveToMainPage()
        }
    }

    /**
     * Shows or hides the bottom bar and swaps the root's inset listener to match. Bottom padding
     * is 0 with the bar shown and the system bar height with it hidden, while left, top and right
     * padding always follow the insets.
     */
    fun setBottomNaviVisible(isVisible: Boolean) {
        if (isVisible) {
            bottomNavigationView.visibility = View.VISIBLE

            val centerView = findViewById<View>(R.id.main)
            ViewCompat.setOnApplyWindowInsetsListener(centerView) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0)
                insets
            }
        } else {
            bottomNavigationView.visibility = View.GONE

            val centerView = findViewById<View>(R.id.main)
            ViewCompat.setOnApplyWindowInsetsListener(centerView) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                insets
            }
        }
    }

    /**
     * Runs once the profile is known. It writes statistics, refreshes provider ids, optionally
     * opens device setup and shows the bottom bar, then handles the launch intent's data. Every
     * path except the null-profile one ends in loadVital.
     */
    internal fun moveToMainPage() {
        updateStatistics()
        updateProviderIds()

        // With BUNDLE_BINDING_DEVICE true, DeviceInitFragment goes on top of the start fragment
        // and onto the back stack, so a back press returns to measuring.
        intent?.getBooleanExtra("BUNDLE_BINDING_DEVICE", false)?.let {
            if (it) {
                val fragment = DeviceInitFragment()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment, fragment.javaClass.simpleName)
                    .addToBackStack(fragment.javaClass.simpleName)
                    .commit()
            }
        }

        setBottomNaviVisible(true)

        // intent.data holds the link the activity was opened with; with none, vitals load with no
        // follow-up step.
        val uri = intent.data
        if (uri != null) {
            val user = FirebaseAuth.getInstance().currentUser
            // An anonymous user gets an invitation-expired dialog, and the callback passed with it
            // loads vitals and opens the caring tab.
            if (user != null && user.isAnonymous) {
                // Deep link with anonymous user
                val title = getString(R.string.invitation_expired)
                val positive = getString(R.string.cmn_ok)
                DeepLinkUtil.showDialog(this, title, positive, {
                    loadVital {
                        bottomNavigationView.selectedItemId = R.id.navi_item_caring
                    }
                })
            } else if (vmProfile.profile.value == null) {
                showRestartDialog()
            } else {
                // Otherwise the link is resolved with the profile's user registry. Vitals load
                // whatever the outcome, and the caring tab opens only on success.
                val userRegistry =
                    InvitationUserRegistry.fromUserRegistry(vmProfile.profile.value!!.userRegistry)
                DeepLinkUtil.resolveDeepLink(
                    this,
                    uri,
                    userRegistry
                ) { isSuccess ->
                    loadVital {
                        if (isSuccess) {
                            bottomNavigationView.selectedItemId = R.id.navi_item_caring
                        }
                    }
                }
            }
        } else {
            loadVital()
        }
    }

    /**
     * The dialog cannot be dismissed; its only button starts SplashActivity and finishes this
     * activity.
     */
    internal fun showRestartDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_null_profile_title)
            .setMessage(R.string.dialog_null_profile_message)
            .setPositiveButton(R.string.dialog_null_profile_restart) { dialog, which ->
                Intent(this, SplashActivity::class.java).run {
                    startActivity(this)
                }
                finish()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Starts from the URL resource and adds ?muscle_hide=1 unless the profile's region code is in
     * the loaded config's v2Regions, so it is also added while the config or profile is missing.
     * An error picks the anchor and overrides type, and an error other than BpError or TpError
     * gives no anchor. Example: BLOOD_GLUCOSE, no error and a region outside v2Regions give the
     * base URL plus ?muscle_hide=1#glucose.
     */
    private fun getUrl(type: Vital.Type? = null, error: MeasError? = null): String {
        var url = getString(R.string.standard_info_url)

        // Scroll to anchor if needed
        val selectedShortRegionCode = vmProfile.profile.value?.regionShortCode
        url = "$url${
            if (vmRegionConfig.regionConfig.value?.v2Regions?.contains(selectedShortRegionCode) == true) "" else "?muscle_hide=1"
        }"
        if (error != null) {
            val anchor = when (error) {
                is BpError -> "#pressure_error"
                is TpError -> "#temperature_error"
                else -> ""
            }
            return "$url$anchor"
        }
        val anchor = when (type) {
            Vital.Type.BLOOD_PRESSURE -> "#pressure"
            Vital.Type.BLOOD_GLUCOSE -> "#glucose"
            Vital.Type.SPO2 -> "#spo2"
            Vital.Type.WEIGHT -> "#weight"
            Vital.Type.BODY_TEMPERATURE -> "#temperature"
            else -> ""
        }
        return "$url$anchor"
    }

    /**
     * Merges a statistics map into the users document for the current uid in Firestore, and
     * SetOptions.merge keeps that document's other fields. The write is not awaited and its
     * outcome is not checked, and uid!! throws without a signed-in user.
     */
    private fun updateStatistics() {
        val userStatistics = mapOf(
            "appLanguage" to getString(R.string.app_language),
            "systemLanguage" to resources.configuration.locales[0].language,
            "operatingSystem" to "Android ${Build.VERSION.SDK_INT}"
        )
        FirebaseFirestore.getInstance().collection("users")
            .document(ViApplication.auth.uid!!)
            .set(mapOf("statistics" to userStatistics), SetOptions.merge())
    }


}
