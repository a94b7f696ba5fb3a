/*
 * Shows the signed-in user's caring relationships on one RecyclerView, which swaps between three
 * adapters: the people the user cares for, people they follow along with their outgoing requests,
 * and their followers along with incoming requests. When the view is created, four DataManager
 * queries keyed by ViApplication.auth.uid run in parallel. Their callbacks fill the adapters and
 * the tab labels, and local flags close the shared loading dialog only after every query has
 * answered. Adapter button callbacks call a DataManager mutation and then re-query only the half
 * of the data it changed. Picking a cared-for user loads five vital types into a HealthViewModel
 * before CaringHealthFragment is pushed.
 */
package com.velnetec.rossmaxconnect.advfragment.caring

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.velnetec.rossmaxconnect.FragmentSwitcher
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.databinding.FragmentCaringFriendsBinding
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.user.UserRegistry
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.fragment.caring.AddFriendFragment
import com.velnetec.rossmaxconnect.fragment.caring.CaringHealthFragment
import com.velnetec.rossmaxconnect.fragment.caring.CaringViewModel
import com.velnetec.rossmaxconnect.fragment.caring.adapter.FollowerAdapter
import com.velnetec.rossmaxconnect.fragment.caring.adapter.FollowingAdapter
import com.velnetec.rossmaxconnect.fragment.caring.adapter.ICareAdapter
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModelFactory
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.measurement.data.FirestoreDoc
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog
import com.velnetec.rossmaxconnect.ui.ViTabView
import java.util.Locale
import kotlin.math.min

/**
 * The fragment passes itself to all three adapters as their callback, so adapter row buttons end
 * up in the override methods below. When followerPage is true, the followers tab is selected on
 * every start.
 */
