/*
 * Shows the vitals waiting in the import model as a dashboard list and, on confirm, writes each
 * one to the data store. Each successful insert reloads that vital type through FirestoreDoc into
 * the health model. One shared callback counts the types still pending and, when none remain,
 * closes the loading dialog and switches the activity back to its main frame. Cancel leaves
 * without saving. Both view models are fetched in onCreate so they exist before the view is set
 * up.
 */
package com.velnetec.rossmaxconnect.advfragment.import_

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.dashboard.DashboardAdapter
import com.velnetec.rossmaxconnect.dashboard.SpaceItemDecorator
import com.velnetec.rossmaxconnect.databinding.FragmentImportBinding
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.vital.ImportViewModel
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.fragment.FireAnalyticFragment
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.measurement.data.FirestoreDoc
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog

class ImportDashboardFragment : FireAnalyticFragment() {

    private lateinit var binding: FragmentImportBinding
    private lateinit var vmHealth: HealthViewModel
    private lateinit var vmImport: ImportViewModel
    private val adapter = DashboardAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vmImport = getViewModel(this, ImportViewModel::class.java)
        vmHealth = getViewModel(this, HealthViewModel::class.java)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentImportBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerViewImport.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewImport.addItemDecoration(SpaceItemDecorator(15))
        binding.recyclerViewImport.adapter = adapter
        // Entries whose vital is null are dropped before display. For example, a map with BP set
        // and SPO2 null shows one card, and a missing map shows an empty list.
        adapter.setVitals(vmImport.importData.value?.filterValues { it != null }?.map { it.value!! } ?: emptyList(), true)
        binding.importData.setOnClickListener {
            vmImport.importData.value?.let { importData ->
                val alertDialog = ViLoadingDialog.show(requireContext())
                // Collects the types that will be inserted. This list is the pending set that the
                // callback below shrinks.
                val vitalTypes = mutableListOf<Vital.Type>().apply {
                    importData.forEach { entry -> if (entry.value != null) { this.add(entry.key) } }
                }
                // With nothing to import, the dialog is closed and the screen stays open.
                if (vitalTypes.isEmpty()) {
                    alertDialog.dismiss()
                    return@let
                }
                // Closes the loading dialog once every imported type has been reloaded
                val cb = object : FirestoreDoc.GetDataCallback {
                    // Each finished reload removes its type. With three types, the third
                    // completion empties the list and ends the flow. A type reported twice changes
                    // nothing, because removing an absent item does nothing.
                    override fun onGetVitalFinished(type: Vital.Type) {
                        vitalTypes.remove(type)
                        if (vitalTypes.isEmpty()) {
                            alertDialog.dismiss()
                            (requireActivity() as MainAdvActivity).switchToOriFrame(true)
                        }
                    }
                }
                // Each non-null entry starts its own insert, and each success triggers only the
                // reload for its own key.
                for ((key, value) in importData) {
                    value?.let { vital ->
                        DataManager.insertVitalData(vital, object : CloudStoreCallback<Vital> {
                            // A failed insert is told to the user and reloads nothing, so its type
                            // stays pending and the screen stays open for another try. A failure
                            // can also come after the success report, when this screen is gone.
                            override fun onCompleted(success: Boolean, result: Vital?, e: Exception?) {
                                if (!success) {
                                    alertDialog.dismiss()
                                    // The toast uses the dialog's context and is skipped when the
                                    // exception or its message is null.
                                    e?.localizedMessage?.let { Toast.makeText(alertDialog.context, it, Toast.LENGTH_LONG).show() }
                                    return
                                }
                                val firestore = FirestoreDoc.instance
                                // Every loader receives the same cb, so all reloads report into
                                // the one pending list.
                                when (key) {
                                    Vital.Type.BLOOD_PRESSURE -> firestore.getAllBPDataFromDB(vmHealth, cb)
                                    Vital.Type.SPO2 -> firestore.getAllSpO2DataFromDB(vmHealth, cb)
                                    Vital.Type.BLOOD_GLUCOSE -> firestore.getAllGlucoseDataFromDB(vmHealth, cb)
                                    Vital.Type.WEIGHT -> firestore.getAllWeightDataFromDB(vmHealth, cb)
                                    Vital.Type.BODY_TEMPERATURE -> firestore.getAllTempDataFromDB(vmHealth, cb)
                                }
                            }
                        })
                    }
                }
            }
        }
        // Cancel returns to the main frame without inserting anything.
        binding.cancel.setOnClickListener {
            (requireActivity() as MainAdvActivity).switchToOriFrame(true)
        }
        (requireActivity() as MainAdvActivity).supportActionBar?.setTitle(R.string.dashboard_health_data)
    }
}
