/*
 * Shows the signed-in user's caring list: the people they follow in a RecyclerView, or a hint card
 * when there is nothing to list. A guest (anonymous) account gets a fixed upgrade hint and never
 * queries the cloud. Other accounts run refreshCaring, which loads followings and falls back to
 * incoming requests to choose the hint text and button action. Tapping a following, reported back
 * through the ICareAdapter callback, loads that user's registry and vitals into the shared
 * HealthViewModel and then replaces this screen with CaringHealthFragment. The hint's content sits
 * in CaringAdvViewModel LiveData, which the layout reads through data binding and the two binding
 * adapters.
 */
package com.velnetec.rossmaxconnect.advfragment.caring

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import com.velnetec.rossmaxconnect.FragmentSwitcher
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.SplashActivity
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.IAdvFragment
import com.velnetec.rossmaxconnect.databinding.FragmentAdvCaringBinding
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.user.UserRegistry
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.datastore.vital.Spo2
import com.velnetec.rossmaxconnect.datastore.vital.Temperature
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.fragment.caring.AddFriendFragment
import com.velnetec.rossmaxconnect.fragment.caring.CaringHealthFragment
import com.velnetec.rossmaxconnect.fragment.caring.adapter.ICareAdapter
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.measurement.data.FirestoreDoc
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog
import com.velnetec.rossmaxconnect.upgrade.UpgradeActivity
import timber.log.Timber

class CaringAdvFragment : BaseFragment(), IAdvFragment, ICareAdapter.Callback {

    /**
     * Holds the hint card state for the layout, which receives it in onCreateView. showHint starts
     * false, so the card stays hidden until the guest check or a refresh decides what to show.
     */
    class CaringAdvViewModel: ViewModel() {

        val showHint = MutableLiveData(false)
        val icon = MutableLiveData(R.drawable.ic_menu_friends)
        val title = MutableLiveData("")
        val content = MutableLiveData("")
        val button = MutableLiveData<CharSequence>("")
        /**
         * A null value means no button drawable; onCaringButtonIconSet skips null and does not
         * touch the TextView.
         */
        val iconBtn = MutableLiveData(null as Int?)

        companion object {

            // Handles the caringHintIcon layout attribute by setting the image and tinting it with
            // colorPrimary; a null id does nothing.
            @BindingAdapter(value = ["caringHintIcon"])
            @JvmStatic
            fun ImageView.onCaringHintIconSet(resId: Int?) {
                resId?.also {
                    setImageResource(it)
                    imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary))
                }
            }

