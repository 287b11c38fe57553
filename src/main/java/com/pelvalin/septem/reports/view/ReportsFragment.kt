/*
 * Shows an account's report requests in a list, sends the list's clicks to ReportsViewModel, and
 * answers the view model's streams with pickers, alert dialogs and a loading dialog. The view
 * model is created in onCreate through a Toothpick scope that gets the fragment arguments and this
 * fragment's ErrorAdapter, so it exists before onViewCreated subscribes to it. When a broker
 * report request completes, the fragment stores the report's URI in oldReportUri and asks the user
 * for a destination with ACTION_CREATE_DOCUMENT. onActivityResult then copies the bytes there and
 * offers to open the PDF. Depository requests end with a plain success dialog.
 */
package com.pelvalin.septem.reports.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.domain.BrokerPeriodDates
import com.pelvalin.septem.accounts.domain.InvalidDateError
import com.pelvalin.septem.activity.MyProfileActivity
import com.pelvalin.septem.api.exceptions.EmailNotConfirmedException
import com.pelvalin.septem.api.exceptions.InvalidRequestException
import com.pelvalin.septem.databinding.FragmentReportsBinding
import com.pelvalin.septem.dialogs.YearMonthPickerDialog

import ru.cylevik.architecture.mvvm.LifecycleScope
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ToothpickFactory

class ReportsFragment : Fragment(R.layout.fragment_reports) {

