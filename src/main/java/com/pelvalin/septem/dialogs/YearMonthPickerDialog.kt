/*
 * A bottom-sheet dialog lets the user pick a year, or a year and month, on a wheel and reports
 * each wheel change through one of two callbacks, chosen by the current mode. The Builder writes
 * bounds, the default date and the listeners into one instance before it is shown. onViewCreated
 * then applies them to the wheel and opens in YEAR_MONTH mode. The mode button flips the mode and
 * whether months are shown. The select button only dismisses, since values were already delivered
 * while the wheel moved.
 */
package com.pelvalin.septem.dialogs

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.DialogDateWheelPickerBinding
import java.util.Calendar
import java.util.Date
import lk.chathurabuddi.datetimepicker.wheel.SingleDateAndTimePicker

class YearMonthPickerDialog private constructor(
	private var onYearChangedListener: ((year: Int) -> Unit)? = null,
	private var onYearMonthChangedListener: ((year: Int, month: Int) -> Unit)? = null,
	private var maxCalendarDate: Date? = null,
	private var minCalendarDate: Date? = null,
	private var defaultCalendarDate: Date? = null,
): BottomSheetDialogFragment() {
	private val binding by viewBinding(DialogDateWheelPickerBinding::bind)
	/**
	 * Starts as YEAR only because the first switchMode call in onViewCreated inverts it, so the
	 * dialog opens in YEAR_MONTH.
	 */
	private var currentMode: Mode = Mode.YEAR
	
	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View =
		inflater.inflate(R.layout.dialog_date_wheel_picker, container, false)
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.datePicker.apply {
			setDisplayHours(false)
			setDisplayMinutes(false)
			setDisplayDays(false)
			setDisplayYears(true)
			setCyclic(false)
			addOnDateChangedListener(object : SingleDateAndTimePicker.OnDateChangedListener {
				override fun onDateChanged(displayed: String, date: Date) {
					// Calendar.MONTH is zero-based, so March reaches the listener as 2.
					val calendar = Calendar.getInstance().also { it.time = date }
					val year = calendar[Calendar.YEAR]
					val month = calendar[Calendar.MONTH]
					// The mode is read on each change, so only the listener for the mode on screen
					// fires; the other receives nothing.
					when (currentMode) {
						Mode.YEAR -> onYearChangedListener?.invoke(year)
						Mode.YEAR_MONTH -> onYearMonthChangedListener?.invoke(year, month)
					}
				}
			})
			minCalendarDate?.let { setMinDate(it) }
			maxCalendarDate?.let { setMaxDate(it) }
			defaultCalendarDate?.let { setDefaultDate(it) }
		}
		
		binding.buttonChangeMode.setOnClickListener { switchMode(binding.datePicker, it as Button) }
		binding.buttonSelect.setOnClickListener { dismiss() }
		// Runs after setup so the first toggle sets both the month column and the button text.
		switchMode(binding.datePicker, binding.buttonChangeMode)
	}
	
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			dialog.window?.navigationBarColor = ContextCompat.getColor(requireContext(), R.color.color_cool_blue)
		}
		return dialog
	}
	
	private fun switchMode(dateView: SingleDateAndTimePicker, button: Button) {
		currentMode = if (currentMode == Mode.YEAR) Mode.YEAR_MONTH else Mode.YEAR
		when (currentMode) {
			Mode.YEAR -> {
				dateView.setDisplayMonths(false)
				button.text = getString(R.string.reports_btn_switch_mode_year)
			}
			Mode.YEAR_MONTH -> {
				dateView.setDisplayMonths(true)
				button.text = getString(R.string.reports_btn_switch_mode_month)
			}
		}
		// Called after the month column's visibility changes in either mode.
		binding.datePicker.updateListener()
	}
	
	companion object {
		enum class Mode {
			YEAR,
			YEAR_MONTH,
		}
	}
	
	class Builder {
		/**
		 * Every setter mutates this single instance and build returns it unchanged, so repeated
		 * build calls yield the same dialog.
		 */
		private var dialog: YearMonthPickerDialog = YearMonthPickerDialog()
		
		/**
		 * Clamped to an already set max: with max at December 2020, setMinDate(2022) stores the
		 * max. If min is set first, setMaxDate clamps instead, so call order decides which bound
		 * wins. Day and time of day keep the current moment's values.
		 */
		fun setMinDate(year: Int, month: Int = Calendar.JANUARY,): Builder {
			val calendar = Calendar.getInstance()
			with(calendar) {
				set(Calendar.YEAR, year)
				set(Calendar.MONTH, month)
			}
			val max = dialog.maxCalendarDate
			if (max != null && calendar.time.after(max)) {
				calendar.time = max
			}
			dialog.minCalendarDate = calendar.time
			return this
		}
		
		/**
		 * Mirrors setMinDate. A max earlier than an existing min becomes that min.
		 */
		fun setMaxDate(year: Int, month: Int = Calendar.DECEMBER,): Builder {
			val calendar = Calendar.getInstance()
			with(calendar) {
				set(Calendar.YEAR, year)
				set(Calendar.MONTH, month)
			}
			val min = dialog.minCalendarDate
			if (min != null && calendar.time.before(min)) {
				calendar.time = min
			}
			dialog.maxCalendarDate = calendar.time
			return this
		}
		
		/**
		 * A null month keeps the current month. The default is not checked against the bounds.
		 */
		fun setDefaultDate(year: Int, month: Int? = null,): Builder {
			val calendar = Calendar.getInstance()
			with(calendar) {
				set(Calendar.YEAR, year)
				set(Calendar.MONTH, month ?: calendar[Calendar.MONTH])
			}
			dialog.defaultCalendarDate = calendar.time
			return this
		}
		
		/**
		 * Replaces any earlier listener, so only one is held per mode.
		 */
		fun addOnYearChangedListener(listener: (year: Int) -> Unit,): Builder {
			dialog.onYearChangedListener = listener
			return this
		}
		
		fun addOnYearMonthChangedListener(
			listener: (year: Int, month: Int) -> Unit,
		): Builder {
			dialog.onYearMonthChangedListener = listener
			return this
		}
		
		fun build(): YearMonthPickerDialog {
			return dialog
		}
	}
}
