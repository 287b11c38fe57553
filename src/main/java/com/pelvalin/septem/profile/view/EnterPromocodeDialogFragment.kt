/*
 * Shows a non-cancelable dialog where the user types a promo code and submits it for checking.
 * onCreate builds a lifecycle-bound Toothpick scope and gets the view model, which must exist
 * before onViewCreated wires the input, buttons and observer. Check results come back as State
 * values: loading shows progress, errors show an inline label or a toast, and success posts a
 * fragment result and closes the dialog.
 */
package com.pelvalin.septem.profile.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.EnterPromocodeDialogBinding
import ru.cylevik.architecture.mvvm.LifecycleScope
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ToothpickFactory
import toothpick.Scope

class EnterPromocodeDialogFragment : DialogFragment() {

    private val binding by viewBinding(EnterPromocodeDialogBinding::bind)

    companion object {

        fun newInstance(): EnterPromocodeDialogFragment = EnterPromocodeDialogFragment()
    }

    private lateinit var viewModel: EnterPromocodeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding the error adapter interface here gives the view model, created through
        // ToothpickFactory, an EnterPromocodeErrorAdapter, and the Error branch below depends on
        // that adapter's "120" output.
        val scope: Scope = LifecycleScope(this)
            .bind {
                bind(RxViewOutput.ErrorAdapter::class.java)
                    .toInstance(EnterPromocodeErrorAdapter(requireContext().applicationContext))
            }
            .get()
        viewModel = ViewModelProvider(this, ToothpickFactory(scope))[EnterPromocodeViewModel::class.java]
        // setStyle only takes effect before the dialog is created, so it belongs in onCreate
        // rather than in the view callbacks.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.enter_promocode_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With cancelling off, back presses and outside taps do not close the dialog; only the
        // cancel button or a completed check dismisses it.
        isCancelable = false
        dialog!!.setTitle(getString(R.string.promocode_title))

        // Any edit hides the wrong-code label, so an error from an earlier attempt does not stay
        // on screen.
        binding.dialogPromocodeInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.dialogPromocodeWrongCodeTw.visibility = View.GONE
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The keyboard is forced open only when the input actually took focus.
        if (binding.dialogPromocodeInput.requestFocus()) {
            dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }

        binding.dialogPromocodeActivateButton.setOnClickListener {
            // Empty input never reaches the view model; the user gets a toast instead.
            if (binding.dialogPromocodeInput.text.isNotEmpty()) {
                viewModel.promocodeEntered(binding.dialogPromocodeInput.text.toString())
            } else {
                Toast.makeText(activity, getString(R.string.promocode_set), Toast.LENGTH_SHORT).show()

            }
        }
        binding.dialogPromocodeCancelButton.setOnClickListener {
            dismiss()
        }

        // Observing with the view lifecycle owner stops delivering states once the dialog's view
        // is destroyed.
        viewModel.checkPromocodeComplete().observe(viewLifecycleOwner, ::checkPromocodeComplete)
    }

    private fun checkPromocodeComplete(state: State<Any>) {
        when (state) {
            is State.Completed -> {
                binding.progress.visibility = View.GONE
                binding.dialogPromocodeWrongCodeTw.visibility = View.GONE

                // The parent fragment manager hands this bundle to whatever listener is registered
                // for "promocode_key", and this happens before the dialog closes.
                val bundle = Bundle()
                bundle.putBoolean("promocode", true)
                parentFragmentManager.setFragmentResult("promocode_key", bundle)

                dismiss()
            }
            State.Loading -> {
                binding.progress.visibility = View.VISIBLE
            }
            is State.Error -> {
                binding.progress.visibility = View.GONE
                // A null message shows nothing. "120" is the string EnterPromocodeErrorAdapter
                // returns for WRONG_PROMOCODE, so it selects the inline label; any other text is
                // toasted as is.
                state.error?.let {
                    if (it == "120") {
                        binding.dialogPromocodeWrongCodeTw.visibility = View.VISIBLE
                    } else {
                        Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
