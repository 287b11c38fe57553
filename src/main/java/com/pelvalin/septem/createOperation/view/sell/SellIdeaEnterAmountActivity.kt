/*
 * Lets the user enter a sale volume and, optionally, their own price for an idea, then opens the
 * ordering screen. Every edit, the next tap and the price switch are forwarded to
 * SellIdeaEnterAmountViewModel. The activity renders what the view model publishes: order details,
 * price field visibility, a suggested price and a completion event. The intent extras built by
 * newIntent are handed to the view model when it is created, so the screen should be started
 * through that factory.
 */
package com.pelvalin.septem.createOperation.view.sell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.activity.BaseActivity
import com.pelvalin.septem.createOperation.domain.OperationMode
import com.pelvalin.septem.createOperation.view.CommissionsAdapter
import com.pelvalin.septem.createOperation.view.ordering.OrderingActivity
import com.pelvalin.septem.databinding.ActivitySellIdeaEnterAmountBinding
import com.pelvalin.septem.helpers.DecimalDigitsInputFilter
import com.pelvalin.septem.helpers.Utils
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ViewModels

class SellIdeaEnterAmountActivity : BaseActivity() {

    private val binding by viewBinding(ActivitySellIdeaEnterAmountBinding::bind, R.id.root)
    private lateinit var adapter: CommissionsAdapter
    private lateinit var viewModel: SellIdeaEnterAmountViewModel

    override fun getLayoutResourceId() = R.layout.activity_sell_idea_enter_amount

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.includeViewToolbar.toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.includeViewToolbar.toolbar.setNavigationOnClickListener { finish() }
        binding.myPriceLayout.myPriceInputLayout.hint = getString(R.string.my_price_edit_text_sell_hint)

        // The intent's extras are supplied as the Bundle instance for the view model, which is how
        // the account and asset ids from newIntent reach it.
        viewModel = ViewModels.get(SellIdeaEnterAmountViewModel::class.java, this)
        { bind(Bundle::class.java).toInstance(intent.extras) }

        adapter = CommissionsAdapter()
        binding.commissions.adapter = adapter
        binding.commissions.layoutManager = LinearLayoutManager(this)

        // Order details are observed as a full State so loading and error can disable the next
        // button; the other streams below deliver only their data.
        viewModel.orderDetails().observe(this, ::showOrderDetails)
        viewModel.completed().observeData(this, ::startNextActivity)
        // Once the price watcher below is attached, writing the suggested price into the field
        // also sends it back through myPriceEntered.
        viewModel.ideaBidPercentPrice()
                .observeData(this) { price ->
                    binding.myPriceLayout.myPriceInput.setText("$price")
                }

