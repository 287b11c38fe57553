/*
 * Shows the screen for an account that has nothing in it: an icon for the account's type, a fixed
 * list of text lines from string resources, and a button that opens the receipt data screen for
 * the same account. The account id travels in the fragment arguments, which newInstance sets.
 * onCreate binds those arguments into a dependency scope so the view model can read the id, and
 * onViewCreated then wires up the icon output, the list and the button.
 */
package com.pelvalin.septem.accounts.view.emptyAccount

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.activity.ReceiptDataActivity
import com.pelvalin.septem.databinding.FragmentEmptyAccountBinding
import ru.cylevik.architecture.mvvm.LifecycleScope
import ru.cylevik.architecture.mvvm.ToothpickFactory

class EmptyAccountFragment : Fragment(R.layout.fragment_empty_account) {

    private val binding by viewBinding<EmptyAccountFragment, FragmentEmptyAccountBinding> { FragmentEmptyAccountBinding.bind(it.requireView()) }

    private lateinit var viewModel: EmptyAccountViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment arguments are made injectable into the view model
        val scope = LifecycleScope(this).bind {
            bind(Bundle::class.java).toInstance(arguments)
        }.get()
        viewModel = ViewModelProvider(this, ToothpickFactory(scope)).get(EmptyAccountViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.accountIcon().observeData(viewLifecycleOwner) {
            binding.accountIcon.setImageResource(it)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = AboutReplenishmentAdapter().also {
            it.setItems(resources.getStringArray(R.array.empty_account_about_replenishment).toList())
        }

        binding.fillButton.setOnClickListener {
            // Without arguments the click does nothing; if arguments exist but lack the key,
            // getInt gives 0.
            arguments?.let {
                startActivity(
                    ReceiptDataActivity.newIntent(
                        requireContext(),
                        it.getInt(ACCOUNT_ID_KEY)
                    )
                )
            }
        }
    }

    companion object {
        const val ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY"

        /**
         * Stores the id under ACCOUNT_ID_KEY, the key that both the view model and the fill button
         * read back.
         */
        fun newInstance(accountId: Int) = EmptyAccountFragment().apply {
            arguments = Bundle().apply {
                putInt(ACCOUNT_ID_KEY, accountId)
            }
        }
    }
}