class CaringManageFragment(private val followerPage :Boolean = false) : BaseFragment(),
    ICareAdapter.Callback,
    FollowingAdapter.Callback,
    FollowerAdapter.Callback {

    /**
     * Assigned in onCreateView. onStart, the click listener and every query callback read it, so
     * none of them may run before the view is inflated.
     */
    internal lateinit var mBinding: FragmentCaringFriendsBinding
    /**
     * Stays null until onCreateOptionsMenu finds the add item. It is hidden whenever another
     * fragment is pushed on top.
     */
    internal var mMenuItem: MenuItem? = null

    private lateinit var vmCaring  :CaringViewModel
    private lateinit var vmProfile :ProfileViewModel

    /**
     * The adapters belong to the fragment instance rather than to the view, so a recreated view
     * reattaches the same adapter objects.
     */
    internal val mICareAdapter   = ICareAdapter(this)
    internal val mFollowingAdapter = FollowingAdapter(this)
    private val mFollowerAdapter   = FollowerAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewModelFactory = ProfileViewModelFactory(requireContext())
        vmProfile = getViewModel(this, ProfileViewModel::class.java, viewModelFactory)

        vmCaring = getViewModel(this, CaringViewModel::class.java)
        vmCaring.clickListener = mCaringClickListener
        // uiMode 1 makes onStart attach the following adapter and enables tab-driven adapter
        // switching. The when in onStart maps 0 to the I-care adapter.
        vmCaring.uiMode.value = 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this call, onCreateOptionsMenu is never invoked and the add-friend item never
        // appears.
        setHasOptionsMenu(true)

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_caring_friends, container, false)
        // Lets LiveData bound in the layout follow this view's lifecycle.
        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.caring = vmCaring

        // Runs on every view creation, after mBinding is assigned, because the query callbacks
        // write to mBinding.
        refreshAll()

        return mBinding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.caring_friend_add, menu)
        // Returning true from the click listener consumes the click, so the item is not also
        // dispatched as a normal menu selection.
        mMenuItem = menu.findItem(R.id.add_friends)
            ?.apply { setOnMenuItemClickListener {
                pushAddFriendFragment()
                true
            } }
    }

    override fun onStart() {
        super.onStart()

        // The swipe spinner is cleared at once because refreshAll shows its own loading dialog.
        // The query callbacks clear it again when they finish.
        mBinding.swiperefreshlayoutCaring.setOnRefreshListener() {
            mBinding.swiperefreshlayoutCaring.isRefreshing = false
            refreshAll()
        }

        mBinding.recyclerviewCaring.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Any uiMode other than 0, including a null value, attaches the following adapter.
        mBinding.recyclerviewCaring.adapter = when (vmCaring.uiMode.value) {
            0 -> mICareAdapter
            else -> mFollowingAdapter
        }

        mBinding.vitabviewCaring.setCallback(object: ViTabView.Callback {
            override fun onTabClicked(tab: Int, tabChanged: Boolean) {
                // Tabs only switch adapters in uiMode 1. Tab 0 and tab 3 match the first and
                // fourth slots that setText fills with the followings and followers titles. Any
                // other tab leaves the current adapter in place.
                if (vmCaring.uiMode.value == 1) {
                    when (tab) {
                        0 -> mBinding.recyclerviewCaring.adapter = mFollowingAdapter
                        3 -> mBinding.recyclerviewCaring.adapter = mFollowerAdapter
                    }
                }
            }
        })
        // Called after the tab callback is registered, so it runs with the listener already
        // installed.
        if (followerPage) {
            mBinding.vitabviewCaring.tabTo(3)
        }
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.caring_bottom_tab_management))
        setToolbarLeftIcon(true)
    }

    /**************************************************************
     * override from ICareAdapter.Callback
     */
    override fun onCaringNextClicked(uid: String) {
        pushCaringHealthFragment(uid)
    }

    /**************************************************************
     * override from FollowingAdapter.Callback
     */
    override fun onWithdrawClicked(withdrawUser: UserRegistry) {
        // If the profile has not loaded, the method returns without showing any dialog or making
        // any request.
        val userRegistry = vmProfile.profile.value?.userRegistry ?: return
        val loadingDialog = ViLoadingDialog.show(requireContext())
        // On success only the followings half is re-queried, because withdrawing changes the
        // outgoing-request list. The dialog is dismissed whether the call succeeds or fails.
        DataManager.withdrawCaringRequest(userRegistry, withdrawUser, object: CloudStoreCallback<Unit> {
            override fun onCompleted(success: Boolean, result: Unit?, e: Exception?) {
                if (success) {
                    refreshFollowings()
                } else {
                    Log.w(TAG, "onWithdrawClicked: ${e?.message}")
                }
                loadingDialog.dismiss()
            }
        })
    }

    override fun onUnfollowClicked(unfollowUser: UserRegistry) {
        val self = vmProfile.profile.value?.userRegistry ?: return

        // Asks for confirmation first. unfollowCaring runs only from the positive button, and
        // cancel does nothing.
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.caring_dialog_msg_stop_caring, unfollowUser.displayName))
            .setNegativeButton(R.string.cmn_cancel, null)
            .setPositiveButton(R.string.profile_yes) { _, _ ->

                val loadingDialog = ViLoadingDialog.show(requireContext())
                DataManager.unfollowCaring(self, unfollowUser, object : CloudStoreCallback<Unit> {
                    override fun onCompleted(success: Boolean, result: Unit?, e: Exception?) {
                        if (success) {
                            refreshFollowings()
                        } else {
                            Log.w(TAG, "onUnfollowClicked: ${e?.message}")
                        }
                        loadingDialog.dismiss()
                    }
                })

            }.show()
    }

    /**************************************************************
     * override from FollowerAdapter.Callback
     */
    override fun onAcceptClicked(inRequest: UserRegistry) {
        val userRegistry = vmProfile.profile.value?.userRegistry ?: return

        val loadingDialog = ViLoadingDialog.show(requireContext())
        // Accepting moves a user from incoming requests to followers, so refreshFollowers reloads
        // both lists.
        DataManager.acceptCaringRequest(userRegistry, inRequest, object : CloudStoreCallback<Unit> {
            override fun onCompleted(success: Boolean, result: Unit?, e: Exception?) {
                if (success) {
                    refreshFollowers()
                } else {
                    Log.w(TAG, "onAcceptClicked: ${e?.message}")
                }
                loadingDialog.dismiss()
            }
        })
    }

    override fun onRejectClicked(inRequest: UserRegistry) {
        val userRegistry = vmProfile.profile.value?.userRegistry ?: return

        val loadingDialog = ViLoadingDialog.show(requireContext())
        DataManager.rejectCaringRequest(userRegistry, inRequest, object : CloudStoreCallback<Unit> {
            override fun onCompleted(success: Boolean, result: Unit?, e: Exception?) {
                if (success) {
                    refreshFollowers()
                } else {
                    Log.w(TAG, "onRejectClicked: ${e?.message}")
                }
                loadingDialog.dismiss()
            }
        })
    }

    override fun onStopClicked(stopUser: UserRegistry) {
        val self = vmProfile.profile.value?.userRegistry ?: return

        // Same confirmation flow as unfollowing, but it removes the other user as a follower and
        // then refreshes the followers half.
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.caring_dialog_msg_stop_cared, stopUser.displayName))
            .setNegativeButton(R.string.cmn_cancel, null)
            .setPositiveButton(R.string.profile_yes) { _, _ ->

                val loadingDialog = ViLoadingDialog.show(requireContext())
                DataManager.stopFollower(self, stopUser, object : CloudStoreCallback<Unit> {
                    override fun onCompleted(success: Boolean, result: Unit?, e: Exception?) {
                        if (success) {
                            refreshFollowers()
                        } else {
                            Log.w(TAG, "onStopClicked: ${e?.message}")
                        }
                        loadingDialog.dismiss()
                    }
                })

            }.show()
    }

    /**************************************************************
     * helper methods
     */
    internal fun refreshFollowings() {
        // Each of the two flags is set by one callback, and both callbacks capture them. Whichever
        // query finishes second sees both flags true and closes the dialog and spinner. A failed
        // query still sets its flag, so the dialog cannot be left open.
        var checkFollowing = false
        var checkOutRequest = false
        val loadingDialog = ViLoadingDialog.show(requireContext())

        // query followings and out requests
        DataManager.queryCaringFollowings(ViApplication.auth.uid!!, object : CloudStoreCallback<List<UserRegistry>> {
            override fun onCompleted(success: Boolean, result: List<UserRegistry>?, e: Exception?) {
                // On failure the tab keeps the plain title with no count prefix.
                var tabTitle: String = getString(R.string.caring_top_tab_followings)
                if (success) {
                    //i_care
                    mICareAdapter.setFollowings(result!!)
                    mFollowingAdapter.setFollowings(result!!)
                    // The count comes from the followings list only. Pending outgoing requests are
                    // not counted in the tab title.
                    tabTitle = addCount(tabTitle, result!!.size)
                }
                // Only the first of the four tab slots gets text here. The followers title goes in
                // the fourth slot.
                mBinding.vitabviewCaring.setText(tabTitle, null, null, null)
                checkFollowing = true

                if (checkFollowing && checkOutRequest) {
                    mBinding.swiperefreshlayoutCaring.isRefreshing = false
                    loadingDialog.dismiss()
                }
            }
        })
        DataManager.queryCaringOutRequests(ViApplication.auth.uid!!, object : CloudStoreCallback<List<UserRegistry>> {
            override fun onCompleted(success: Boolean, result: List<UserRegistry>?, e: Exception?) {
                if (success) {
                    mFollowingAdapter.setOutRequests(result!!)
                }
                checkOutRequest = true

                if (checkFollowing && checkOutRequest) {
                    mBinding.swiperefreshlayoutCaring.isRefreshing = false
                    loadingDialog.dismiss()
                }
            }
        })
    }

    /**
     * Mirrors refreshFollowings for the followers tab, using the fourth tab slot and the
     * incoming-request list.
     */
    internal fun refreshFollowers() {
        var checkFollower = false
        var checkInRequest = false
        val loadingDialog = ViLoadingDialog.show(requireContext())

        // query followers and in requests
        DataManager.queryCaringFollowers(ViApplication.auth.uid!!, object : CloudStoreCallback<List<UserRegistry>> {
            override fun onCompleted(success: Boolean, result: List<UserRegistry>?, e: Exception?) {
                var tabTitle: String = getString(R.string.caring_top_tab_followers)
                if (success) {
                    mFollowerAdapter.setFollowers(result!!)
                    tabTitle = addCount(tabTitle, result!!.size)
                }
                mBinding.vitabviewCaring.setText(null, null, null, tabTitle)
                checkFollower = true

                if (checkFollower && checkInRequest) {
                    mBinding.swiperefreshlayoutCaring.isRefreshing = false
                    loadingDialog.dismiss()
                }
            }
        })
        DataManager.queryCaringInRequests(ViApplication.auth.uid!!, object : CloudStoreCallback<List<UserRegistry>> {
            override fun onCompleted(success: Boolean, result: List<UserRegistry>?, e: Exception?) {
                if (success) {
                    mFollowerAdapter.setInRequests(result!!)
                }
                checkInRequest = true

                if (checkFollower && checkInRequest) {
                    mBinding.swiperefreshlayoutCaring.isRefreshing = false
                    loadingDialog.dismiss()
                }
            }
        })
    }

    /**
     * Runs the four queries of both refresh helpers under a single loading dialog, tracked by four
     * captured flags instead of two.
     */
    private fun refreshAll() {
        var checkFollowing = false
        var checkOutRequest = false
        var checkFollower = false
        var checkInRequest = false

        val loadingDialog = ViLoadingDialog.show(requireContext())
        // query followings and out requests
        DataManager.queryCaringFollowings(ViApplication.auth.uid!!, object : CloudStoreCallback<List<UserRegistry>> {
            override fun onCompleted(success: Boolean, result: List<UserRegistry>?, e: Exception?) {
                var tabTitle: String
                tabTitle = getString(R.string.caring_top_tab_followings)
                if (success) {
                    //i_care
                    mICareAdapter.setFollowings(result!!)
                    mFollowingAdapter.setFollowings(result!!)
                    tabTitle = addCount(tabTitle, result!!.size)
                }
                mBinding.vitabviewCaring.setText(tabTitle, null, null, null)
                checkFollowing = true

                // Every callback repeats this four-way check, so the last one to finish closes the
                // dialog, whatever order they complete in.
                if (checkFollowing && checkOutRequest && checkFollower && checkInRequest) {
                    mBinding.swiperefreshlayoutCaring.isRefreshing = false
                    loadingDialog.dismiss()
                }
            }
        })
        DataManager.queryCaringOutRequests(ViApplication.auth.uid!!, object : CloudStoreCallback<List<UserRegistry>> {
            override fun onCompleted(success: Boolean, result: List<UserRegistry>?, e: Exception?) {
                if (success) {
                    mFollowingAdapter.setOutRequests(result!!)
                }
                checkOutRequest = true

                if (checkFollowing && checkOutRequest && checkFollower && checkInRequest) {
                    mBinding.swiperefreshlayoutCaring.isRefreshing = false
                    loadingDialog.dismiss()
                }
            }
        })

        // query followers and in requests
        DataManager.queryCaringFollowers(ViApplication.auth.uid!!, object : CloudStoreCallback<List<UserRegistry>> {
            override fun onCompleted(success: Boolean, result: List<UserRegistry>?, e: Exception?) {
                var tabTitle: String
                tabTitle = getString(R.string.caring_top_tab_followers)
                if (success) {
                    mFollowerAdapter.setFollowers(result!!)
                    tabTitle = addCount(tabTitle, result!!.size)
                }
                mBinding.vitabviewCaring.setText(null, null, null, tabTitle)
                checkFollower = true

                if (checkFollowing && checkOutRequest && checkFollower && checkInRequest) {
                    mBinding.swiperefreshlayoutCaring.isRefreshing = false
                    loadingDialog.dismiss()
                }
            }
        })
        DataManager.queryCaringInRequests(ViApplication.auth.uid!!, object : CloudStoreCallback<List<UserRegistry>> {
            override fun onCompleted(success: Boolean, result: List<UserRegistry>?, e: Exception?) {
                if (success) {
                    mFollowerAdapter.setInRequests(result!!)
                }
                checkInRequest = true

                if (checkFollowing && checkOutRequest && checkFollower && checkInRequest) {
                    mBinding.swiperefreshlayoutCaring.isRefreshing = false
                    loadingDialog.dismiss()
                }
            }
        })


    }

    /**
     * Passes PRE_TITLE and PRE_NAVI in the arguments. The !! on the activity throws if the
     * fragment is no longer attached when the menu item is clicked.
     */
    private fun pushAddFriendFragment() {
        val fragment = AddFriendFragment()
        val bundle = Bundle().apply {
            putString("PRE_TITLE", getString(R.string.drawer_caring_friends))
            putBoolean("PRE_NAVI", true)
        }
        fragment.arguments = bundle
        FragmentSwitcher.pushFragment(activity?.supportFragmentManager!!, fragment)
        mMenuItem?.isVisible = false
    }

    /**
     * First re-reads the user's registry by uid, then loads all five vital histories for that
     * user. CaringHealthFragment is pushed only after every load has reported.
     */
    private fun pushCaringHealthFragment(uid: String) {
        val loadingDialog = ViLoadingDialog.show(requireContext())

        //back to cloud to retrieve user_registry
        DataManager.queryUserRegistryByUserId(uid, object: CloudStoreCallback<UserRegistry> {
            override fun onCompleted(success: Boolean, result: UserRegistry?, e: Exception?) {
                if (success) {
                    // A successful query with no registry closes the dialog and does nothing else.
                    if (result == null) {
                        loadingDialog.dismiss()
                        return
                    }
                    // The view model is scoped to this fragment, and the FirestoreDoc loaders
                    // below fill it with the friend's measurements.
                    val vmHealth = getViewModel<HealthViewModel>(this@CaringManageFragment, HealthViewModel::class.java)

                    val callback = object : FirestoreDoc.GetDataCallback {
                        // Tracks five vital types. Each one starts false and is set true when its
                        // loader reports finished.
                        private val status: HashMap<Vital.Type, Boolean> = hashMapOf(
                            Vital.Type.BLOOD_PRESSURE to false,
                            Vital.Type.BODY_TEMPERATURE to false,
                            Vital.Type.BLOOD_GLUCOSE to false ,
                            Vital.Type.SPO2 to false,
                            Vital.Type.WEIGHT to false
                        )

                        override fun onGetVitalFinished(type: Vital.Type) {
                            // Locks on the callback object, so completions reported at the same
                            // time update the map and test allFinished one at a time.
                            synchronized(this) {
                                status[type] = true

                                if (allFinished()) {
                                    val fragment = CaringHealthFragment.newInstance(result.userId, result.displayName)
                                    val bundle = Bundle().apply {
                                        putString("PRE_TITLE", getString(R.string.drawer_caring_friends))
                                        putBoolean("PRE_NAVI", true)
                                    }
                                    // Adds the two navigation entries to whatever arguments
                                    // newInstance already set, rather than replacing them.
                                    fragment.arguments?.putAll(bundle)
                                    FragmentSwitcher.pushFragment(activity?.supportFragmentManager!!, fragment)
                                    mMenuItem?.isVisible = false
                                    loadingDialog.dismiss()
                                }
                            }
                        }

                        // Returns false as soon as any tracked type is still false. For example,
                        // after blood pressure, temperature, glucose and SpO2 have reported,
                        // WEIGHT is still false and the push waits.
                        private fun allFinished(): Boolean {
                            for (type in status.keys) {
                                if (status[type] == false) return false
                            }
                            return true
                        }
                    }

                    val userId = result.userId
                    // All five loads start together and share one callback, so they may finish in
                    // any order.
                    FirestoreDoc.instance.getAllBPDataFromDB(userId, vmHealth, callback)
                    FirestoreDoc.instance.getAllTempDataFromDB(userId, vmHealth, callback)
                    FirestoreDoc.instance.getAllGlucoseDataFromDB(userId, vmHealth, callback)
                    FirestoreDoc.instance.getAllSpO2DataFromDB(userId, vmHealth, callback)
                    FirestoreDoc.instance.getAllWeightDataFromDB(userId, vmHealth, callback)
                    // The flag is set as soon as the loads are started, not when they finish, and
                    // only after a registry was found.
                    CaringManageFragment.caringFriendHasLoaded = true

                } else {
                    Log.w(TAG, "pushCaringHealthFragment: ${e?.message}")
                    loadingDialog.dismiss()
                }
            }
        })
    }

    /**
     * Property initializers run when the fragment is constructed, so this listener already exists
     * when onCreate hands it to vmCaring.
     */
    private val mCaringClickListener = object : CaringViewModel.ClickListener {
        override fun onICareClicked() {
            mBinding.recyclerviewCaring.adapter = mICareAdapter
        }

        override fun onManagementClicked() {
            // If a management adapter is already showing, it stays. Otherwise the selected tab
            // picks one, and any tab other than 0 or 3 leaves the I-care adapter in place.
            if (mBinding.recyclerviewCaring.adapter == mFollowingAdapter ||
                mBinding.recyclerviewCaring.adapter == mFollowerAdapter) {
                /* do nothing */
            } else {
                if (mBinding.vitabviewCaring.selectedTab == 0) {
                    mBinding.recyclerviewCaring.adapter = mFollowingAdapter
                } else if (mBinding.vitabviewCaring.selectedTab == 3) {
                    mBinding.recyclerviewCaring.adapter = mFollowerAdapter
                }
            }
        }
    }

    /**
     * Prefixes the title with a count capped at 9+. For a title T: size 0 returns T, size 3
     * returns "(3) T", and size 25 becomes 10 after min, so it returns "(9+) T". Locale.ROOT keeps
     * the digits ASCII in every locale.
     */
    internal fun addCount(str: String, size: Int) : String {
        val count = min(10, size)
        return if (count > 9) {
            "(9+) $str"
        } else if (count > 0) {
            String.format(Locale.ROOT, "(%d) ", count) + str
        } else {
            str
        }
    }

    companion object {
        /**
         * Used as the log tag for every Log.w failure message in this class.
         */
        private const val TAG = "CaringFriendsFragment"

        /**
         * A companion-level flag shared across instances. It is set true in
         * pushCaringHealthFragment and never cleared in this class.
         */
        var caringFriendHasLoaded = false
    }
}
