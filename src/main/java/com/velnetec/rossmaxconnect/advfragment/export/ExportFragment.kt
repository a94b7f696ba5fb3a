/*
 * Lets the user pick an export date range, either a preset span on tab 0 or custom start and end
 * dates on tab 3, and keeps the export button enabled only while that range is between 1 ms and
 * 182 days long. On export it shows a loading dialog, fetches the signed-in user's ID token and
 * passes the range in epoch milliseconds, a "+hh:mm" offset string and the token to
 * FunctionHelper.exportCsv. A DownloadManager completion receiver, registered in onStart and
 * unregistered in onStop, looks up the finished download and offers its local file through an
 * ACTION_SEND chooser. progressHUD and downloadId are shared between the click handler, the
 * receiver and the chooser result callback.
 */
package com.velnetec.rossmaxconnect.advfragment.export

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.databinding.FragmentExportBinding
import com.velnetec.rossmaxconnect.fragment.FireAnalyticFragment
import com.velnetec.rossmaxconnect.func.FunctionHelper
import com.velnetec.rossmaxconnect.function.genSnackBar
import com.velnetec.rossmaxconnect.measurement.widgets.IClickedDone
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog
import com.velnetec.rossmaxconnect.ui.ViTabView
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.FireAnalytics
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class ExportFragment : FireAnalyticFragment(R.layout.fragment_export) {

    /**
     * Id of the completed download, taken from the broadcast extra; 0 means none.
     */
    private var downloadId: Long = 0

    private lateinit var binding: FragmentExportBinding

    /**
     * Runs when the share chooser returns and resets downloadId to 0.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        if (downloadId > 0) {
            val dm = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadId = 0
        }
    }
    /**
     * Loading dialog raised by the export click; the receiver and every failure branch dismiss it
     * and set it back to null.
     */
    private var progressHUD: AlertDialog? = null

    /**
     * Takes the id from the completion broadcast's extras; a missing bundle or key both end up as
     * 0 and lead to the "downloadId = 0" snackbar.
     */
    private val dlReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val b = intent?.extras
            downloadId = b?.getLong(DownloadManager.EXTRA_DOWNLOAD_ID) ?: 0L

            if (downloadId > 0) {
                val dm =
                    requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

                val query = DownloadManager.Query()
                query.setFilterById(downloadId)

                // use closes the cursor once the lookup ends, on every branch.
                dm.query(query).use { cursor ->
                    if (cursor.moveToFirst()) {
                        val dlLocalUri = cursor.getString(cursor.getColumnIndex("local_uri"))
                        if (!dlLocalUri.isNullOrEmpty()) {
                            // Shares the file as text/csv through a chooser, so the user picks the
                            // target app; the result comes back to resultLauncher.
                            resultLauncher.launch(
                                Intent.createChooser(
                                    Intent().apply {
                                        action = Intent.ACTION_SEND
                                        type = "text/csv"
                                        putExtra(Intent.EXTRA_STREAM, Uri.parse(dlLocalUri))
                                    }, null
                                )
                            )
                        } else {
                            genSnackBar(this@ExportFragment, message = "Oops! Something went wrong: empty uri").show()
                        }
                    } else {
                        genSnackBar(this@ExportFragment, message = "Oops! Something went wrong: file not found")
                            .show()
                    }
                }
            } else {
                genSnackBar(this@ExportFragment, message = "Oops! Something went wrong: downloadId = 0").show()
            }
            // Runs on every outcome above, so the dialog never outlives one completion broadcast.
            progressHUD?.dismiss()
            progressHUD = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host must be an AppCompatActivity, otherwise the cast throws ClassCastException.
        requireActivity().let { activity ->
            activity as AppCompatActivity
            activity.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentExportBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().let { activity ->
            activity as MainAdvActivity
            activity.supportActionBar?.apply {
                title = getString(R.string.drawer_export)
            }
        }

        // Bound to viewLifecycleOwner, so the callback is removed with the view; back returns to
        // the activity's original frame without reopening measurement.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().let { activity ->
                        activity as MainAdvActivity
                        activity.switchToOriFrame(isNeedToMeasureFragment = false)
                    }
                }
            })

        // Default custom range starts 29 days back at 00:00:00.000, e.g. today the 30th gives the
        // 1st, which with today makes 30 calendar days.
        calStart = Calendar.getInstance().let { cal ->
            cal.add(Calendar.DATE, -29) //note: minus 29 days: today + other 29 days = 30 days
            makeFirstSecondOfDay(cal)
        }
        // Default end is today at 23:59:59.000.
        calEnd = Calendar.getInstance().apply {
            makeLastSecondOfDay(this)
        }

        refreshStartEndText()

        binding.viTabViewExport.apply {
            // Tab 0 shows the preset options and tab 3 the custom date rows; any other index
            // leaves the layout alone. Every real tab change re-validates, since genStartTime and
            // genEndTime depend on the selected tab.
            setCallback(object : ViTabView.Callback {
                override fun onTabClicked(tab: Int, tabChanged: Boolean) {
                    if (tabChanged) {
                        when (tab) {
                            0 -> {
                                binding.apply {
                                    dateHint.isInvisible = true
                                    commonSettingContainer.isVisible = true
                                    customDateContainer.isVisible = false
                                    datePicker.isInvisible = true
                                }
                            }

                            3 -> {
                                binding.apply {
                                    dateHint.isVisible = true
                                    commonSettingContainer.isVisible = false
                                    customDateContainer.isVisible = true
                                }
                            }

                            else -> {}
                        }
                        checkValidPeriod()
                    }
                }
            })

            selectedTab = 0
        }


        binding.datePicker.apply {
            // Only a date is chosen here; the time of day is fixed by makeFirstSecondOfDay and
            // makeLastSecondOfDay.
            timerPicker.isGone = true
        }


        binding.startDateNext.setOnClickListener {
            showDatePicker(true, calStart)
        }
        binding.endDateNext.setOnClickListener {
            showDatePicker(false, calEnd)
        }

        binding.export.setOnClickListener {
            if (checkValidPeriod()) {
                if (progressHUD?.isShowing != true) {
                    progressHUD = ViLoadingDialog.show(requireContext())
                }
                // dateHint is visible only on the custom tab, so this labels the analytics event
                // by mode.
                val select = if (binding.dateHint.isShown) "Custom"
                else "Frequent"
                FireAnalytics.logEvent(
                    requireContext(),
                    FireAnalytics.Event("ExportCSV", "TimePeriod", select)
                )

                // With no signed-in user the dialog is simply dismissed and nothing else happens.
                ViApplication.auth.currentUser?.run {
                    // true forces a fresh token rather than a cached one.
                    getIdToken(true)?.addOnCompleteListener {
                        if (it.isSuccessful) {
                            it.result.token?.let { token ->
                                if (token.isNotEmpty()) {
                                    // On this path the dialog stays up; only dlReceiver dismisses
                                    // it afterwards.
                                    val utc = genUtcOffset()
                                    FunctionHelper.exportCsv(
                                        requireContext(),
                                        genStartTime(),
                                        genEndTime(),
                                        utc,
                                        token
                                    )
                                } else {
                                    genSnackBar(
                                        this@ExportFragment,
                                        message = "Oops! Something went wrong: empty token"
                                    ).show()
                                    progressHUD?.dismiss()
                                    progressHUD = null
                                }
                            } ?: run {
                                genSnackBar(
                                    this@ExportFragment,
                                    message = "Oops! Something went wrong: null token"
                                ).show()
                                progressHUD?.dismiss()
                                progressHUD = null
                            }
                        } else {
                            genSnackBar(
                                this@ExportFragment,
                                message = "Oops! Something went wrong: " + it.exception
                            ).show()
                            progressHUD?.dismiss()
                            progressHUD = null
                        }
                    }
                } ?: run {
                    progressHUD?.dismiss()
                    progressHUD = null
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The completion broadcast comes from the system download service, so on API 33+ the
        // receiver is registered as exported to receive it.
        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE).also{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireContext().registerReceiver(dlReceiver, it, Context.RECEIVER_EXPORTED)
            } else {
                requireContext().registerReceiver(dlReceiver, it)
            }
        }
    }

    override fun onStop() {
        // Matches the registration in onStart, so completions that arrive while the fragment is
        // stopped are not seen.
        requireContext().unregisterReceiver(dlReceiver)
        super.onStop()
    }

    /**
     * Set in onViewCreated before any use. calStart always holds 00:00:00.000 and calEnd
     * 23:59:59.000 of their days.
     */
    private lateinit var calStart: Calendar
    private lateinit var calEnd: Calendar

    /**
     * The change listener commits each date the user scrolls to, and the done callback commits
     * once more and hides the picker. Selectable dates run from 1 Jan 2019 to the end of today.
     */
    private fun showDatePicker(isStartTime: Boolean, calendar: Calendar) {
        binding.datePicker.apply {
            isVisible = true
            datePicker.init(
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DATE]
            ) { _, _, _, _ ->
                updateDate(isStartTime)
            }

            setTitle(
                if (isStartTime) {
                    getString(R.string.export_start_date)
                } else {
                    getString(R.string.export_end_date)
                }
            )

            datePicker.minDate = firstDay().timeInMillis
            datePicker.maxDate = makeLastSecondOfDay(today()).timeInMillis
            removePicker(object : IClickedDone {
                override fun onClicked(isClicked: Boolean) {
                    updateDate(isStartTime)
                    binding.datePicker.isInvisible = true
                }
            })
        }
    }

    /**
     * Copies year, month and day from the picker onto the current time; the makeXxxOfDay call then
     * sets the time of day.
     */
    private fun updateDate(isStartTime: Boolean) {
        val date = Calendar.getInstance().apply {
            set(Calendar.YEAR, binding.datePicker.datePicker.year)
            set(Calendar.MONTH, binding.datePicker.datePicker.month)
            set(Calendar.DATE, binding.datePicker.datePicker.dayOfMonth)
        }

        if (isStartTime) {
            calStart = makeFirstSecondOfDay(date)
        } else {
            calEnd = makeLastSecondOfDay(date)
        }

        refreshStartEndText()
        checkValidPeriod()
    }

    private fun refreshStartEndText() {
        binding.startDate.text = (DateUtil.getMeasureDate(calStart.timeInMillis))
        binding.endDate.text = (DateUtil.getMeasureDate(calEnd.timeInMillis))
    }

    /**
     * Sets the argument itself to 00:00:00.000 and returns a separate Calendar with the same
     * instant, so later edits to the result don't touch the argument.
     */
    private fun makeFirstSecondOfDay(cal: Calendar): Calendar {
        cal.apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return Calendar.getInstance().apply {
            timeInMillis = cal.timeInMillis
        }
    }

    /**
     * Midnight minus one second gives the previous day's 23:59:59, then one day is added. E.g. 10
     * Mar 14:20 → 10 Mar 00:00:00 → 9 Mar 23:59:59 → 10 Mar 23:59:59. Like makeFirstSecondOfDay,
     * it mutates the argument and returns a copy.
     */
    private fun makeLastSecondOfDay(cal: Calendar): Calendar {
        cal.apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.SECOND, -1)
            add(Calendar.DATE, 1)
        }

        return Calendar.getInstance().apply {
            timeInMillis = cal.timeInMillis
        }
    }

    /**
     * Preset spans are 28, 84 or 182 days, and 1 (today only) when no option is checked; the
     * custom tab uses calStart as it is.
     */
    private fun genStartTime(): Long {
        return if (binding.viTabViewExport.selectedTab == 0) {
            val daysLong =
                when {
                    binding.last4Weeks.isChecked -> {
                        28
                    }

                    binding.last12Weeks.isChecked -> {
                        84
                    }

                    binding.last26Weeks.isChecked -> {
                        182
                    }

                    else -> {
                        1 //today only
                    }
                }

            if (daysLong == 1) {
                // 23:59:59 minus 86399 s gives 00:00:00 of the same day.
                genEndTime() - (86400L - 1) * 1000L //00:00:00 -> 23:59:59
            } else {
                // E.g. 28 days: today 23:59:59 + 1 s is tomorrow 00:00:00, and going back 28 ×
                // 86400000 ms reaches 00:00:00 twenty-seven days ago, i.e. today plus 27 earlier
                // days, matching custom ranges that start at midnight.
                genEndTime() + 1000L - daysLong * 86400L * 1000 //add one sec so that frequent time is equal to custom mode
            }

        } else {
            calStart.timeInMillis
        }
    }


    /**
     * On the preset tab this is today's 23:59:59.000, computed like makeLastSecondOfDay; on the
     * custom tab it is calEnd.
     */
    private fun genEndTime(): Long {
        return if (binding.viTabViewExport.selectedTab == 0) {
            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                add(Calendar.SECOND, -1)
                add(Calendar.DATE, 1)
            }.timeInMillis
        } else {
            calEnd.timeInMillis
        }
    }

    /**
     * Uses the default zone's offset at this moment, daylight saving included, in whole minutes.
     * E.g. 19800000 ms → 330 min → "+05:30"; −210 min → hours −3, minutes −30 → "-03:30".
     */
    private fun genUtcOffset(): String {
        val offset = (TimeZone.getDefault().getOffset(System.currentTimeMillis()).div(1000)).div(60)
        val hours = offset.div(60)
        val minutes = offset.rem(60)
        val symbol = if (hours >= 0) {
            "+"
        } else {
            "-"
        }
        // Locale.ROOT keeps ASCII digits whatever the device locale.
        return String.format(
            Locale.ROOT,
            "%s%02d:%02d",
            symbol,
            kotlin.math.abs(hours),
            kotlin.math.abs(minutes)
        )
    }

    /**
     * 1 Jan 2019 00:00:00.000 local time, used as the earliest date the picker allows.
     */
    private fun firstDay(): Calendar {
        return Calendar.getInstance().apply {
            set(Calendar.YEAR, 2019)
            set(Calendar.MONTH, 0)
            set(Calendar.DATE, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    /**
     * Today at 00:00:00.000; showDatePicker turns it into today's last second for the picker's
     * upper limit.
     */
    private fun today(): Calendar {
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    /**
     * Valid spans run from 1 ms to 182 days in ms. E.g. a custom single day is 86399000 ms and a
     * 26-week preset is 182 days minus 1 s, both valid. An end before the start gives a negative
     * value, and a custom span of 183 calendar days goes over the limit. Besides returning the
     * result, this enables or disables the export button, and shows a snackbar whenever the span
     * is invalid.
     */
    private fun checkValidPeriod(): Boolean {
        val daysLong = genEndTime() - genStartTime()
        return if (daysLong in 1..182 * 86400L * 1000L) {
            binding.export.isEnabled = true
            true
        } else {
            genSnackBar(this@ExportFragment, message = getString(R.string.export_invalid_period)).show()
            binding.export.isEnabled = false
            false
        }
    }
}
