/*
 * Screen backed by a BabyViewModel. onCreate starts the query for all babies. The observers
 * attached in onStart copy the list into the adapter and toggle the add menu item, and onStop
 * detaches them. Row taps and the delete confirmation store the chosen baby in selectedBaby first,
 * which is how the edit, record and delete paths know which baby to act on. Back leaves through
 * the activity's switchToOriFrame instead of the navigation stack.
 */
package com.velnetec.rossmaxconnect.advfragment.baby

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.FragmentBabyManagerBinding
import com.velnetec.rossmaxconnect.databinding.ItemViewBabyMeasurementBinding
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.baby.Baby
import com.velnetec.rossmaxconnect.datastore.baby.BabyViewModel
import com.velnetec.rossmaxconnect.fragment.FireAnalyticFragment
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog
import com.velnetec.rossmaxconnect.utils.VitalUtil

/**
 * Lists the babies with their latest weight. A baby's name opens its rename screen, the rest of
 * the row its records, and a long press deletes the baby with its records.
 */
class BabyManagerFragment : FireAnalyticFragment() {
    private lateinit var binding: FragmentBabyManagerBinding
    private lateinit var vmBaby: BabyViewModel
    /**
     * Kept so obsBaby can toggle the add item; it is null until onCreateOptionsMenu runs, and the
     * safe call skips it until then.
     */
    private var menu: Menu? = null
    /**
     * Kept so that repeated loading events reuse one dialog instead of stacking new ones.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Backing list for the adapter; only obsBaby changes it, replacing the whole content each
     * time.
     */
    private val dataList = mutableListOf<Baby>()
    private val adapter = BabyAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        vmBaby = getViewModel(this, BabyViewModel::class.java)
        // Runs once per fragment instance, before any view exists; obsBaby later reads the result
        // from vmBaby.babies.
        DataManager.queryAllBabies(vmBaby)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBabyManagerBinding.inflate(inflater).apply {
            vmBaby = this@BabyManagerFragment.vmBaby
            // The view lifecycle owner lets the layout's bound LiveData stop updating once the
            // view is destroyed.
            lifecycleOwner = this@BabyManagerFragment.viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainAdvActivity).supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.drawer_my_babies)
        }
        // Tied to viewLifecycleOwner, so the callback goes away with the view; it hands control to
        // the activity's original frame instead of popping the navigation stack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                (requireActivity() as MainAdvActivity).switchToOriFrame(false)
            }
        })
        binding.listview.layoutManager = LinearLayoutManager(context)
        binding.listview.adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.baby_add, menu)
        this.menu = menu
        // Called only after menu is stored, so any list update that refresh causes can reach the
        // add item.
        vmBaby.refresh()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add) {
            navigateToBabyAdd(BabyAddFragment.TYPE_ADD)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // The fragment is the owner here; onStop removes both observers, so each start attaches
        // them once.
        vmBaby.babies.observe(this, obsBaby)
        vmBaby.loading.observe(this, obsLoading)
    }

    override fun onStop() {
        vmBaby.babies.removeObserver(obsBaby)
        vmBaby.loading.removeObserver(obsLoading)
        super.onStop()
    }

    private fun navigateToBabyAdd(type: String) {
        val bundle = Bundle().apply { putString(BabyAddFragment.KEY_TYPE, type) }
        findNavController().navigate(R.id.baby_manager_to_baby_add, bundle)
    }

    private fun confirmDelete(baby: Baby) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.baby_delete_confirm)
            .setPositiveButton(R.string.cmn_ok) { _, _ ->
                vmBaby.selectedBaby.value = baby
                DataManager.deleteBaby(vmBaby)
            }
            .setNegativeButton(R.string.cmn_cancel, null)
            .show()
    }

    /**
     * At most 5 babies can be added, as on the baby selector.
     */
    @SuppressLint("NotifyDataSetChanged")
    private val obsBaby = Observer<List<Baby>?> {
        dataList.clear()
        // A null list clears the rows instead of leaving the old ones on screen.
        dataList.addAll(it ?: emptyList())
        adapter.notifyDataSetChanged()
        // With 4 babies add stays enabled; with 5 it turns off.
        menu?.findItem(R.id.add)?.isEnabled = dataList.size < 5
    }

    private val obsLoading = Observer<Boolean> {
        if (it) {
            // A dialog that is already showing is kept, so several true values in a row show one
            // dialog.
            if (loadingDialog?.isShowing != true) loadingDialog = ViLoadingDialog.show(requireContext())
        } else {
            // The dismissed dialog stays referenced; the isShowing check above decides what
            // happens on the next true.
            loadingDialog?.dismiss()
        }
    }

    private inner class BabyAdapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(ItemViewBabyMeasurementBinding.inflate(layoutInflater, parent, false))

        override fun getItemCount() = dataList.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(dataList[position])
    }

    private inner class ViewHolder(private val itemBinding: ItemViewBabyMeasurementBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(baby: Baby) {
            itemBinding.name.text = baby.name
            // Picks the latest weight by measureTime, not by list order; a baby with no weights
            // shows "--".
            itemBinding.weight.text = baby.weights.maxByOrNull { it.measureTime }?.getDisplayWeight() ?: "--"
            // The unit comes from VitalUtil.genWtUnit rather than from the record, so every row
            // shows the same unit.
            itemBinding.unit.text = getString(VitalUtil.genWtUnit())
            // The name's own listener takes the tap, so the name opens edit while the rest of the
            // row opens records.
            itemBinding.name.setOnClickListener {
                vmBaby.selectedBaby.value = baby
                navigateToBabyAdd(BabyAddFragment.TYPE_EDIT)
            }
            itemBinding.root.setOnClickListener {
                vmBaby.selectedBaby.value = baby
                findNavController().navigate(R.id.baby_manager_to_baby_record)
            }
            itemBinding.root.setOnLongClickListener {
                confirmDelete(baby)
                // Returning true consumes the long press, so no click fires after it.
                true
            }
        }
    }
}
