/*
 * Lets the user search for an address and return a chosen suggestion to the caller. Typed text
 * goes to AddressViewModel, and its results fill AddressAdapter. Tapping a result selects it and
 * writes it into the field. The done menu item follows completeState and triggers complete(). The
 * view model then emits the final address through completed, which may ask about a missing flat
 * before setResult and finish.
 */
package com.pelvalin.septem.address.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.dadata.data.DaDataReply
import com.pelvalin.septem.databinding.ActivityAddressBinding
import ru.cylevik.architecture.mvvm.ViewModels

class AddressActivity : AppCompatActivity() {

    companion object {
        /**
         * The starting address travels under this key. The factory leaves it out for a null
         * address, so the hasExtra check in onCreateOptionsMenu decides whether the field is
         * prefilled.
         */
        private const val ADDRESS_DATA = "address_data"
        @JvmStatic
        fun intent(context: Context, address: DaDataReply.Address?): Intent {
            return Intent(context, AddressActivity::class.java).also { intent ->
                address?.let { intent.putExtra(ADDRESS_DATA, it) }
            }
        }
    }

    private val binding by viewBinding<ActivityAddressBinding>(R.id.activity_new_kladr_results)
    private lateinit var adapter: AddressAdapter
    private lateinit var textWatcher: TextWatcher
    /**
     * Set only in onCreateOptionsMenu, which can run after view model emissions, so updateMenu
     * checks isInitialized before touching it.
     */
    private lateinit var menu: Menu

    private lateinit var viewModel: AddressViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        adapter = AddressAdapter(this::select)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        viewModel = ViewModels.get(AddressViewModel::class.java, this) {}

        viewModel.results().observeData(this, adapter::setItems)
        viewModel.completeState().observeData(this, this::updateMenu)
        viewModel.completed().observeData(this, this::completed)

        textWatcher = textWatcher()

        binding.addressInputView.addTextChangedListener(textWatcher)
        binding.clearIcon.setOnClickListener { binding.addressInputView.setText("") }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        menuInflater.inflate(R.menu.menu_address, menu)
        // The prefill runs with the watcher already attached, so a prefilled address longer than
        // two characters also starts a query and clears the selection.
        if (intent.hasExtra(ADDRESS_DATA)) {
            val address: DaDataReply.Address =
                intent.getSerializableExtra(ADDRESS_DATA) as DaDataReply.Address

            updateAddressView(address.value)
        }
        // The done item starts disabled here even if completeState emitted earlier, because
        // updateMenu ignored those calls while the menu did not exist.
        updateMenu(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_complete -> {
                viewModel.complete()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun select(address: DaDataReply.Address?) {
        viewModel.select(address)
        if (address != null) {
            // The watcher is detached while the chosen text is written. Otherwise afterTextChanged
            // would call select(null), undoing the selection just made, and would start a new
            // query.
            binding.addressInputView.removeTextChangedListener(textWatcher)
            updateAddressView(address.value)
            binding.addressInputView.addTextChangedListener(textWatcher)
            adapter.setItems(listOf())
        }
    }

    private fun updateMenu(isEnabled: Boolean) {
        if (!::menu.isInitialized) return
        menu.findItem(R.id.menu_complete).isEnabled = isEnabled
    }

    private fun completed(address: DaDataReply.Address) {
        // Only a flat entry that is an empty string asks for confirmation; a missing key or a
        // non-string value returns the address at once. Cancel just closes the dialog and leaves
        // the screen open.
        if (address.info?.get("flat") is String && (address.info?.get("flat") as String).isEmpty()) {
            AlertDialog.Builder(this).setMessage(R.string.address_missing_flat_attention)
                .setPositiveButton(
                    R.string.address_missing_flat_confirm
                ) { _, _ -> complete(address) }.setNegativeButton(
                    R.string.address_missing_flat_cancel,
                    null
                ).create().show()
        } else {
            complete(address)
        }
    }

    private fun complete(address: DaDataReply.Address) {
        val intent = Intent()
        // The caller reads the chosen address back under this key, together with RESULT_OK.
        intent.putExtra("address_result", address)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun updateAddressView(address: String) {
        binding.addressInputView.setText(address)
        // Moves the cursor to the end of the new text.
        binding.addressInputView.setSelection(binding.addressInputView.length())
    }

    private fun textWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) = Unit

            override fun afterTextChanged(editable: Editable) {
                // Example: clearing the field empties the list, and typing "ab" sends nothing and
                // keeps the old list. The third character makes the text "abc", which calls
                // editing("abc").
                if (editable.isEmpty()) {
                    adapter.setItems(listOf())
                }
                if (editable.length > 2) viewModel.editing(editable.toString())

                binding.clearIcon.visibility = if (editable.isEmpty()) View.INVISIBLE else View.VISIBLE
                // Any edit by the user drops the current selection in the view model.
                select(null)
            }
        }
    }
}
