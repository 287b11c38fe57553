/*
 * Dialog that checks a promo code passed in its arguments. onCreate builds a dependency scope
 * holding those arguments and an error adapter, then gets the view model, which starts the check.
 * onViewCreated observes the view model's result. Loading shows nothing; success or error shows a
 * toast and then finishes the hosting activity. The nested adapter turns errors into the text that
 * is shown.
 */
package com.pelvalin.septem.promo.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.pelvalin.septem.R
import com.pelvalin.septem.exception.BusinessLogicException

import ru.cylevik.architecture.mvvm.LifecycleScope
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ToothpickFactory

/**
 * A simple [Fragment] subclass.
 * Use the [CheckPromoCodeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class CheckPromoCodeFragment : DialogFragment() {

    /**
     * Set in onCreate, which runs before onViewCreated reads it.
     */
    private lateinit var viewModel: CheckPromoCodeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scope = LifecycleScope(this).bind {
            // The view model reads the promo code from this bundle; newInstance stores it under
            // PROMO_CODE_KEY.
            bind(Bundle::class.java).toInstance(arguments)
            // The adapter holds the application context, which outlives this fragment, to resolve
            // the fallback error string.
            bind(RxViewOutput.ErrorAdapter::class.java).toInstance(ErrorAdapter(requireContext().applicationContext))
        }.get()
        // ViewModelProvider returns this fragment's existing view model if there is one, so the
        // check in its init block is not run again on recreation.
        viewModel = ViewModelProvider(this, ToothpickFactory(scope)).get(CheckPromoCodeViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_check_promo_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to viewLifecycleOwner so results stop arriving once the view is destroyed.
        viewModel.completed().observe(viewLifecycleOwner, ::completed)
    }

    private fun completed(state: State<Any>) {
        when (state) {
            State.Loading -> Unit
            is State.Error -> {
                Toast.makeText(requireContext(), state.error, Toast.LENGTH_LONG).show()
                // The activity is finished on error as well, so the host closes whatever the
                // outcome.
                requireActivity().finish()
            }
            is State.Completed -> {
                Toast.makeText(
                        requireContext(),
                        R.string.promocode_success,
                        Toast.LENGTH_LONG
                ).show()
                requireActivity().finish()
            }
        }
    }

    private class ErrorAdapter(private val context: Context) : RxViewOutput.ErrorAdapter {
        /**
         * BusinessLogicException messages are shown as they are; every other error shows the
         * generic promo code error string.
         */
        override fun adapt(error: Throwable): String? =
                if (error is BusinessLogicException) error.message
                else context.getString(R.string.promocode_error)
    }

    companion object {
        const val PROMO_CODE_KEY = "PROMO_CODE_KEY"

        /**
         * Use this rather than the constructor so the arguments hold the code the view model
         * expects.
         */
        fun newInstance(promoCode: String): DialogFragment = CheckPromoCodeFragment().apply {
            arguments = Bundle().apply {
                putString(PROMO_CODE_KEY, promoCode)
            }
        }
    }
}
