/*
 * Shows the selected baby's weight history as a chart or a list. onCreate asks DataManager to load
 * the baby's weights into BabyViewModel. While the fragment is started, obsBaby turns the selected
 * baby's weights into time-sorted Weight records in HealthViewModel, and the observers set up in
 * onViewCreated pass them to a BabyWeightPage. The string in currentPage, "CHART" or "LIST",
 * decides both what the page shows and which menu is inflated, and the toolbar items switch
 * between the two. A delete on the page finds the weight by document id and removes it through
 * DataManager.
 */
package com.velnetec.rossmaxconnect.advfragment.baby

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.baby.Baby
import com.velnetec.rossmaxconnect.datastore.baby.BabyViewModel
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeight
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeightData
import com.velnetec.rossmaxconnect.fragment.FireAnalyticFragment
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.function.invisible
import com.velnetec.rossmaxconnect.measurement.BabyWeightPage
import com.velnetec.rossmaxconnect.measurement.PageView
import com.velnetec.rossmaxconnect.measurement.data.HealthLiveData
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.measurement.data.WeightObject
import java.lang.ref.WeakReference
import timber.log.Timber

class BabyRecordFragment : FireAnalyticFragment(R.layout.baby_weight_page) {

    private lateinit var vmHealth: HealthViewModel
    private lateinit var editPage: PageView
    private lateinit var vmBaby: BabyViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        vmBaby = getViewModel(BabyViewModel::class.java)
        vmHealth = getViewModel(HealthViewModel::class.java)
        // Clears any marker left from an earlier screen before the page exists; onStop clears it
        // again on the way out.
        vmHealth.markerVital.value = null
        // postValue delivers the value later on the main thread, so the page first shows its chart
        // state.
        vmHealth.currentPage.postValue("CHART")
        setActionBarBackIndicator()
        DataManager.queryAllBabyWeightsOfSelectedBaby(vmBaby)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainAdvActivity).supportActionBar?.setTitle(
            vmBaby.selectedBaby.value?.name ?: ""
        )

        // Back only calls switchToOriFrame(true) when the fragment was opened with the
        // from-measure argument set to true. The callback is bound to viewLifecycleOwner, so it is
        // removed along with the view.
        if (arguments?.getBoolean(getString(R.string.arg_baby_record_from_measure), false) == true) {
            requireActivity().onBackPressedDispatcher
                .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        (requireActivity() as MainAdvActivity).switchToOriFrame(true)
                    }
                })
        }

        vmHealth.currentType.value = HealthLiveData.Companion.TYPE.BabyWeight

        val isRtl = TextUtils.getLayoutDirectionFromLocale(ViApplication.locale) == View.LAYOUT_DIRECTION_RTL

        // The page holds the fragment only through a weak reference.
        val ref = WeakReference<Fragment>(this@BabyRecordFragment)
        editPage = BabyWeightPage(ref, vmHealth, isRtl).apply {
            callback = object : BabyWeightPage.Callback {
                override fun onDeleteClicked(docId: String) {
                    // Logs each stored docId next to the requested one. Only the first weight with
                    // a matching docId is deleted, and nothing happens when no baby is selected or
                    // no id matches.
                    vmBaby.selectedBaby.value?.weights?.forEach { weight ->
                        Timber.i("$docId: ${weight.docId}")
                    }
                    vmBaby.selectedBaby.value?.weights?.firstOrNull { weight ->
                        weight.docId == docId
                    }?.let { weight ->
                        DataManager.deleteBabyWeight(weight, vmBaby)
                    }
                }
            }
        }

        //Observe
        vmHealth.currentPage.observe(viewLifecycleOwner) {
            // Invalidating makes onCreateOptionsMenu run again, so the menu matches the new page.
            activity?.invalidateOptionsMenu()
            editPage.showState(it)
        }
        vmHealth.markerVital.observe(viewLifecycleOwner) {
            editPage.setTopData(it)
        }
        vmHealth.babyWeightListData.observe(viewLifecycleOwner) {
            val listIndex = vmHealth.babyWeightIndexData
            // The index data is rebuilt from vmHealth before updateList, so the page reads the
            // current index.
            listIndex.value = WeightObject.getBabyWeightIndexData(vmHealth)
            editPage.updateList(it)
            // The empty-state view's visibility follows whether the list has any entries.
            view.findViewById<View>(R.id.cl_health_empty).invisible(it.isNotEmpty())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Any value other than "CHART" or "LIST" inflates no menu. Hiding items 0 and 1 needs both
        // menu resources to hold at least two items.
        when (vmHealth.currentPage.value) {
            "CHART" -> {
                vmHealth.toolbarStatus.value = HealthLiveData.Companion.SUBVIEW.USUAL
                inflater.inflate(R.menu.health_chart, menu)
                menu.getItem(0).isVisible = false
                menu.getItem(1).isVisible = false
            }
            "LIST" -> {
                vmHealth.toolbarStatus.value = HealthLiveData.Companion.SUBVIEW.USUAL
                inflater.inflate(R.menu.health_list, menu)
                menu.getItem(0).isVisible = false
                menu.getItem(1).isVisible = false
            }
        }
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The chart item switches to "LIST" and the list item to "CHART". The currentPage
            // observer then redraws the page and rebuilds the menu.
            R.id.chart -> {
                vmHealth.currentPage.value = "LIST"
                return true
            }
            R.id.list -> {
                vmHealth.currentPage.value = "CHART"
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * measured and deviceMeasured both take measureTime, a missing SKU falls back to a fixed one,
     * and docId is copied so that deletes can match. Null weights give an empty list.
     */
    private val obsBaby = Observer<Baby> { baby ->
        vmHealth.babyWeightListData.value = baby.weights?.map {
            com.velnetec.rossmaxconnect.datastore.vital.Weight(
                FireWeight(
                    measured = it.measureTime,
                    deviceMeasured = it.measureTime,
                    deviceSKU = it.deviceSKU ?: "RM_BF_LS212-B",
                    data = FireWeightData(
                        weight = it.weight
                    ),
                )
            ).apply {
                docId = it.docId
            }
        }?.sortedBy { it.measureTime }?.toMutableList() ?: kotlin.run { ArrayList() }
    }

    override fun onStart() {
        super.onStart()
        // The fragment itself is the owner here, and onStop removes the observer, so list updates
        // arrive only while the fragment is started.
        vmBaby.selectedBaby.observe(this, obsBaby)
    }

    override fun onStop() {
        vmBaby.selectedBaby.removeObserver(obsBaby)
        vmHealth.markerVital.value = null
        super.onStop()
    }

    /**
     * Sets btn_back as the up indicator and enables the home button, but only when the host is an
     * AppCompatActivity.
     */
    private fun setActionBarBackIndicator() {
        ContextCompat.getDrawable(requireContext(), R.drawable.btn_back)
            .let { backIcon ->
                val activity = requireActivity()
                if (activity is AppCompatActivity) {
                    activity.supportActionBar?.setHomeAsUpIndicator(backIcon)
                    activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    activity.supportActionBar?.setHomeButtonEnabled(true)
                }
            }
    }
}
