/*
 * Shows an account-closing offer text that the view model loads, then confirms the closing with an
 * SMS code. onCreate hands the launch intent's extras to the view model and observes its streams:
 * offer text, phone, send result, attempts left, send limit and completion. The get-SMS button
 * asks the view model to send a code. When the send succeeds, a VerifySMSCodeFragment goes into
 * the container, and its callbacks either pass the typed code back to the view model or ask for a
 * resend. On completion the screen shows a toast and starts MainActivity.
 */
package com.pelvalin.septem.accounts.view.close

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import by.kirich1409.viewbindingdelegate.viewBindingActivity
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ActivityAccountCloseOfferBinding
import com.pelvalin.septem.domain.format.PhoneFormat
import com.pelvalin.septem.main.view.MainActivity
import com.pelvalin.septem.sms.view.VerifySMSCodeFragment
import com.pelvalin.septem.sms.view.VerifySmsItem
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ViewModels

class AccountCloseOfferActivity : AppCompatActivity(R.layout.activity_account_close_offer),
    VerifySMSCodeFragment.VerifySMSCodeCallback, VerifySMSCodeFragment.ResendSMSCodeCallback {

    companion object {
        const val ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY"
        const val AMOUNT_KEY = "AMOUNT_KEY"
        const val BANK_ACCOUNT_ID = "BANK_ACCOUNT_ID"

        @JvmStatic
        fun intent(context: Context, accountId: Int): Intent {
            return Intent(context, AccountCloseOfferActivity::class.java)
                .putExtra(ACCOUNT_ID_KEY, accountId)
        }

        @JvmStatic
        fun intent(context: Context, accountId: Int, amount: Double, bankAccountId: Int): Intent {
            return Intent(context, AccountCloseOfferActivity::class.java)
                .putExtra(ACCOUNT_ID_KEY, accountId)
                .putExtra(AMOUNT_KEY, amount)
                .putExtra(BANK_ACCOUNT_ID, bankAccountId)
        }
    }

    /**
     * The binding is resolved from the view with id R.id.root in the activity layout given to the
     * constructor.
     */
    private val binding by viewBindingActivity<ActivityAccountCloseOfferBinding>(R.id.root)

    private lateinit var viewModel: AccountCloseOfferViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // The whole extras bundle, with the keys from the intent builders, is bound as the Bundle
        // instance for the view model's creation.
        viewModel = ViewModels.get(AccountCloseOfferViewModel::class.java, this) {
            bind(Bundle::class.java).toInstance(intent.extras)
        }

        viewModel.offerBody().observe(this, ::setOffer)
        // observeData delivers plain values instead of State wrappers. Here the phone number is
        // formatted and put into the SMS prompt title.
        viewModel.phone().observeData(this) {
            binding.smsView.getSmsTitle.text = getString(
                R.string.account_close_offer_save_changes_prompt,
                PhoneFormat.format(it)
            )
        }
        viewModel.sendSmsResult().observe(this, ::onSendSms)
        viewModel.attemptsCount().observeData(this, ::updateAttemptsCount)
        viewModel.smsLimitExceed().observeData(this, ::smsLimitExceed)
        viewModel.completed().observe(this, ::complete)

        binding.smsView.getSmsButton.setOnClickListener { viewModel.sendSmsCode() }
    }

    /**
     * On error both the spinner and the content stay hidden, so the toast is the only thing shown.
     */
    private fun setOffer(state: State<String>) {
        when (state) {
            State.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.content.visibility = View.GONE
            }
            is State.Error -> {
                binding.progressBar.visibility = View.GONE
                binding.content.visibility = View.GONE
                Toast.makeText(this, R.string.account_close_offer_error, Toast.LENGTH_LONG).show()
            }
            is State.Completed -> {
                binding.progressBar.visibility = View.GONE
                binding.content.visibility = View.VISIBLE
                binding.offer.text = state.data
            }
        }
    }

    /**
     * Loading hides the get-SMS button. Completed does not show it again, because the verify
     * fragment takes over input. Error restores the button so the user can try again.
     */
    private fun onSendSms(state: State<VerifySmsItem>) {
        when (state) {
            is State.Loading -> {
                binding.smsView.getSmsButton.visibility = View.GONE
                binding.smsView.smsProgressBar.visibility = View.VISIBLE
            }
            is State.Error -> {
                binding.smsView.getSmsButton.visibility = View.VISIBLE
                binding.smsView.smsProgressBar.visibility = View.GONE
                Toast.makeText(this, state.error, Toast.LENGTH_SHORT).show()
            }
            is State.Completed -> {
                // The fragment starts with the attempts left and the timeout from the send result.
                showVerifySmsFragment(state.data.attemptsLeft, state.data.timeout)
                binding.smsView.smsProgressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Restores the get-SMS button after the limit is hit and puts the item's timeout into the
     * message.
     */
    private fun smsLimitExceed(item: VerifySmsItem) {
        Toast.makeText(
            this,
            getString(R.string.account_close_offer_sms_limit, item.timeout),
            Toast.LENGTH_SHORT
        ).show()

        binding.smsView.smsProgressBar.visibility = View.GONE
        binding.smsView.getSmsButton.visibility = View.VISIBLE
    }

    /**
     * Uses replace, so each successful send swaps out any earlier fragment instead of stacking a
     * new one on top.
     */
    private fun showVerifySmsFragment(attemptsCount: Int, timeout: Long) {
        binding.verifySmsContainer.visibility = View.VISIBLE

        val fragmentSMS = VerifySMSCodeFragment()
        fragmentSMS.setMode(1)
        fragmentSMS.setVerifySMSCodeCallback(this)
        fragmentSMS.setResendSMSCodeCallback(this)
        fragmentSMS.attemptsCount = attemptsCount
        fragmentSMS.setTimeout(timeout)

        val transaction = this.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.verifySmsContainer, fragmentSMS)
        transaction.commit()
    }

    /**
     * Applies the new count only when a VerifySMSCodeFragment is currently in the container.
     * Before the first successful send there is none, and the count is dropped.
     */
    private fun updateAttemptsCount(count: Int) {
        val verifySMS = this.supportFragmentManager.findFragmentById(R.id.verifySmsContainer)
        if (verifySMS != null && verifySMS is VerifySMSCodeFragment) {
            verifySMS.decreaseAttemptsNumber(count)
        }
    }

    /**
     * Loading is ignored on purpose. Errors show only a toast and leave the screen as it is.
     */
    private fun complete(state: State<Any>) {
        when (state) {
            is State.Loading -> Unit
            is State.Error -> Toast.makeText(this, state.error, Toast.LENGTH_SHORT).show()
            is State.Completed -> {
                Toast.makeText(
                    this,
                    R.string.account_close_offer_successful,
                    Toast.LENGTH_SHORT
                ).show()
                // This activity is not finished here. It stays in the back stack under
                // MainActivity unless the intent's flags say otherwise.
                startActivity(MainActivity.newIntent(this, 0))
            }
        }
    }

    /**
     * Gets the code the user entered in the fragment. The result of the check arrives later
     * through completed().
     */
    override fun onVerifySuccess(smsCode: String) {
        viewModel.checkSmsCode(smsCode)
    }

    override fun onException(e: Exception?) {
    }

    /**
     * Hides the container before sending again. A successful send makes it visible again and
     * replaces the fragment.
     */
    override fun onResendSMS() {
        binding.verifySmsContainer.visibility = View.GONE
        viewModel.sendSmsCode()
    }

}
