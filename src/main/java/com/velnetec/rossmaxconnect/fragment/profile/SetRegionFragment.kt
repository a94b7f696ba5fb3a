/*
 * Lets the user choose a region from a list built from the bundled regionName.json asset, then
 * hands the choice to SetRegionActivity. Each emission of the activity-scoped profile LiveData
 * rebuilds the list and scrolls to the profile's current region code. Picking a region first
 * compares the LS212B formula flag of the old and new codes and asks for confirmation when they
 * differ. It then launches the activity. An OK result reloads the profile from the cloud store
 * into the shared view model before the fragment pops itself. Any other result pops straight away.
 */
package com.velnetec.rossmaxconnect.fragment.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.velnetec.rossmaxconnect.BackPressedDelegate
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.SetRegionActivity
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.databinding.FragmentSetRegionBinding
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.user.Profile
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog
import com.velnetec.rossmaxconnect.vm.RegionConfigViewModel
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import org.json.JSONObject

class SetRegionFragment : BaseFragment(), RegionAdapter.Callback, BackPressedDelegate {
    private val binding by lazy { FragmentSetRegionBinding.inflate(layoutInflater) }
    /**
     * Scoped to the activity, so other fragments of the same activity observe the profile this
     * fragment posts after a region change.
     */
    internal val vmProfile: ProfileViewModel by activityViewModels {
        ProfileViewModelFactory(requireContext())
    }
    private val vmRegionConfig: RegionConfigViewModel by activityViewModels {
        RegionConfigViewModel.factory
    }
    private val adapter = RegionAdapter()
    private val setRegionActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                // A cancelled or failed activity result leaves the region untouched and closes the
                // fragment without reloading the profile.
                parentFragmentManager.popBackStack()
                return@registerForActivityResult
            }
            val loadingDialog = ViLoadingDialog.show(requireContext())
            // The not-null assertion throws if no user is signed in at this point.
            val uid = ViApplication.auth.uid!!
            DataManager.queryProfileData(uid, object : CloudStoreCallback<Profile> {
                override fun onCompleted(success: Boolean, result: Profile?, e: Exception?) {
                    result?.let {
                        // postValue can be called from any thread, and it notifies observers such
                        // as the one in onViewCreated.
                        vmProfile.profile.postValue(it)
                    }
                    // The fragment is popped and the dialog dismissed whether or not the query
                    // succeeded. A null result just keeps the old profile.
                    parentFragmentManager.popBackStack()
                    loadingDialog.dismiss()
                }
            })
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarLeftIcon(false)
        setActionBarTitle(getString(R.string.set_region_title))
        setHasOptionsMenu(true)
        // Runs on every profile emission, so the asset is re-read and the adapter refilled each
        // time.
        vmProfile.profile.observe(viewLifecycleOwner) {
            val jsonObject = loadRegionNamesAsJSONObject()
            val codeList = arrayListOf<String>()
            val nameList = arrayListOf<String>()
            val nameKey = getString(R.string.region_name_key)
            // Each key adds one code and one name, so both lists stay aligned by index for the
            // adapter.
            jsonObject.keys().forEach { key ->
                codeList.add(key)
                try {
                    val name = jsonObject.getJSONObject(key).getString(nameKey)
                    nameList.add(name)
                } catch (e: Exception) {
                    // No name for the current language, use the English one
                    val name = jsonObject.getJSONObject(key).getString("en")
                    nameList.add(name)
                }
            }
            // The profile's regionShortCode is passed so the adapter can mark the current region
            // as selected.
            adapter.setRegions(codeList, nameList, it.regionShortCode)
            adapter.setCallback(this@SetRegionFragment)
            binding.rvSetRegion.layoutManager = LinearLayoutManager(requireContext())
            binding.rvSetRegion.adapter = adapter
            // Scrolls to the index the adapter reports for the selected region.
            binding.rvSetRegion.scrollToPosition(adapter.getSelectedPosition())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.profile_edit_cancel, menu)
        menu.findItem(R.id.cancel)?.setOnMenuItemClickListener {
            // Cancel pops the activity's fragment manager, while the other exits in this fragment
            // use parentFragmentManager.
            activity?.supportFragmentManager?.popBackStack()
            true
        }
    }

    override fun onRegionSelected(oriCode: String, newCode: String, name: String) {
        // If the user declines the formula warning, the fragment closes and no activity is
        // launched.
        compareLS212BFormula(oriCode, newCode) { isOK ->
            if (!isOK) {
                parentFragmentManager.popBackStack()
                return@compareLS212BFormula
            }
            val intent = Intent(requireActivity(), SetRegionActivity::class.java)
            intent.putExtra("NEW_REGION", newCode)
            intent.putExtra("EDITABLE", false)
            intent.putExtra("HINT", false)
            setRegionActivityResult.launch(intent)
        }
    }

    private fun loadRegionNamesAsJSONObject(): JSONObject {
        val json = StringBuilder()
        requireContext().assets.open("regionName.json").use { stream ->
            BufferedReader(InputStreamReader(stream, StandardCharsets.UTF_8)).use { reader ->
                var line: String
                // The also block stores each line, and the loop ends when readLine returns null.
                // Lines are joined without newlines.
                while (reader.readLine().also { line = it ?: "" } != null) {
                    json.append(line)
                }
            }
        }
        // A malformed asset makes the JSONObject constructor throw JSONException.
        return JSONObject(json.toString())
    }

    private fun compareLS212BFormula(oriCode: String, newCode: String, cb: (Boolean) -> Unit) {
        // For example, two codes that both report true, or both report false, skip the dialog and
        // continue at once.
        if (vmRegionConfig.isLS212BFormulaV2(oriCode) == vmRegionConfig.isLS212BFormulaV2(newCode)) {
            cb(true)
            return
        }
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.formula_message_different_ls212b))
            .setNegativeButton(R.string.cmn_cancel) { di, _ ->
                di.dismiss()
                // Declining reports false, which the caller treats as a reason to close the
                // fragment.
                cb(false)
            }
            .setPositiveButton(R.string.cmn_ok) { di, _ ->
                di.dismiss()
                cb(true)
            }
            .show()
    }

    /**
     * Returns true for every back press and does no popping or other state change itself.
     */
    override fun onBackPressed(): Boolean {
        return true
    }
}
