/*
 * Lets the user enter a new phone number, confirm it by SMS code and save it locally once the
 * server accepts it. Pressing save sends the unformatted number to the view model, and its result
 * opens an SMS code fragment in the container. The fragment's callbacks pass the entered code back
 * to the view model, or repeat the request on resend. The completion observer then saves the
 * number kept in sentPhone and closes the screen. Closing by toolbar or back always goes through a
 * confirmation dialog.
 */
package com.pelvalin.septem.changePhone.view

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import by.kirich1409.viewbindingdelegate.viewBinding

import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.pelvalin.septem.R
import com.pelvalin.septem.activity.BaseActivity
import com.pelvalin.septem.databinding.ActivityChangePhoneBinding
import com.pelvalin.septem.helpers.PhoneNumberFormatter
import com.pelvalin.septem.helpers.UrlHelper
import com.pelvalin.septem.model.responses.BaseResponse
import com.pelvalin.septem.sms.view.VerifySMSCodeFragment
import com.pelvalin.septem.sms.view.VerifySmsItem

import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ViewModels

class ChangePhoneActivity : BaseActivity(), VerifySMSCodeFragment.VerifySMSCodeCallback,
    VerifySMSCodeFragment.ResendSMSCodeCallback {

    private lateinit var viewModel: ChangePhoneViewModel
    /**
     * Unformatted number from the most recent request; null until save has been pressed while
     * online.
     */
    private var sentPhone: String? = null
    /**
     * Bound to the view with id root, so the layout must contain a view with that id.
     */
    private val binding: ActivityChangePhoneBinding by viewBinding(ActivityChangePhoneBinding::bind, R.id.root)

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_change_phone
    }

    override fun onException(e: Exception) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        binding.toolbar.setNavigationOnClickListener { checkSaveChanges() }

        // observeData hands the callbacks plain values such as String and Int, while observe hands
        // them the whole State.
        viewModel = ViewModels.get<ChangePhoneViewModel>(this) {
        }
        viewModel.phone().observeData(this, this::setPhone)
        viewModel.changePhoneResult().observe(this, this::onPhoneChange)
        viewModel.smsLimitExceed().observeData(this, this::smsLimitExceed)
        viewModel.attemptsCount().observeData(this, this::updateAttemptsCount)
        viewModel.completed().observe(this, this::complete)

        // The mask formats digits as they are typed, and the value listener runs after every
        // change to the field.
        binding.phoneInput.addTextChangedListener(
            MaskedTextChangedListener(
                PHONE_MASK, binding.phoneInput,
                object : MaskedTextChangedListener.ValueListener {
                    override fun onTextChanged(
                        maskFilled: Boolean,
                        extractedValue: String,
                        formattedValue: String
                    ) {
                        // Keep the country prefix in place when the user erases it
                        if (!binding.phoneInput.text.startsWith(PREFIX)) {
                            // Resetting the text fires this listener again, but the new text
                            // starts with the prefix, so it does not loop.
                            binding.phoneInput.setText(PREFIX)
                        }
                        // Save stays disabled until the unformatted number has exactly
                        // PHONE_LENGTH (11) characters, so a partly typed number cannot be sent.
                        binding.saveButton.isEnabled =
                            PhoneNumberFormatter.getUnformattedPhoneNumber(formattedValue).length == PHONE_LENGTH
                    }
                })
        )
        binding.saveButton.setOnClickListener {
            saveButtonPressed()
        }
    }

    override fun onBackPressed() {
        checkSaveChanges()
    }

    override fun onVerifySuccess(smsCode: String) {
        viewModel.verifySmsCode(smsCode)
    }

    /**
     * Hides the current code entry and repeats the request with the field's current value, which
     * also overwrites sentPhone.
     */
    override fun onResendSMS() {
        binding.verifySmsContainer.visibility = View.GONE
        saveButtonPressed()
    }

    private fun setPhone(phone: String) {
        // Setting the text passes through the mask listener, which re-checks the prefix and the
        // save button state.
        binding.phoneInput.setText(PhoneNumberFormatter.getFormatPhoneNumber(phone))
        binding.saveChangesHint.text = getString(
            R.string.change_phone_sms_prompt,
            PhoneNumberFormatter.getFormatPhoneNumber(phone)
        )
    }

    /**
     * Loading replaces the save button with a progress bar, and Error restores the button and
     * shows the message. Completed opens code entry with the attempts left and the timeout from
     * the response.
     */
    private fun onPhoneChange(result : State<VerifySmsItem>) {
        when (result) {
            is State.Loading -> {
                binding.saveButton.visibility = View.GONE
                binding.smsProgressBar.visibility = View.VISIBLE
            }
            is State.Error -> {
                binding.saveButton.visibility = View.VISIBLE
                binding.smsProgressBar.visibility = View.GONE
                Toast.makeText(
                    this,
                    result.error,
                    Toast.LENGTH_SHORT
                ).show()
            }
            is State.Completed -> {
                val data = (result as State.Completed).data
                showVerifySmsFragment(data.attemptsLeft, data.timeout)
            }
        }
    }

    private fun updateAttemptsCount(attemptsCount: Int) {
        val fragment =
            supportFragmentManager.findFragmentById(R.id.verifySmsContainer)
        // Count updates are dropped when the container holds no verification fragment, for example
        // before the first one is shown.
        if (fragment != null && fragment is VerifySMSCodeFragment) {
            fragment.decreaseAttemptsNumber(attemptsCount)
        }
    }

    private fun smsLimitExceed(item : VerifySmsItem) {
        // Even when the limit is hit, code entry is still shown with the remaining attempts and
        // the timeout from the item.
        showVerifySmsFragment(item.attemptsLeft, item.timeout)
        Toast.makeText(
            this,
            R.string.change_phone_sms_limit,
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun complete(state: State<out BaseResponse>) {
        // Loading is ignored. On Error the screen closes without saving, and on Completed the
        // number is stored before it closes.
        when (state) {
            is State.Loading -> {
            }
            is State.Error -> {
                Toast.makeText(
                    this,
                    R.string.change_phone_unsuccessful,
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
            is State.Completed -> {
                // The saved number is the one sent with the last request, not the response, and
                // is read from the field only when that is not known.
                val phone = sentPhone ?: PhoneNumberFormatter.getUnformattedPhoneNumber(binding.phoneInput.text.toString().trim())
                // Stored in unformatted form, the same form that was sent to the view model.
                UrlHelper.savePhone(phone, applicationContext)
                Toast.makeText(
                    this,
                    R.string.change_phone_successful,
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }
    }

    /**
     * Each call builds a new fragment and replace swaps out any earlier one, so attempts and
     * timeout always come from the latest response.
     */
    private fun showVerifySmsFragment(attemptsLeft: Int, timeout: Long) {
        binding.verifySmsContainer.visibility = View.VISIBLE
        val verifySMSCodeFragment = VerifySMSCodeFragment()
        verifySMSCodeFragment.setOperationType(9)
        verifySMSCodeFragment.setMode(1)
        verifySMSCodeFragment.setVerifySMSCodeCallback(this)
        verifySMSCodeFragment.setResendSMSCodeCallback(this)
        verifySMSCodeFragment.setIsChangePhoneMode(true)
        // Unlike sentPhone, the fragment gets the formatted text from the field.
        verifySMSCodeFragment.setNewPhoneNumber(binding.phoneInput.text.toString().trim())
        verifySMSCodeFragment.setAttemptsCount(attemptsLeft)
        verifySMSCodeFragment.setTimeout(timeout)

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.verifySmsContainer, verifySMSCodeFragment)
        // commit is asynchronous, so findFragmentById in updateAttemptsCount may not see this
        // fragment until the transaction has run.
        fragmentTransaction.commit()
    }

    /**
     * Confirming dismisses the dialog and finishes the activity. Cancelling, or dismissing the
     * cancelable dialog, keeps the user on the screen.
     */
    private fun checkSaveChanges() {
        AlertDialog.Builder(this)
            .setMessage(R.string.change_phone_lose_changes_prompt)
            .setCancelable(true)
            .setPositiveButton(R.string.change_phone_lose_changes_confirm) { dialog, _ ->
                run {
                    dialog.dismiss()
                    finish()
                }
            }
            .setNegativeButton(R.string.change_phone_lose_changes_cancel, null)
            .show()
    }

    private fun saveButtonPressed() {
        // When offline, only a toast appears; no request is made and sentPhone keeps its earlier
        // value.
        if (!isConnected) {
            Toast.makeText(
                this,
                R.string.network_connection_unavailable,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            val phone = PhoneNumberFormatter.getUnformattedPhoneNumber(binding.phoneInput.text.toString())
            // Stored before the request so that complete saves exactly the number that was sent.
            sentPhone = phone
            viewModel.changePhone(phone)
        }
    }

    companion object {
        /**
         * Each [000] group holds mandatory digit slots, ten in total after the fixed +7.
         */
        private const val PHONE_MASK = "+7 ([000]) [000]-[00]-[00]"
        private const val PREFIX = "+7 ("
        private const val PHONE_LENGTH = 11
    }
}
