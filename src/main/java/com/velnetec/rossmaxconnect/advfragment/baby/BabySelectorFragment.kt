/*
 * Lists the stored babies with each one's latest weight, lets the user pick one to continue, and
 * offers an add action in the options menu. onCreate asks DataManager to query all babies into
 * BabyViewModel. While the fragment is started, the babies observer copies each emitted list into
 * dataList, which the RecyclerView adapter reads, and the loading observer shows or hides a
 * progress dialog. Tapping a row stores that baby in vmBaby.selectedBaby and then navigates
 * onward. The back button hands control to MainAdvActivity instead of popping the navigation
 * stack.
 */
package com.velnetec.rossmaxconnect.advfragment.baby

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.FragmentBabySelectorBinding
import com.velnetec.rossmaxconnect.databinding.ItemViewBabyMeasurementBinding
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.baby.Baby
import com.velnetec.rossmaxconnect.datastore.baby.BabyViewModel
import com.velnetec.rossmaxconnect.fragment.FireAnalyticFragment
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog
import com.velnetec.rossmaxconnect.utils.VitalUtil

class BabySelectorFragment : FireAnalyticFragment() {
    private lateinit var binding: FragmentBabySelectorBinding
    private lateinit var vmBaby: BabyViewModel
    private var menu: Menu? = null
    private var loadingDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        vmBaby = getViewModel(this, BabyViewModel::class.java)
        DataManager.queryAllBabies(vmBaby)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBabySelectorBinding.inflate(inflater).apply {
            vmBaby = this@BabySelectorFragment.vmBaby
            // Using the view's lifecycle lets data-bound LiveData expressions in the layout stop
            // updating once the view is destroyed, even though the fragment itself lives on.
            lifecycleOwner = this@BabySelectorFragment.viewLifecycleOwner
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as MainAdvActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (requireActivity() as MainAdvActivity).supportActionBar?.setHomeButtonEnabled(true)
        (requireActivity() as MainAdvActivity).supportActionBar?.title = getString(R.string.dashboard_baby_wt)
        // The callback is tied to viewLifecycleOwner, so it is removed with the view and never
        // stacks a second copy when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                (requireActivity() as MainAdvActivity).switchToOriFrame(true)
            }
        })

        binding.listview.adapter = adapter
        binding.listview.layoutManager = LinearLayoutManager(context)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.baby_add, menu)
        // The menu is kept so obsBaby can enable or disable the add item; until this runs, menu is
        // null and obsBaby's ?. chain leaves the item alone.
        this.menu = menu

        vmBaby.refresh()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add) {
            val bundle = Bundle().apply {
                putString("KEY_TYPE", "TYPE_ADD")
            }

            // The bundle marks the destination as opening in add mode; the call still falls
            // through to super's return value.
            findNavController().navigate(R.id.baby_selector_to_baby_Add, bundle)
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        // Observers are attached with the fragment as owner in onStart and removed by hand in
        // onStop, so list and dialog updates arrive only while the fragment is visible.
        vmBaby.babies.observe(this, obsBaby)
        vmBaby.loading.observe(this, obsLoading)
    }

    override fun onStop() {
        vmBaby.babies.removeObserver(obsBaby)
        vmBaby.loading.removeObserver(obsLoading)

        super.onStop()
    }

    /**
     * Declared after the lifecycle methods, but property initializers run at construction, so
     * dataList and adapter exist before onViewCreated attaches the adapter.
     */
    private val dataList = mutableListOf<Baby>()
    private val adapter = BabyMeasurementAdapter()

    private val obsBaby = Observer<List<Baby>> {
        dataList.clear()
        dataList.addAll(it)
        adapter.notifyDataSetChanged()

        // at most 5 babies can be added
        menu?.children?.find { item -> item.itemId == R.id.add }?.isEnabled =
            dataList.size < 5
    }
    
    private val obsLoading = Observer<Boolean> {
        if (it) {
            // The dialog is created once on the first true and reused afterwards; a false value
            // dismisses it only if it is currently showing.
            if (loadingDialog == null) {
                loadingDialog = ViLoadingDialog.show(requireContext())

            } else if (!loadingDialog!!.isShowing) {
                loadingDialog!!.show()
            }
        } else {
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
    }
    
    private inner class BabyMeasurementAdapter : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                ItemViewBabyMeasurementBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(dataList[position])
        }
    }

    private inner class ViewHolder(private val itemBinding: ItemViewBabyMeasurementBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(baby: Baby) {
            itemBinding.name.text = baby.name

            // The newest entry by measureTime is shown; both an empty weights list and a null
            // display string fall back to "--".
            val weight = baby.weights.maxByOrNull { it.measureTime }
            val displayStr = if (weight != null) {
                weight.getDisplayWeight() ?: "--"
            } else "--"

            itemBinding.weight.text = displayStr
            itemBinding.unit.text = getString(VitalUtil.genWtUnit())

            itemBinding.root.setOnClickListener {
                // The selection is stored before navigating, so it is already set when the next
                // screen opens.
                vmBaby.selectedBaby.value = baby
                findNavController().navigate(R.id.baby_selector_to_baby_step)

            }
        }
    }
}
