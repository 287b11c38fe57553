/*
 * Shows a non-cancelable dialog after a failed order, with an error text and two buttons that open
 * MainActivity on the assets or ideas tab. instance stores the message in the arguments.
 * onViewCreated reads it back and uses a support-phone message when it is absent or null.
 */
package com.pelvalin.septem.createOperation.view.orderResult.failure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBindingFragment
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ViewOrderFailureBinding
import com.pelvalin.septem.main.domain.Tab
import com.pelvalin.septem.main.view.MainActivity

class OrderFailureFragment : DialogFragment() {
    /**
     * Binds to the view already inflated in onCreateView, so it is valid only after that call.
     */
    private val binding by viewBindingFragment<ViewOrderFailureBinding>() {
        ViewOrderFailureBinding.bind(requireView())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The two-argument inflate attaches the layout to container when container is non-null.
        return inflater.inflate(R.layout.view_order_failure, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This works with isCancelable set in instance, so neither a back press nor a tap outside
        // closes the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        val error = arguments?.getString(ERROR_KEY)
            ?: getString(R.string.ordering_failure_info, getString(R.string.support_phone_number))
        binding.info.text = error
        binding.assetsButton.setOnClickListener {
            val intent = MainActivity.newIntent(requireContext(), Tab.ASSETS.id)
            startActivity(intent)
        }
        binding.ideasButton.setOnClickListener {
            val intent = MainActivity.newIntent(requireContext(), Tab.IDEAS.id)
            startActivity(intent)
        }
    }

    companion object {
        private const val ERROR_KEY = "ERROR_KEY"

        /**
         * A null error is stored as is and makes the dialog show the default support message.
         */
        fun instance(error: String?): OrderFailureFragment {
            return OrderFailureFragment().apply {
                isCancelable = false
                arguments = Bundle().apply {
                    putString(ERROR_KEY, error)
                }
            }
        }
    }
}