    /**
     * Bound from the fragment's layout view, so it is only read inside onViewCreated, after the
     * view exists.
     */
    private val binding by viewBinding(FragmentReportsBinding::bind)
    /**
     * Built on the first Loading state and reused after that. It is non-cancelable, so only an
     * Error or Completed state in complete closes it.
     */
    private val loadingDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.reports_broker_request_sending)
            .setView(R.layout.view_loading)
            .setCancelable(false)
            .create()
    }

    private lateinit var viewModel: ReportsViewModel
    private lateinit var adapter: ReportsAdapter
    /**
     * Source of the report that gets copied. createFile sets it before the document picker opens,
     * and onCreate restores it, so onActivityResult can still read it after the fragment is
     * recreated.
     */
    private lateinit var oldReportUri: Uri

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before anything else, because the picker result can arrive in a recreated
        // fragment.
        savedInstanceState?.getParcelable<Uri>(OLD_REPORT_URI_KEY)?.let { oldReportUri = it }
        // Gives the scope the arguments bundle, which holds ACCOUNT_ID_KEY from newInstance, and
        // the ErrorAdapter that turns Throwables into message text.
        val scope = LifecycleScope(this).bind {
            bind(Bundle::class.java).toInstance(arguments)
            bind(RxViewOutput.ErrorAdapter::class.java).toInstance(ErrorAdapter())
        }.get()
        // ViewModelProvider keys the instance to this fragment, so the same ReportsViewModel
        // outlives configuration changes.
        viewModel = ViewModelProvider(this, ToothpickFactory(scope))
            .get(ReportsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.apply {
                setNavigationIcon(R.drawable.arrow_left)
                // Back navigation finishes the whole host activity instead of popping a fragment.
                setNavigationOnClickListener { requireActivity().finish() }
                setTitle(R.string.reports_title)
            }
            // Adapter callbacks go straight to the view model. Their results come back through the
            // streams observed below, never as return values.
            adapter = ReportsAdapter(
                onSelectDateClick = viewModel::onMonthYearClick,
                onDayClick = viewModel::onDayClick,
                onGetReportClick = viewModel::onGetReportClick
            ).apply {
                // Stable ids let RecyclerView match item views across submitList updates, which
                // requires ReportsAdapter to give each item a distinct id.
                setHasStableIds(true)
            }
            recycler.layoutManager = LinearLayoutManager(requireContext())
            recycler.setHasFixedSize(true)
            recycler.adapter = adapter

            // Each emitted list replaces the adapter's contents.
            viewModel.reportsItems().observeData(viewLifecycleOwner) {
                adapter.submitList(it)
            }

            viewModel.monthYearCalendar().observeData(viewLifecycleOwner, ::showYearMonthDialog)
            viewModel.dayCalendar().observeData(viewLifecycleOwner, ::showDayCalendar)
            viewModel.reportAlert().observeData(viewLifecycleOwner, ::showReportAlert)
            // Both alert streams share showReportAlert, so either one can raise any ReportAlert
            // dialog.
            viewModel.calendarAlert().observeData(viewLifecycleOwner, ::showReportAlert)

            // Uses plain observe so that complete receives every State, including Loading and
            // Error.
            viewModel.completed()
                .observe(viewLifecycleOwner, ::complete)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guard is needed because oldReportUri stays unset until a broker report has completed
        // at least once.
        if (::oldReportUri.isInitialized) outState.putParcelable(OLD_REPORT_URI_KEY, oldReportUri)
    }

    /**
     * Stores the source URI first, because the picker's result carries only the destination URI.
     */
    private fun createFile(oldUri: Uri, fileName: String) {
        oldReportUri = oldUri
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/pdf"
        // EXTRA_TITLE only suggests a file name, and the user may change it.
        intent.putExtra(Intent.EXTRA_TITLE, fileName)
        startActivityForResult(intent, 1)

    }

    // Copies the received report into the document picked by the user
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as the user cancelling the picker, shows the
        // create-file error.
        if (resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            if (uri == null) {
                val errorText = getString(R.string.reports_create_file_error)
                errorDialog(errorText)
            } else {
                // The nested use calls close both streams, even if copyTo throws.
                val input = requireContext().contentResolver.openInputStream(oldReportUri)
                input.use {
                    requireContext().contentResolver.openOutputStream(uri).use { output ->
                        input?.copyTo(output!!)
                    }
                }

                // The user is offered the new file only after the copy has finished.
                val confirmDialogTitle = getString(R.string.reports_open_pdf_message)
                openFileConfirmDialog(confirmDialogTitle, uri)
            }
        } else {
            val errorText = getString(R.string.reports_create_file_error)
            errorDialog(errorText)
        }
    }

    private fun openPdf(uri: Uri) {
        // NO_HISTORY keeps the viewer out of the back stack. The read grant lets the receiving app
        // open the content URI.
        val pdfIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            startActivity(pdfIntent)
        } catch (e: Exception) {
            val errorText = getString(R.string.reports_open_pdf_error)
            errorDialog(errorText)
        }
    }

    /**
     * Loading shows the dialog and Error only dismisses it. Completed dismisses it and branches on
     * the ReportType: a broker report starts the save flow, and both depository kinds show a
     * success message.
     */
    private fun complete(state: State<out ReportType>) =
        when (state) {
            State.Loading -> loadingDialog.show()
            is State.Error -> loadingDialog.dismiss()
            is State.Completed -> {
                loadingDialog.dismiss()
                when (val position = state.data) {
                    is ReportType.RequestBroker -> createFile(position.fileUri, position.fileName)
                    is ReportType.RequestDepo, is ReportType.RequestDepoActions -> {
                        val depoDialogText = getString(R.string.reports_depo_success_send)
                        completedDialog(depoDialogText)
                    }
                }
            }
        }

    /**
     * The only button just closes this non-cancelable dialog.
     */
    private fun completedDialog(message: String) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.reports_broker_complete) { _, _ -> }
            .setCancelable(false)
            .show()
    }

    private fun openFileConfirmDialog(message: String, fileUri: Uri) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setNegativeButton(R.string.reports_confirm_dialog_no) { _, _ -> }
            .setPositiveButton(R.string.reports_confirm_dialog_yes) { _, _ -> openPdf(fileUri) }
            .setCancelable(false)
            .show()
    }

    /**
     * The default title is read when the call is made, so callers like the RecentlyRequested
     * branch can pass their own.
     */
    private fun errorDialog(message: String,  title: String = getString(R.string.reports_dialog_error)) {
        AlertDialog
            .Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.reports_broker_complete) { _, _ -> }
            .setCancelable(false)
            .show()
    }

    /**
     * For OtherError, a null message falls back to the generic request-error text.
     */
    private fun showReportAlert(position: ReportAlert) {
        when (position) {
            ReportAlert.EmailNotConfirmed -> showEmailNotConfirmedDialog()
            ReportAlert.RecentlyRequested -> errorDialog(
                getString(R.string.reports_report_recently_requested_message),
                getString(R.string.reports_report_recently_requested_title)
            )
            ReportAlert.ReportsPeriodAvailableTomorrow -> showBrokerReportAvailableTomorrow()
            ReportAlert.ReportsPeriodAvailableNextMonth -> showBrokerReportAvailableNextMonth()
            is ReportAlert.OtherError -> errorDialog(position.message ?: getString(R.string.reports_broker_request_error))
        }
    }

    /**
     * Unlike the other dialogs this one can be cancelled. The null listener simply closes it.
     */
    private fun showBrokerReportAvailableNextMonth() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.account_brokerage_report_available_next_month)
            .setPositiveButton(R.string.account_brokerage_report_unavailable_confirm, null)
            .show()
    }

    /**
     * Same cancelable form as the next-month dialog.
     */
    private fun showBrokerReportAvailableTomorrow() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.account_brokerage_report_available_tomorrow)
            .setPositiveButton(R.string.account_brokerage_report_unavailable_confirm, null)
            .show()
    }

    /**
     * Every month is passed to the picker minus one, so maxMonth 3 becomes 2. The picker opens on
     * the latest allowed month. Year changes reach the view model as a String, and full selections
     * reach selectMonth with the picker's own values.
     */
    private fun showYearMonthDialog(dates: BrokerPeriodDates) {
        YearMonthPickerDialog.Builder()
            .setMinDate(dates.minYear, dates.minMonth - 1)
            .setMaxDate(dates.maxYear, dates.maxMonth - 1)
            .setDefaultDate(dates.maxYear, dates.maxMonth - 1)
            .addOnYearChangedListener {
                viewModel.selectYear(it.toString())
            }
            .addOnYearMonthChangedListener { selectedYear, selectedMonth ->
                viewModel.selectMonth(selectedMonth, selectedYear)
            }
            .build()
            .show(requireActivity().supportFragmentManager, "year_month_dialog_tag")
    }

    /**
     * Both bounds are inclusive. With minDate 1000 and maxDate 2000, dates 1000 and 2000 are valid
     * and 2001 is not. It is Parcelable because CalendarConstraints stores its validator in the
     * picker's saved state.
     */
    private class RangeValidator(private var minDate: Long = 0, private var maxDate: Long = 0) :
        CalendarConstraints.DateValidator {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Write order (min, then max) must match createFromParcel, where Kotlin evaluates the
            // arguments left to right, so the first readLong is the minimum.
            parcel.writeLong(minDate)
            parcel.writeLong(maxDate)
        }

        override fun isValid(date: Long): Boolean {
            return minDate <= date && maxDate >= date
        }

        /**
         * Named CREATOR so that Parcelable restoring can find it when the picker is rebuilt.
         */
        companion object CREATOR : Parcelable.Creator<RangeValidator> {
            override fun createFromParcel(parcel: Parcel): RangeValidator {
                return RangeValidator(parcel.readLong(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<RangeValidator?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The pair is (from, to) in epoch milliseconds. The picker allows only that range and
     * preselects to, the latest allowed day.
     */
    private fun showDayCalendar(dates: Pair<Long, Long>) {
        val from = dates.first
        val to = dates.second

        val constraints = CalendarConstraints.Builder()
            .setValidator(RangeValidator(from, to)).build()

        MaterialDatePicker.Builder
            .datePicker()
            .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
            .setCalendarConstraints(constraints)
            .setTitleText(R.string.reports_depo_date_dialog_title)
            .setSelection(to)
            .build()
            .apply {
                addOnPositiveButtonClickListener {
                    // The selection is a Long of milliseconds, and the view model receives it as
                    // its decimal string.
                    viewModel.selectDay(it.toString())
                }
                // The tag comes from this picker instance's toString, so every shown picker gets
                // its own tag.
                show(requireActivity().supportFragmentManager, this.toString())
            }
    }

    private fun showEmailNotConfirmedDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(
                getString(R.string.reports_email_not_confirm_title)
            )
            .setMessage(getString(R.string.reports_email_not_confirm_message))
            .setPositiveButton(R.string.reports_email_confirm) { _, _ ->
                openProfileScreen()
            }
            .setNegativeButton(R.string.reports_email_confirm_later, null)
            .create()
            .show()
    }

    /**
     * The slide transition is set right after startActivity so that it applies to this launch.
     */
    private fun openProfileScreen() {
        startActivity(Intent(requireActivity(), MyProfileActivity::class.java))
        requireActivity().overridePendingTransition(
            R.anim.animation_slide_in_right,
            R.anim.animation_slide_out_left
        )
    }

    /**
     * Inner so that adapt can call the fragment's getString. For the three listed exception types
     * it passes their own message through, which may be null, and every other error gets the
     * generic request-error text.
     */
    inner class ErrorAdapter :
        RxViewOutput.ErrorAdapter {
        override fun adapt(error: Throwable): String? {
            return if (error is EmailNotConfirmedException ||
                error is InvalidDateError ||
                error is InvalidRequestException
            ) {
                error.message
            } else {
                getString(R.string.reports_broker_request_error)
            }
        }
    }

    companion object {
        const val ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY"
        private const val OLD_REPORT_URI_KEY = "OLD_REPORT_URI_KEY"

        /**
         * Copies only ACCOUNT_ID_KEY from the given bundle, using -1 when that key is absent. A
         * null bundle leaves the arguments empty, with no key at all.
         */
        fun newInstance(bundle: Bundle?): ReportsFragment {
            return ReportsFragment().apply {
                this.arguments = Bundle().apply {
                    bundle?.let {
                        putInt(ACCOUNT_ID_KEY, it.getInt(ACCOUNT_ID_KEY, -1))
                    }
                }
            }
        }
    }
}