            // The zeros leave the top, end and bottom drawable slots empty, so the icon only
            // appears at the start of the text.
            @BindingAdapter(value = ["caringButtonIcon"])
            @JvmStatic
            fun TextView.onCaringButtonIconSet(resId: Int?) {
                resId?.also {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0)
                }
            }
        }
    }


    /**
     * Lazy, so onCreateView and every later listener share one binding, inflated without a parent.
     */
    private val binding by lazy { FragmentAdvCaringBinding.inflate(layoutInflater) }
    /**
     * Scoped to the activity, so its caringLoaded flag is shared with other fragments; vmCaring is
     * scoped to this fragment alone.
     */
    private val vmLoad by activityViewModels<LoadViewModel>()
    private val vmCaring by viewModels<CaringAdvViewModel>()

    /**
     * Passes this fragment as the callback, so row taps reach onCaringNextClicked.
     */
    var careAdapter : ICareAdapter = ICareAdapter(this)

    //for upgrade
    private val upgradeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            SplashActivity.relaunchApp(requireActivity())
        }
    }


    /*********************************************************************************************
     * Override
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        //no menu on Guest Account
        FirebaseAuth.getInstance().currentUser?.apply {
            if (isAnonymous) {
                return
            }
        }

        inflater.inflate(R.menu.caring_friend_manage, menu)
        menu.findItem(R.id.caring_manage)?.apply {
            setOnMenuItemClickListener {
                // Opens the manage screen with its no-argument constructor; returning true marks
                // the click as handled.
                replaceFragment(CaringManageFragment())
                true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.run {
        // Needed so that LiveData changes in vmCaring reach the bound views.
        lifecycleOwner = this@CaringAdvFragment
        vmCaring = this@CaringAdvFragment.vmCaring
        root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A guest gets the upgrade hint and returns early, which skips the adapter setup and the
        // cloud query. A null current user goes on to the normal path, where refreshCaring reads
        // ViApplication.auth.uid with a non-null assertion.
        FirebaseAuth.getInstance().currentUser?.apply {
            if (isAnonymous) {
                //No Caring for guest Account
                vmCaring.icon.value = R.drawable.ic_caring_warning
                vmCaring.title.value = getString(R.string.caring_hint_guest_title)
                vmCaring.content.value = getString(R.string.caring_hint_guest_content)
                vmCaring.button.value = getString(R.string.caring_hint_guest_button)
                vmCaring.iconBtn.value = null
                vmCaring.showHint.value = true

                binding.mtvCaringHintButton.setOnClickListener {
                    upgradeLauncher.launch(
                        Intent(requireActivity(), UpgradeActivity::class.java)
                    )
                }

                // A guest has nothing to reload, so a pull only stops the spinner at once.
                binding.swipeRefreshLayoutCaring.setOnRefreshListener {
                    binding.swipeRefreshLayoutCaring.isRefreshing = false
                }
                return
            }
        }

        binding.swipeRefreshLayoutCaring.setOnRefreshListener {
            refreshCaring()
        }

        binding.recyclerViewCaring.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = careAdapter
        }
        // Runs on every view creation, so returning to this screen reloads the list.
        refreshCaring()
    }

    override fun onResume() {
        super.onResume()
        // Called on each resume, so the options menu is rebuilt whenever the fragment comes back.
        setHasOptionsMenu(true)
        setActionBarTitle(getString(R.string.drawer_caring_friends))
        setToolbarLeftIcon(false)
    }

    override val isBottomNaviVisible get() = true

    override val isToolbarVisible get() = true


    /**********************************************************************************************
     * ICareAdapter_Callback
     */
    override fun onCaringNextClicked(uid: String) {
        pushCaringHealthFragment(uid)
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Private
    private fun refreshCaring() {
        // A new dialog is shown for each refresh, and each path of the callbacks below dismisses
        // it.
        val loading = ViLoadingDialog.show(this@CaringAdvFragment.requireContext())
        //for selecting Adapter's visibility
        DataManager.queryCaringFollowings(ViApplication.auth.uid!!, object: CloudStoreCallback<List<UserRegistry>> {
            override fun onCompleted(success: Boolean, result: List<UserRegistry>?, e: Exception?) {
                if (!result.isNullOrEmpty()) {
                    careAdapter.setFollowings(result)

                    vmCaring.showHint.value = false
                    binding.swipeRefreshLayoutCaring.isRefreshing = false
                    loading.dismiss()
                    return
                }

                DataManager.queryCaringInRequests(ViApplication.auth.uid!!, object: CloudStoreCallback<List<UserRegistry>> {
                    override fun onCompleted(success: Boolean, result: List<UserRegistry>?, e: Exception?) {
                        // Empties the list so that followings from an earlier refresh do not stay
                        // under the hint.
                        careAdapter.setFollowings(mutableListOf<UserRegistry>())

                        if (!result.isNullOrEmpty()) {
                            vmCaring.icon.value = R.drawable.ic_menu_friends
                            vmCaring.title.value = getString(R.string.caring_hint_req_title)
                            vmCaring.content.value = getString(R.string.caring_hint_req_content)
                            vmCaring.button.value = getString(R.string.caring_hint_req_button)
                            vmCaring.iconBtn.value = null
                            // The click listener is replaced on each refresh, so the button
                            // follows the branch taken most recently.
                            binding.mtvCaringHintButton.setOnClickListener {
                                this@CaringAdvFragment.pushInRequestFragment()
                            }

                        } else {
                            vmCaring.icon.value = R.drawable.ic_menu_friends
                            vmCaring.title.value = getString(R.string.caring_hint_add_title)
                            vmCaring.content.value = getString(R.string.caring_hint_add_content)
                            vmCaring.button.value = getString(R.string.caring_hint_add_button)
                            // Only the add-friend hint shows a button icon.
                            vmCaring.iconBtn.value = R.drawable.ic_caring_add_friend
                            binding.mtvCaringHintButton.setOnClickListener {
                                this@CaringAdvFragment.pushAddFriendFragment()
                            }
                        }
                        vmCaring.showHint.value = true

                        binding.swipeRefreshLayoutCaring.isRefreshing = false
                        loading.dismiss()
                    }
                })
            }
        })
    }

    private fun pushCaringHealthFragment(uid: String) {
        // Set before the query, so it stays true even if loading fails.
        vmLoad.caringLoaded.value = true

        val loadingDialog = ViLoadingDialog.show(this@CaringAdvFragment.requireContext())
        DataManager.queryUserRegistryByUserId(uid, object : CloudStoreCallback<UserRegistry> {
            override fun onCompleted(success: Boolean, result: UserRegistry?, e: Exception?) {
                // A failed lookup or a missing registry only closes the dialog; no navigation
                // happens.
                if (!success) {
                    loadingDialog.dismiss()
                    return
                }
                result ?: run {
                    loadingDialog.dismiss()
                    return
                }
                val userRegistry = result

                //clear previously loaded health data
                val vmMeasure = this@CaringAdvFragment.getViewModel<HealthViewModel>(HealthViewModel::class.java)
                // Clears all five vital lists before the async query. If the query fails or leaves
                // out a type, the health screen then shows empty data rather than the previous
                // friend's readings.
                FirestoreDoc.instance.setAllBPData(vmMeasure, emptyList())
                FirestoreDoc.instance.setAllSpO2Data(vmMeasure, emptyList())
                FirestoreDoc.instance.setAllBgData(vmMeasure, emptyList())
                FirestoreDoc.instance.setAllWtData(vmMeasure, emptyList())
                FirestoreDoc.instance.setAllTpData(vmMeasure, emptyList())

                // The results are grouped by vital type. Each list is cast element by element to
                // the subclass for its key and stored through FirestoreDoc into the same
                // HealthViewModel.
                DataManager.queryAllVitalData(result.userId, false, object: CloudStoreCallback<Map<Vital.Type, List<Vital>>> {
                    override fun onCompleted(
                        success: Boolean,
                        result: Map<Vital.Type, List<Vital>>?,
                        e: Exception?
                    ) {
                        if (success && result != null) {
                            val vmMeasure = vmMeasure
                            Timber.d("CaringAdvFragment.pushCaringHealthFragment.onCompleted: ${result.size}")
                            result.forEach { (key, list) ->
                                Timber.d("($key, ${list.size})")

                                when (key) {
                                    Vital.Type.BLOOD_PRESSURE -> {
                                        FirestoreDoc.instance.setAllBPData(vmMeasure, list.map{ it as BloodPressure })
                                    }
                                    Vital.Type.SPO2 -> {
                                        FirestoreDoc.instance.setAllSpO2Data(vmMeasure, list.map{ it as Spo2 })
                                    }
                                    Vital.Type.BLOOD_GLUCOSE -> {
                                        FirestoreDoc.instance.setAllBgData(vmMeasure, list.map{ it as Glucose })
                                    }
                                    Vital.Type.WEIGHT -> {
                                        FirestoreDoc.instance.setAllWtData(vmMeasure, list.map{ it as Weight })
                                    }
                                    Vital.Type.BODY_TEMPERATURE -> {
                                        FirestoreDoc.instance.setAllTpData(vmMeasure, list.map{ it as Temperature })
                                    }
                                }
                            }
                            Timber.d("CaringAdvFragment.pushCaringHealthFragment.onCompleted: ${result.size}")
                        }

                        // Navigation happens even when the vital query failed, and the health
                        // screen then shows the lists cleared above.
                        val fragment = CaringHealthFragment.newInstance(userRegistry.userId, userRegistry.displayName)
                        val bundle = Bundle().apply {
                            putString("PRE_TITLE", getString(R.string.drawer_caring_friends))
                            putBoolean("PRE_NAVI", true)
                        }
                        // Merges the extras into the bundle that newInstance built; if that bundle
                        // is null, the safe call drops the title and navigation extras.
                        fragment.arguments?.putAll(bundle)
                        this@CaringAdvFragment.replaceFragment(fragment)
                        loadingDialog.dismiss()
                    }
                })
            }
        })
    }

    /**
     * Unlike the other transitions, this one pushes through FragmentSwitcher and adds the SHORTCUT
     * flag. The non-null assertion requires the fragment to be attached to an activity when the
     * hint button is tapped.
     */
    fun pushAddFriendFragment() {
        AddFriendFragment().apply {
            arguments = Bundle().apply {
                putString("PRE_TITLE", this@CaringAdvFragment.getString(R.string.drawer_caring_friends))
                putBoolean("PRE_NAVI", true)
                putBoolean("SHORTCUT", true)
            }
            FragmentSwitcher.pushFragment(this@CaringAdvFragment.activity?.supportFragmentManager!!, this@apply)
        }
    }

    fun pushInRequestFragment() {
        // Passes true, while the toolbar manage item uses the constructor with no arguments.
        replaceFragment(CaringManageFragment(true))
    }
}
