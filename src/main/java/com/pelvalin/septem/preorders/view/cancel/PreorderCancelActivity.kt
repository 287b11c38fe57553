/*
 * Runs the preorder cancel screen, which shows cancel text and a phone title from
 * PreorderCancelViewModel and confirms the cancel by SMS code. The view model is built from the
 * intent extras, so the screen has to be started with the Intent from intent(). Tapping the
 * get-SMS button asks the view model to send a code, and a completed send swaps in a
 * VerifySMSCodeFragment. The code entered there goes back to checkSmsCode, while a resend request
 * hides the container and sends again. A completed cancel shows a toast and closes the screen.
 */
package com.pelvalin.septem.preorders.view.cancel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ActivityPreorderCancelBinding
import com.pelvalin.septem.sms.view.VerifySMSCodeFragment
import com.pelvalin.septem.sms.view.VerifySmsItem
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ViewModels

class PreorderCancelActivity : AppCompatActivity(R.layout.activity_preorder_cancel),
    VerifySMSCodeFragment.VerifySMSCodeCallback,
    VerifySMSCodeFragment.ResendSMSCodeCallback {

    companion object {
        const val PREORDER_ID_KEY = "PREORDER_ID_KEY"
        const val PREORDER_TYPE_KEY = "PREORDER_TYPE_KEY"
        /**
         * Both extras are read back inside the Bundle that onCreate binds into the view model.
         */
        fun intent(context: Context, preorderId: Int, preorderType: Int): Intent {
            return Intent(context, PreorderCancelActivity::class.java).apply {
                putExtra(PREORDER_ID_KEY, preorderId)
                putExtra(PREORDER_TYPE_KEY, preorderType)
            }
        }
    }

    /**
     * Assigned in onCreate before any observer or click listener can use it.
     */
    private lateinit var viewModel: PreorderCancelViewModel

    /**
     * Binds to the view with id root inside the layout passed to the AppCompatActivity
     * constructor.
     */
    private val binding by viewBinding(ActivityPreorderCancelBinding::bind, R.id.root)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.includeViewToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The toolbar's back arrow closes the screen directly.
        binding.includeViewToolbar.toolbar.setNavigationOnClickListener {
            finish()
        }

        // The whole extras Bundle is bound for the view model, and intent() puts both preorder
        // keys into it.
        viewModel = ViewModels.get(PreorderCancelViewModel::class.java, this) {
            bind(Bundle::class.java).toInstance(intent.extras)
        }

        viewModel.phone().observeData(this) { phone ->
            binding.includeViewGetSms.getSmsTitle.text = phone
        }
        viewModel.cancelInfo().observeData(this) { info ->
            binding.cancelInfo.text = info
        }

        // The send result and the completion arrive as State, so this screen handles their loading
        // and error cases itself.
        viewModel.sendSmsResult().observe(this, ::onSendSms)
        viewModel.attemptsCount().observeData(this) {
            updateAttemptsCount(it)
        }
        viewModel.smsLimitExceed().observeData(this, ::smsLimitExceed)
        viewModel.completed().observe(this, ::complete)

        binding.includeViewGetSms.getSmsButton.setOnClickListener {
            viewModel.sendSmsCode()
        }
    }

    /**
     * On Loading the button is swapped for the progress bar, and on Error the button comes back
     * with a toast. On Completed only the progress bar is hidden, so the button stays gone and
     * further sends come from the fragment's resend.
     */
    private fun onSendSms(state: State<VerifySmsItem>) {
        when (state) {
            is State.Loading -> {
                binding.includeViewGetSms.getSmsButton.visibility = View.GONE
                binding.includeViewGetSms.smsProgressBar.visibility = View.VISIBLE
            }
            is State.Error -> {
                binding.includeViewGetSms.getSmsButton.visibility = View.VISIBLE
                binding.includeViewGetSms.smsProgressBar.visibility = View.GONE
                Toast.makeText(this, state.error, Toast.LENGTH_SHORT).show()
            }
            is State.Completed -> {
                showVerifySmsFragment(state.data.attemptsLeft, state.data.timeout)
                binding.includeViewGetSms.smsProgressBar.visibility = View.GONE
            }
        }
    }

    /**
     * The timeout from the item goes into the limit message, and the button is shown again so the
     * user can retry later.
     */
    private fun smsLimitExceed(item: VerifySmsItem) {
        Toast.makeText(
            this,
            getString(R.string.account_close_offer_sms_limit, item.timeout),
            Toast.LENGTH_SHORT
        ).show()
        binding.includeViewGetSms.smsProgressBar.visibility = View.GONE
        binding.includeViewGetSms.getSmsButton.visibility = View.VISIBLE
    }

    /**
     * Each call replaces the container's fragment, so every successful send gets a new fragment
     * with fresh attempts and timeout.
     */
    private fun showVerifySmsFragment(attemptsLeft: Int, timeout: Long) {
        binding.verifySmsContainer.visibility = View.VISIBLE

        val fragment = VerifySMSCodeFragment()
        fragment.setMode(1)
        fragment.setVerifySMSCodeCallback(this)
        fragment.setResendSMSCodeCallback(this)

        fragment.setAttemptsCount(attemptsLeft)
        fragment.setTimeout(timeout)

        // commit() runs asynchronously, so the fragment is attached only after this method
        // returns.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.verifySmsContainer, fragment)
            commit()
        }
    }

    /**
     * If no VerifySMSCodeFragment is in the container yet, for example before the first send, the
     * count is dropped.
     */
    private fun updateAttemptsCount(count: Int) {
        val smsFragment = supportFragmentManager.findFragmentById(R.id.verifySmsContainer)
        if (smsFragment != null && smsFragment is VerifySMSCodeFragment) {
            smsFragment.decreaseAttemptsNumber(count)
        }
    }

    /**
     * Loading is ignored, and an error only shows a toast, so the screen stays open for another
     * try.
     */
    private fun complete(state: State<Any>) {
        when (state) {
            is State.Loading -> Unit
            is State.Completed -> {
                Toast.makeText(this, R.string.preorder_cancel_completed, Toast.LENGTH_SHORT).show()
                finish()
            }
            is State.Error -> {
                Toast.makeText(this, state.error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The fragment hands over the entered code, and the outcome comes back through completed().
     */
    override fun onVerifySuccess(smsCode: String) {
        viewModel.checkSmsCode(smsCode)
    }

    /**
     * The container becomes visible again only when the new send completes and
     * showVerifySmsFragment runs.
     */
    override fun onResendSMS() {
        binding.verifySmsContainer.visibility = View.GONE
        viewModel.sendSmsCode()
    }

    override fun onException(e: Exception?) {
        // Exceptions are not handled here
    }

}
