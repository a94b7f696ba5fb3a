/*
 * Shows the four measurement categories as a list and opens a SettingPageFragment for whichever
 * category the shared SettingViewModel reports as selected. On each resume it clears the selected
 * page type, rebuilds the list and starts observing that value. It stops observing in onStop, so a
 * selection only navigates while the fragment is visible. The list adapter is handed the same view
 * model, and the page-type value it holds is what drives navigation here.
 */
package com.velnetec.rossmaxconnect.fragment.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.settings.SettingAdapter
import com.velnetec.rossmaxconnect.settings.SettingLiveData.Companion.SettingPageType
import com.velnetec.rossmaxconnect.settings.SettingViewModel

class SettingsFragment : BaseFragment() {
    private val rootViewResId = R.id.content_frame
    private lateinit var vmSetting : SettingViewModel
    /**
     * This is lazy because resources can only be read once the fragment is attached. It uses the
     * same title strings that setPageObserver passes on as page titles.
     */
    private val listString : List<String> by lazy {
        mutableListOf<String>(
            resources.getString(R.string.health_blood_pressure),
            resources.getString(R.string.health_temperature),
            resources.getString(R.string.health_glucose),
            resources.getString(R.string.health_weight)
        )
    }

    private val pageObserver = Observer<SettingPageType?> { pageType ->
        setPageObserver(pageType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vmSetting = getViewModel(SettingViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Clearing the value before observing matters because LiveData delivers its current value
        // when an observer is attached. Without it, a selection left from an earlier visit would
        // at once reopen its page.
        vmSetting.getCurrentPageType().value = null
        setToolbarLeftIcon(true)
        setActionBarTitle(getString(R.string.drawer_settings))
        initFirstListView(requireView())
        vmSetting.getCurrentPageType().observe(this, pageObserver)
    }

    private fun setPageObserver (pageType : SettingPageType?){
        // Null is the cleared state set in onResume and means nothing is selected.
        if (pageType == null) return
        when(pageType){
            SettingPageType.BP -> getReplacePage(pageType, R.string.tag_setting_bp_page , R.string.health_blood_pressure)
            SettingPageType.Temp -> getReplacePage(pageType, R.string.tag_setting_temperature_page , R.string.health_temperature)
            SettingPageType.BG -> getReplacePage(pageType, R.string.tag_setting_glucose_page , R.string.health_glucose)
            SettingPageType.Weight -> getReplacePage(pageType, R.string.tag_setting_weight_page , R.string.health_weight)
            else -> {}
        }
    }

    /**
     * The tag and title resource ids come from setPageObserver. For example, BP gives
     * R.string.tag_setting_bp_page as the fragment tag and the blood pressure string as PRE_TITLE.
     */
    private fun getReplacePage(pageType: SettingPageType, tagRes : Int, titleRes: Int){
        val tag = getString(tagRes)
        val newPage = SettingPageFragment.newInstance(pageType)
        val bundle = Bundle()
        bundle.putString("PRE_TITLE", resources.getString(titleRes))
        // Because of the safe call, the title reaches the new page only if newInstance gave it an
        // arguments Bundle. Otherwise it is silently dropped.
        newPage.arguments?.putAll(bundle)
        replaceFragment(newPage, rootViewResId, tag)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    private fun initFirstListView(view:View){
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        val adapter = SettingAdapter(listString, vmSetting)
        recyclerView.adapter = adapter
        // onResume calls this on every return, and the same RecyclerView may keep its divider.
        // This check stops a second divider being stacked on it.
        if(recyclerView.itemDecorationCount <= 0){
            val dividerItemDecoration = DividerItemDecoration(
                context,
                layoutManager.orientation
            )
            recyclerView.addItemDecoration(dividerItemDecoration)
        }

    }

    override fun onStop() {
        // This is paired with the observe call in onResume, so pageObserver is registered only
        // between resume and stop.
        vmSetting.getCurrentPageType().removeObserver(pageObserver)
        super.onStop()
    }
}
