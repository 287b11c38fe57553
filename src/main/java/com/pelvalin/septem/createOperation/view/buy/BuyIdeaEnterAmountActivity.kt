/*
 * Lets the user choose how many securities to buy for an idea, optionally at their own price, pick
 * an account, and review the order costs before moving on to the ordering screen. The activity
 * passes input to BuyIdeaEnterAmountViewModel, which is built from the intent extras, and renders
 * what that view model's streams emit: volumes, accounts, order details, price-field visibility
 * and a completion event. Text watchers, focus listeners, the price switch and the next button all
 * call into the view model. When the view model reports completion, the chosen account and order
 * details are combined with launch extras to start OrderingActivity. The companion intent() writes
 * the extras this screen reads back.
 */
package com.pelvalin.septem.createOperation.view.buy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelvalin.septem.R
import com.pelvalin.septem.activity.BaseActivity
import com.pelvalin.septem.createOperation.domain.OperationMode
import com.pelvalin.septem.createOperation.view.CommissionsAdapter
import com.pelvalin.septem.createOperation.view.ordering.OrderingActivity
import com.pelvalin.septem.databinding.ActivityBuyIdeaEnterAmountBinding
import com.pelvalin.septem.helpers.DecimalDigitsInputFilter
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ViewModels
import kotlin.jvm.JvmStatic

class BuyIdeaEnterAmountActivity : BaseActivity() {

    /**
     * Resolved on first access from the view with id root, so it can be used only after the
     * content view exists.
     */
    private val binding: ActivityBuyIdeaEnterAmountBinding by viewBinding(ActivityBuyIdeaEnterAmountBinding::bind, R.id.root)

    /**
     * Assigned in onCreate before any observer or listener that calls it is registered.
     */
    private lateinit var viewModel: BuyIdeaEnterAmountViewModel

    /**
     * Must be created before accountsBottomSheet is first touched, because the lazy sheet attaches
     * this adapter when it is built.
     */
    private lateinit var accountsAdapter: AccountsAdapter

    private lateinit var commissionsAdapter: CommissionsAdapter

    /**
     * Built on the first click of the account selector and then reused for every later show and
     * hide. If the layout has no accounts list, the sheet still shows but its list is not set up.
     */
    private val accountsBottomSheet : BottomSheetDialog by lazy {
        BottomSheetDialog(this).apply {
            setContentView(R.layout.view_accounts_bottom_dialog)
            findViewById<RecyclerView>(R.id.accounts)?.also {
                it.adapter = accountsAdapter
                it.layoutManager = LinearLayoutManager(this@BuyIdeaEnterAmountActivity)
                val divider = DividerItemDecoration(this@BuyIdeaEnterAmountActivity, DividerItemDecoration.VERTICAL)
                val dividerDrawable = ContextCompat.getDrawable(
                    this@BuyIdeaEnterAmountActivity, R.drawable.view_list_divider
                )
                // If the drawable cannot be loaded, the decoration keeps its default divider.
                dividerDrawable?.let { drawable -> divider.setDrawable(drawable) }
                it.addItemDecoration(divider)
            }
        }
    }