        val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        viewModel.myPriceVisibility().observeData(this) { visible ->
            binding.myPriceLayout.myPrice.visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                // The focus check stops repeated visible emissions from moving the caret or
                // reopening the keyboard while the user is already typing.
                if (!binding.myPriceLayout.myPriceInput.hasFocus()) {
                    binding.myPriceLayout.myPriceInput.requestFocus()
                    manager.showSoftInput(binding.myPriceLayout.myPriceInput, InputMethodManager.SHOW_IMPLICIT)
                    // Puts the caret after any text already present, such as a suggested price.
                    binding.myPriceLayout.myPriceInput.setSelection(binding.myPriceLayout.myPriceInput.length())
                }
            } else {
                // The keyboard is hidden using the field's window token before focus is dropped,
                // so the keyboard does not stay on screen for a field that is gone.
                manager.hideSoftInputFromWindow(binding.myPriceLayout.myPriceInput.windowToken, 0)
                binding.myPriceLayout.myPriceInput.clearFocus()
            }
        }

        viewModel.myPriceLayoutVisibility().observeData(this) {
            binding.myPriceLayout.root.visibility = if (it) View.VISIBLE else View.GONE
        }

        binding.myPriceLayout.myPriceInput.apply {
            // Assigning a new array replaces any filters the layout set on this field with just
            // this one.
            filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(3, 2))
        }
        binding.myPriceLayout.myPriceInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                viewModel.myPriceEntered(p0?.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
        binding.nextButton.setOnClickListener { viewModel.complete() }

        binding.securitiesVolumeInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(str: Editable?) {
                // Cleared input is reported as "0" rather than an empty string, so the view model
                // always gets a value for the volume.
                viewModel.updateVolume(if (str.isNullOrEmpty()) ZERO_VOLUME else str.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        binding.myPriceLayout.switchMyPrice.setOnCheckedChangeListener { _, isChecked ->
            viewModel.switchMyPriceChecked(isChecked)
        }
    }

    private fun startNextActivity(completedData: CompletedData) {
        // Connectivity is checked only at the moment of completion; without it a toast is shown
        // and the user stays on this screen.
        if (Utils.hasConnection(this)) {
            val intent = OrderingActivity.saleInstance(
                    this,
                    completedData.accountId,
                    completedData.ideaId,
                    completedData.ideaName,
                    completedData.offerPrice,
                    completedData.price,
                    completedData.clearBidPricePercent,
                    completedData.assetId,
                    completedData.volume,
                    OperationMode.SALE
            )
            startActivity(intent)
            overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left)
        } else {
            Toast.makeText(this, getString(R.string.network_connection_unavailable_), Toast.LENGTH_SHORT).show()
        }
    }


    private fun showOrderDetails(state: State<OrderDetails>) {
        when (state) {
            is State.Loading -> binding.nextButton.isEnabled = false
            is State.Error -> {
                binding.nextButton.isEnabled = false

                Toast.makeText(this, R.string.sell_idea_enter_amount_error, Toast.LENGTH_SHORT)
                        .show()
            }

            is State.Completed -> {
                val details = state.data
                binding.balance.text = details.balanceFormatted
                binding.rest.text = details.restFormatted
                binding.totalVolume.text = details.totalVolume
                binding.totalPrice.text = details.totalPriceFormatted
                binding.shortName.text = details.shortName

                // The commissions list is refilled from each completed state, not appended to.
                adapter.setItems(details.commissions)

                binding.myPriceLayout.myPriceInputLayout.error = details.priceValidateError
                binding.myPriceLayout.myPriceInRubles.text = details.myPriceInRubles

                // The entered volume counts only if something besides leading zeros remains
                val str = binding.securitiesVolumeInput.text.toString()
                // Examples: "007" gives i = 2 and vol "7", so the volume counts. "000" and "" give
                // i = -1 and vol "", so the button stays disabled. "0.5" gives vol ".5", which
                // counts.
                val i: Int = str.indexOfFirst { it != '0' }
                val vol = if (i != -1) str.substring(i) else ""
                val noZero = vol.isNotEmpty() && vol != ZERO_VOLUME
                // Both the local volume check and the view model's isNextEnabled flag must hold
                // for the button to be enabled.
                binding.nextButton.isEnabled = noZero && details.isNextEnabled
            }
        }
    }

    companion object {

        const val ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY"
        const val ASSET_ID_KEY = "ASSET_ID_KEY"
        /**
         * Used as the volume sent when the field is empty, and as a volume that never enables the
         * next button.
         */
        private const val ZERO_VOLUME = "0"

        /**
         * JvmStatic exposes the factory as a static method to Java callers. Both ids are stored
         * under the keys above, which are what the view model's Bundle carries.
         */
        @JvmStatic
        fun newIntent(context: Context, accountId: Int, assetId: Int): Intent {
            val intent = Intent(context, SellIdeaEnterAmountActivity::class.java)
            intent.putExtra(ACCOUNT_ID_KEY, accountId)
            intent.putExtra(ASSET_ID_KEY, assetId)
            return intent
        }

    }
}
