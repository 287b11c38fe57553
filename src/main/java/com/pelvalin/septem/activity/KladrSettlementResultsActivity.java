/*
 * Builds a toolbar with an up arrow, a results list and a search box on the shared
 * activity_kladr_results layout. Each text change runs the adapter's filter, which supplies the
 * list rows. A tap on a row hands the chosen Settlement to a static setter of the calling form and
 * closes the screen with RESULT_OK. The chosen value travels through those static setters, not
 * through a result Intent.
 */
package com.pelvalin.septem.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.pelvalin.septem.R;
import com.pelvalin.septem.adapters.SettlementAutoCompleteAdapter;
import com.pelvalin.septem.model.types.Settlement;

/**
 * Settlement search for the address forms: the typed text is searched through
 * SettlementAutoCompleteAdapter, and the picked settlement goes to the form named by "kladr_from".
 */
public class KladrSettlementResultsActivity extends BaseActivity {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_kladr_results;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.kladr_results_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Населённый пункт");

        // If kladr_from is missing or unknown, no form is updated, but a tap still closes the
        // screen with RESULT_OK.
        final String kladrFrom = getIntent().getStringExtra("kladr_from");
        final SettlementAutoCompleteAdapter adapter = new SettlementAutoCompleteAdapter(this, true);

        ListView list = (ListView) findViewById(R.id.kladr_results_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Settlement settlement = adapter.getItem(position);
            if ("editprofile_reg".equals(kladrFrom)) {
                EditProfileActivity.setRegSettlementResults(settlement);
            } else if ("editprofile_fact".equals(kladrFrom)) {
                EditProfileActivity.setFactSettlementResults(settlement);
            } else if ("edocontract_reg".equals(kladrFrom)) {
                EdoContractPropsActivity.setRegSettlementResults(settlement);
            }
            // The result is set after the form's setter has run, so by the time the caller
            // resumes, its static field already holds the choice.
            setResult(RESULT_OK);
            finish();
        });

        EditText input = (EditText) findViewById(R.id.kladr_results_input);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, clearing the box included, reruns the filter with the whole current
                // text.
                adapter.getFilter().filter(s.toString());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only closes the screen: no result is set and no form is touched.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