    override fun getLayoutResourceId(): Int = R.layout.activity_buy_idea_enter_amount

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
            setDisplayHomeAsUpEnabled(true)
        }
        // The close icon leaves the screen without any further step.
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.myPriceLayout.myPriceInputLayout.hint = getString(R.string.my_price_edit_text_buy_hint)
        // The intent extras are bound as the view model's Bundle dependency, so every launch
        // parameter reaches it through this binding.
        viewModel = ViewModels.get(BuyIdeaEnterAmountViewModel::class.java, this) {
            bind(Bundle::class.java).toInstance(intent.extras)
        }
        // Row clicks are routed to onAccountClicked, which updates the view model and hides the
        // sheet.
        accountsAdapter = AccountsAdapter(::onAccountClicked)
        commissionsAdapter = CommissionsAdapter()

        viewModel.assetVolume().observeData(this) { assetVolume ->
            binding.securitiesVolume.text = getString(
                R.string.buy_idea_enter_amount_securities_volume,
                assetVolume
            )
        }
        // The float is shown through toString, so for example 101.5 appears as "101.5".
        viewModel.ideaOfferPercentPrice().observeData(this) { priceAsFloat ->
            binding.myPriceLayout.myPriceInput.setText(priceAsFloat.toString())
        }
        binding.myPriceLayout.myPriceInput.setOnFocusChangeListener { _, hasFocus ->
            viewModel.myPriceInputOnFocus(hasFocus)
        }
        viewModel.currentAccount().observeData(this, ::showCurrentAccount)
        with(viewModel.accounts()) { observeData(this@BuyIdeaEnterAmountActivity, accountsAdapter::setItems) }
        // Uses observe rather than observeData, so this receives the whole State wrapper,
        // including Loading and Error, not only completed data.
        viewModel.orderDetails().observe(this, ::showOrderDetails)
        viewModel.availableVolume().observeData(this) { availableVolume ->
            binding.availableVolume.text = getString(
                R.string.buy_idea_enter_amount_available_volume,
                availableVolume
            )
        }
        // Fetched once and captured by the visibility observer below, which both opens and closes
        // the soft keyboard.
        val keyboard = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        viewModel.myPriceVisibility().observeData(this) { myPriceVisibility ->
            binding.myPriceLayout.myPrice.visibility = if (myPriceVisibility) View.VISIBLE else View.GONE
            // When the price field appears, focus is moved into it only if it does not already
            // have focus. The keyboard is then opened and the cursor placed at the end of the
            // text.
            if (myPriceVisibility) {
                if (!binding.myPriceLayout.myPriceInput.hasFocus()) {
                    binding.myPriceLayout.myPriceInput.requestFocus()

                    // Open keyboard
                    keyboard.showSoftInput(
                        binding.myPriceLayout.myPriceInput,
                        InputMethodManager.SHOW_IMPLICIT
                    )
                    // Places the cursor after the last character, for example at position 4 for
                    // "99.5".
                    binding.myPriceLayout.myPriceInput.setSelection(binding.myPriceLayout.myPriceInput.length())
                }
            } else {
                // Close keyboard
                keyboard.hideSoftInputFromWindow(
                    binding.myPriceLayout.myPriceInput.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                // Clearing focus fires the focus listener with hasFocus false, so the view model
                // also gets myPriceInputOnFocus(false).
                binding.myPriceLayout.myPriceInput.clearFocus()
            }
        }
        viewModel.completed().observeData(this, ::startNextActivity)
        binding.commissions.adapter = commissionsAdapter
        binding.commissions.layoutManager = LinearLayoutManager(this)

        viewModel.myPriceLayoutVisibility().observeData(this) { visibility ->
            binding.myPriceLayout.includeMyPriceLayoutRoot.visibility = if (visibility) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Assigning the array replaces any filters already set on the field.
        binding.myPriceLayout.myPriceInput.filters = arrayOf(DecimalDigitsInputFilter(3, 2))
        binding.myPriceLayout.myPriceInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit, including clearing the field, is forwarded as is. A null Editable is
            // passed as null.
            override fun afterTextChanged(editable: Editable?) {
                viewModel.myPriceEntered(editable?.toString())
            }
        })

        binding.currentAccount.viewAccountSelectorRoot.setOnClickListener {
            accountsBottomSheet.show()
        }

        binding.securitiesVolumeInput.setOnFocusChangeListener { _, hasFocus ->
            viewModel.securitiesVolumeInputOnFocus(hasFocus)
        }
        binding.securitiesVolumeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // An empty field is reported as "0", so updateVolume never receives an empty
                // string from this watcher.
                val securitiesVolumeString = if (editable.isNullOrEmpty()) {
                    ZERO_VOLUME
                } else {
                    editable.toString()
                }
                viewModel.updateVolume(securitiesVolumeString)
            }
        })
        // The watcher is already attached, so this initial text from VOLUME_KEY (0 if absent)
        // immediately triggers updateVolume.
        binding.securitiesVolumeInput.setText(intent.getIntExtra(VOLUME_KEY, 0).toString())
        binding.securitiesVolumeInput.setSelection(binding.securitiesVolumeInput.length())
        binding.securitiesVolumeInput.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                // The keyboard's Go action behaves like the next button, passing the button's
                // current enabled state for the view model to decide on. Returning true consumes
                // the action, and other actions are left to the default handling.
                EditorInfo.IME_ACTION_GO -> {
                    viewModel.complete(binding.nextButton.isEnabled)
                    true
                }
                else -> false
            }
        }
        binding.myPriceLayout.switchMyPrice.setOnCheckedChangeListener { _, isChecked ->
            viewModel.switchMyPriceChecked(isChecked)
        }
        binding.nextButton.setOnClickListener { viewModel.complete(it.isEnabled) }
    }

    /**
     * The sheet is hidden rather than dismissed, so the same lazy instance is shown again on the
     * next selector click.
     */
    private fun onAccountClicked(account: Account) {
        viewModel.updateCurrentAccount(account)
        accountsBottomSheet.hide()
    }

    private fun showOrderDetails(orderDetailsState: State<OrderDetails>) {
        val securitiesVolumeString = binding.securitiesVolumeInput.text.toString()
        // Strips leading zeros from the typed volume. For example, "0050" becomes "50", and "000"
        // has no non-zero character, so it gives index -1 and an empty string.
        val index = securitiesVolumeString.indexOfFirst { it != '0' }
        val securitiesVolume = if (index != -1) securitiesVolumeString.substring(index) else ""
        // Both Loading and Error disable the next button. Only Completed fills in the figures and
        // recomputes whether the button is enabled.
        when (orderDetailsState) {
            is State.Loading -> binding.nextButton.isEnabled = false
            is State.Error -> {
                binding.nextButton.isEnabled = false
                Toast.makeText(this, R.string.buy_idea_enter_amount_error, Toast.LENGTH_SHORT).show()
            }
            is State.Completed -> {
                with(orderDetailsState.data) {
                    binding.rest.text = restFormatted
                    commissionsAdapter.setItems(commissions)
                    binding.totalCost.text = totalFormatted
                    binding.availableVolumeLabel.visibility =
                        if (availableVolumeVisibility) View.VISIBLE else View.GONE
                    binding.availableVolume.visibility =
                        if (availableVolumeVisibility) View.VISIBLE else View.GONE
                    binding.myPriceLayout.myPriceInRubles.text = orderDetailsState.data.myPriceInRubles
                    binding.myPriceLayout.myPriceInputLayout.error = priceValidateError
                    // Without reserve, a non-empty, non-zero volume is enough to enable the
                    // button. With reserve, rest must also be at least 0 and nextEnabled must be
                    // true, so for example a rest of -10 keeps the button disabled.
                    if (!reserve) {
                        binding.nextButton.isEnabled = securitiesVolume.isNotEmpty() && securitiesVolume != "0"
                    } else {
                        val enabled = securitiesVolume.isNotEmpty() && securitiesVolume != "0" && rest >= 0
                        binding.nextButton.isEnabled = enabled && nextEnabled
                    }
                }
            }
        }
    }

    private fun showCurrentAccount(account: Account) {
        binding.currentAccount.accountType.text = account.name
        binding.currentAccount.accountBalance.text = account.balanceFormatted
    }

    /**
     * Proceeds only when isConnected() returns true; otherwise it shows a toast and stays on this
     * screen.
     */
    private fun startNextActivity(info: Pair<Account, OrderDetails>) {
        if (isConnected()) {
            // An empty field counts as 0. Otherwise the whole text is parsed as an Int, leading
            // zeros included.
            val securitiesVolume = if (binding.securitiesVolumeInput.text.isNullOrEmpty()) {
                0
            } else {
                binding.securitiesVolumeInput.text.toString().toInt()
            }
            val account = info.first
            // Inside this block, it is the launch intent of this activity, while the local intent
            // declared next is the one for the ordering screen.
            intent.let {
                // The idea id, name and bid price come from this screen's extras, with defaults of
                // -1, "" and 0.0. The price, clean offer price and idea type come from the
                // completed OrderDetails.
                val intent = OrderingActivity.purchaseInstance(
                    this,
                    account.id,
                    it.getIntExtra(IDEA_ID_KEY, -1),
                    it.getStringExtra(IDEA_NAME_KEY) ?: "",
                    info.second.price,
                    it.getDoubleExtra(IDEA_BID_PRICE_KEY, 0.0),
                    info.second.clearOfferPrice,
                    securitiesVolume,
                    OperationMode.from(it.extras?.getInt(MODE_KEY) ?: 0),
                    info.second.ideaType
                )
                // The slide transition is set up right after the next screen is started.
                startActivity(intent)
                overridePendingTransition(
                    R.anim.animation_slide_in_right,
                    R.anim.animation_slide_out_left
                )
            }
        } else {
            // Shown instead of starting the next screen whenever isConnected() returns false.
            Toast.makeText(
                this,
                R.string.buy_idea_enter_amount_internet_connection_unavailable,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * These keys are used both by intent() to write extras and by this activity to read them.
     */
    companion object {
        const val ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY"
        const val OFFER_PRICE_KEY = "OFFER_PRICE_KEY"
        const val IDEA_ID_KEY = "IDEA_ID_KEY"
        const val IDEA_OFFER_PRICE_KEY = "IDEA_OFFER_PRICE_KEY"
        const val IDEA_BID_PRICE_KEY = "IDEA_BID_PRICE_KEY"
        const val IDEA_NAME_KEY = "IDEA_NAME_KEY"
        const val IDEA_TYPE_KEY = "IDEA_TYPE_KEY"
        const val ISIN_KEY = "ISIN_KEY"
        const val ISSUER_RATING_KEY = "ISSUER_RATING_KEY"
        const val VOLUME_KEY = "VOLUME_KEY"
        const val MODE_KEY = "MODE_KEY"
        /**
         * Sent to updateVolume in place of an empty volume field.
         */
        private const val ZERO_VOLUME = "0"
        /**
         * Builds the launch intent for this screen by storing each argument under its key. The
         * volume is read back in onCreate, while the mode, idea id and idea name are read again in
         * startNextActivity.
         */
        @JvmStatic
        fun intent(
            context: Context,
            accountId: Int,
            ideaId: Int,
            offerPrice: Double,
            ideaName: String,
            isin: String,
            issuerRating: Float,
            volume: Int,
            mode: Int,
            ideaType: Int
        ) = Intent(context, BuyIdeaEnterAmountActivity::class.java).apply {
            putExtra(ACCOUNT_ID_KEY, accountId)
            putExtra(IDEA_ID_KEY, ideaId)
            putExtra(OFFER_PRICE_KEY, offerPrice)
            putExtra(IDEA_NAME_KEY, ideaName)
            putExtra(ISIN_KEY, isin)
            putExtra(ISSUER_RATING_KEY, issuerRating)
            putExtra(VOLUME_KEY, volume)
            putExtra(MODE_KEY, mode)
            putExtra(IDEA_TYPE_KEY, ideaType)
        }
    }
}
