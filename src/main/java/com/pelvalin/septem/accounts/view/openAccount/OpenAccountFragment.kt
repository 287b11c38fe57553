/*
 * Dialog that lists the account kinds a user can open. On a tap of an enabled kind, it starts the
 * description screen for that kind and closes itself. The view model and adapter are created once
 * per fragment instance in onCreate, before any view exists. onViewCreated then attaches the
 * adapter to the recycler and passes each list from the view model into setItems. That observation
 * is tied to viewLifecycleOwner rather than to the fragment itself.
 */
package com.pelvalin.septem.accounts.view.openAccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.domain.AccountType
import com.pelvalin.septem.accounts.view.newAccountDescription.NewAccountDescriptionActivity
import com.pelvalin.septem.databinding.ViewOpenAccountBinding
import ru.cylevik.architecture.mvvm.LifecycleScope
import ru.cylevik.architecture.mvvm.ToothpickFactory

class OpenAccountFragment : DialogFragment() {

    /**
     * Binding goes through requireView, which throws, so touching it before onCreateView has
     * returned a view fails.
     */
    private val binding: ViewOpenAccountBinding by viewBinding<OpenAccountFragment, ViewOpenAccountBinding> { fragment ->
        ViewOpenAccountBinding.bind(fragment.requireView())
    }

    private lateinit var viewModel: OpenAccountViewModel
    private lateinit var adapter: OpenAccountAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The empty bind block adds no bindings here, and ToothpickFactory builds
        // OpenAccountViewModel from the resulting scope.
        val scope = LifecycleScope(this).bind { }.get()
        viewModel = ViewModelProvider(this, ToothpickFactory(scope)).get(OpenAccountViewModel::class.java)
        adapter = OpenAccountAdapter(::onAccountClicked)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.view_open_account, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        viewModel.availableAccounts().observeData(viewLifecycleOwner, adapter::setItems)
    }

    private fun onAccountClicked(accountType: AccountType) {
        // Only the enum's type field goes into the intent, and dismiss runs after the start so the
        // dialog closes once the new screen is launched.
        startActivity(NewAccountDescriptionActivity.intent(requireContext(), accountType.type))
        dismiss()
    }
}
