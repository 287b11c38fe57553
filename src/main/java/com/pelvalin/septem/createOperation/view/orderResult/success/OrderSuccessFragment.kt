/*
 * Shows a dialog after an order is placed, with the order summary and buttons that lead on to
 * other screens. The companion `instance` factory packs the order details into the arguments
 * Bundle. That Bundle is bound into a DI scope, where `OrderSuccessViewModel` reads the same keys.
 * `onViewCreated` picks the buttons from the idea type, wires them, and observes the view model's
 * output. `showData` then switches between the loading, content and error states.
 */
package com.pelvalin.septem.createOperation.view.orderResult.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ViewOrderSuccessBinding
import com.pelvalin.septem.ideaInfo.view.IdeaType
import com.pelvalin.septem.main.domain.Tab
import com.pelvalin.septem.main.view.MainActivity
import com.pelvalin.septem.preorders.view.list.PreordersActivity
import com.pelvalin.septem.preorders.view.list.StartFrom
import ru.cylevik.architecture.mvvm.LifecycleScope
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ToothpickFactory
import toothpick.Scope

class OrderSuccessFragment : DialogFragment() {

    /**
     * The binding is made from the view returned by onCreateView, so it is only usable between
     * onViewCreated and view destruction.
     */
    private val binding: ViewOrderSuccessBinding by viewBinding(ViewOrderSuccessBinding::bind)

    // The fragment arguments are bound into the scope so the view model can read them
    private val viewModel: OrderSuccessViewModel by lazy {
        val scope: Scope = LifecycleScope(this).bind {
            // The Bundle is bound only when arguments exist. That is the case for fragments built
            // through instance().
            arguments?.let { bind(Bundle::class.java).toInstance(it) }
        }.get()
        // ToothpickFactory builds the view model from the scope, and ViewModelProvider keeps one
        // instance per fragment across configuration changes.
        ViewModelProvider(this, ToothpickFactory(scope)).get(OrderSuccessViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.view_order_success, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Together with isCancelable = false from instance(), this stops the user from closing the
        // dialog except through its buttons or an error.
        dialog?.setCanceledOnTouchOutside(false)
        // A missing type argument falls back to -1, which is passed to IdeaType.from as is. Only
        // one of the assets and preorders buttons is shown per type.
        when (IdeaType.from(arguments?.getInt(IDEA_TYPE_KEY) ?: -1)) {
            IdeaType.IDEA -> {
                binding.assetsButton.isVisible = true
                binding.preordersButton.isVisible = false
                binding.assetsButton.setOnClickListener {
                    openMainScreen(Tab.ASSETS.id)
                }
            }
            IdeaType.INITIAL_OFFERING_IDEA -> {
                binding.assetsButton.isVisible = false
                binding.preordersButton.isVisible = true

                binding.preordersButton.setOnClickListener {
                    // The preorders screen gets the account id from the arguments, or -1 when it
                    // is absent.
                    requireActivity().startActivity(
                        PreordersActivity.instance(
                            requireContext(),
                            arguments?.getInt(ACCOUNT_ID_KEY) ?: -1,
                            StartFrom.FROM_SUCCESS_DIALOG
                        )
                    )
                    // The dialog is dismissed after the new activity starts, so it does not stay
                    // on the back stack's fragment.
                    dismiss()
                }
            }
        }
        // Observing with viewLifecycleOwner stops updates once the dialog's view is destroyed.
        viewModel.orderInfo().observe(viewLifecycleOwner, ::showData)
        // The ideas button is wired for every idea type, unlike the assets and preorders buttons.
        binding.ideasButton.setOnClickListener {
            openMainScreen(Tab.IDEAS.id)
        }
    }

    private fun openMainScreen(tabId: Int) {
        startActivity(MainActivity.newIntent(requireContext(), tabId))
    }

    private fun showData(state: State<OrderInfo>) {
        when (state) {
            State.Loading -> {
                binding.progressBar.isVisible = true
                // isInvisible keeps the content's layout space, so the dialog does not resize
                // while loading.
                binding.content.isInvisible = true
            }
            is State.Completed -> {
                binding.progressBar.isVisible = false
                binding.content.isVisible = true
                binding.title.text = state.data.title
                binding.orderInfo.text = state.data.info
                // The balance value and its label are always shown or hidden together.
                binding.balance.isVisible = state.data.balanceVisibility
                binding.balanceLabel.isVisible = state.data.balanceVisibility
                binding.balance.text = state.data.balance
            }
            is State.Error -> {
                binding.progressBar.isVisible = false
                // On error the message is shown as a long toast and the dialog closes, with no
                // retry offered here.
                Toast.makeText(requireContext(), state.error, Toast.LENGTH_LONG).show()
                dismiss()
            }
        }
    }

    companion object {

        /**
         * These keys are written by instance() and read back by OrderSuccessViewModel's init.
         */
        const val ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY"
        const val IDEA_NAME_KEY = "IDEA_NAME_KEY"
        const val IDEA_ISIN_KEY = "IDEA_ISIN_KEY"
        const val IDEA_OFFER_PRICE_KEY = "IDEA_OFFER_PRICE_KEY"
        const val IDEA_BID_PRICE_KEY = "IDEA_BID_PRICE_KEY"
        const val VOLUME_KEY = "VOLUME_KEY"
        const val COMMISSION_KEY = "COMMISSION_KEY"
        const val MODE_KEY = "MODE_KEY"
        const val IDEA_TYPE_KEY = "IDEA_TYPE_KEY"

        fun instance(
            accountId: Int,
            ideaName: String,
            isin: String,
            ideaOfferPrice: Double,
            ideaBidPrice: Double,
            volume: Int,
            commission: Double,
            mode: Int,
            ideaType: Int
        ) = OrderSuccessFragment().apply {
            // Disables back-press cancellation. Touch-outside is turned off separately in
            // onViewCreated.
            isCancelable = false
            arguments = Bundle().apply {
                putInt(ACCOUNT_ID_KEY, accountId)
                putString(IDEA_NAME_KEY, ideaName)
                putString(IDEA_ISIN_KEY, isin)
                putDouble(IDEA_OFFER_PRICE_KEY, ideaOfferPrice)
                putDouble(IDEA_BID_PRICE_KEY, ideaBidPrice)
                putInt(VOLUME_KEY, volume)
                putDouble(COMMISSION_KEY, commission)
                putInt(MODE_KEY, mode)
                putInt(IDEA_TYPE_KEY, ideaType)
            }
        }
    }
}
