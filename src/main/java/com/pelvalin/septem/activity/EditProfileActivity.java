/*
 * Shows a client's stored profile for editing and saves the changes only after SMS confirmation.
 * onCreate binds the views, fills them from the ClientInfo passed in the intent, and wires the
 * address fields: tapping a settlement or street field opens a selection screen, the static
 * set...Results methods apply a picked settlement or street, and typing a house number schedules a
 * zip lookup. Saving validates the form, writes the fields into mClientInfo and requests an SMS
 * code. mSmsCallback then shows VerifySMSCodeFragment, and mVerifySMSCodeCallback sends the update
 * with the entered code through mUpdateInfoCallback, which closes the screen on success. Back and
 * home both go through checkSaveChanges, which asks before dropping edits.
 */
package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.adapters.StreetAutoCompleteAdapter;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.fragments.VerifySMSCodeFragment;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.InputValidator;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.PhoneNumberFormatter;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.helpers.snils.SnilsFormatter;
import com.pelvalin.septem.model.ProfileModel;
import com.pelvalin.septem.model.SMSCodeModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.abstrct.SmsModelCallbackWithBlocking;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.ClientInfo;
import com.pelvalin.septem.model.responses.SMSCodeResponse;
import com.pelvalin.septem.model.types.Settlement;
import com.pelvalin.septem.model.types.Street;
import com.pelvalin.septem.vcl.ClearableAutoCompleteTextView;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Most address views are static fields so that the static set...Results methods at the end of the
 * class can reach them without an instance; the layouts, the email and inn fields and the
 * callbacks stay per instance.
 */
public class EditProfileActivity extends BaseActivity {

    private static String TAG = "EditProfileActivity";

    /**
     * Sends the confirmation code. Its SEND_SMS_CODE_LOADER_ID load is cancelled before each new
     * send, in onPause, and from the mSmsProgress cancel action, so at most one send is active at
     * a time.
     */
    private SMSCodeModel mSmsModel = new SMSCodeModel(this);
    private AbstractModelCallback<SMSCodeResponse> mSmsCallback = null;
    private Dialog mSmsProgress = null;
    /**
     * Handed to every verify fragment, whether created in mSmsCallback or restored in onCreate, so
     * the entered code reaches update_info through this instance.
     */
    private VerifySMSCodeFragment.VerifySMSCodeCallback mVerifySMSCodeCallback = null;

    /**
     * Serves two requests: get_detailed_zip for the delayed index lookups and update_info for the
     * final save.
     */
    private ProfileModel mProfileModel = new ProfileModel(this);
    private AbstractModelCallback<BaseResponse> mUpdateInfoCallback = null;
    /**
     * Non-cancelable progress dialog shown while update_info runs. Failure, cancel and onPause
     * only hide it, so the same dialog can be shown again on a retry; success dismisses it because
     * the activity finishes.
     */
    private Dialog mUpdateClientInfoDialog = null;

    private TextInputLayout snilsL;
    /**
     * These static view references are overwritten by each onCreate and are nulled in onDestroy
     * only when they still point at the departing instance's views.
     */
    private static TextView passportIssuerLabel;
    private static TextView passportLabel;
    private static TextView bornLabel;
    private static TextView fioLabel;
    private ClientInfo mClientInfo;
    private EditText snils;

    private EditText inn;
    private TextInputLayout innL;

    private CheckBox checkBox;
    /**
     * One-shot flag for onResume: the equal-addresses check runs on the first resume only, so a
     * later resume does not re-check the box after the user has cleared it.
     */
    private boolean checkTheSameAddresses = true;

    private TextInputLayout emailL;
    private EditText email;
    private TextView phoneLabel;

    private TextView saveChangesPrompt;

    private LinearLayout factAddressLayout;

    public static ClearableAutoCompleteTextView regSettlement;
    /**
     * Settlement picked through setRegSettlementResults, or null when none was picked or the field
     * was cleared. Its kladr_id scopes the street search and its type and name become the saved
     * city.
     */
    private static Settlement currentRegSettlement;
    private TextInputLayout regSettlementL;
    private static ClearableAutoCompleteTextView factSettlement;
    private static Settlement currentFactSettlement;
    private TextInputLayout factSettlementL;

    private static ClearableAutoCompleteTextView regStreet;
    private TextInputLayout regStreetL;
    private static ClearableAutoCompleteTextView factStreet;
    private TextInputLayout factStreetL;

    private static EditText regIndex;
    private TextInputLayout regIndexL;
    private static EditText regHouse;
    private TextInputLayout regHouseL;
    private static EditText regBuilding;
    private TextInputLayout regBuildingL;
    private static EditText regSubuilding;
    private TextInputLayout regSubbuildingL;
    private static EditText regApartment;
    private TextInputLayout regApartmentL;
    private static EditText factIndex;
    private TextInputLayout factIndexL;
    private static EditText factHouse;
    private TextInputLayout factHouseL;
    private static EditText factBuilding;
    private TextInputLayout factBuildingL;
    private static EditText factSubuilding;
    private TextInputLayout factSubbuildingL;
    private static EditText factApartment;
    private TextInputLayout factApartmentL;

    private ViewGroup mViewGroup;
    private ViewGroup verifySmsViewGroup;

    /**
     * Street whose kladr_id feeds the zip lookup and the saved kladr_id. onCreate fills it with
     * the stored id, setRegStreetResults replaces it, and clearing or tapping the street field
     * sets it to null, which makes mRegZipTask skip its request.
     */
    private static Street mStreetItem = null;
    private static Street mFactStreetItem = null;

    /**
     * City read from the stored client info; saved back unchanged when no new settlement was
     * picked.
     */
    private String mCurrentRegCity = "";
    private String mCurrentFactCity = "";

    /**
     * Static so the static street setters can clear its focus; also handed to the settlement and
     * street validators.
     */
    private static ScrollView mScrollView = null;

    private InputValidator mInputValidator;

    private Button saveButton;

    /**
     * Created on the thread that builds the activity, so the delayed zip tasks run there. Each
     * house edit removes the pending task before posting a new one.
     */
    private Handler mHandler = new Handler();


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar's up button shows a close icon; selecting it goes through checkSaveChanges
        // in onOptionsItemSelected.
        Toolbar toolbar = (Toolbar) findViewById(R.id.edit_profile_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        mScrollView = (ScrollView) findViewById(R.id.activity_edit_profile_scrollview);

        // The profile being edited. saveButtonPressed writes the validated form back into this
        // same object, and update_info sends it.
        mClientInfo = (ClientInfo) getIntent().getSerializableExtra("client_info_key");

        // First child of the content root; clearFocusFromAllViews walks it so every text field
        // loses focus before validation.
        mViewGroup = (ViewGroup) ((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0);
        verifySmsViewGroup = (ViewGroup) findViewById(R.id.veryfy_sms_code_fragment);

        checkBox = (CheckBox) findViewById(R.id.the_same_checkbox);

        fioLabel = (TextView) findViewById(R.id.fio_label);
        bornLabel = (TextView) findViewById(R.id.born_label);
        passportLabel = (TextView) findViewById(R.id.passport_label);
        passportIssuerLabel = (TextView) findViewById(R.id.passport_issuer_label);
        innL = (TextInputLayout) findViewById(R.id.inn_l);
        inn = (EditText) findViewById(R.id.inn_et);
        snilsL = (TextInputLayout) findViewById(R.id.snils_l);
        snils = (EditText) findViewById(R.id.snils_et);
        // Shown but not editable; it is still length-checked and saved, after formatting is
        // removed, in saveButtonPressed.
        snils.setEnabled(false);
        snils.setText(mClientInfo.getFormatSnilsInfo());
        inn.setText(mClientInfo.getFormatInnInfo());

        phoneLabel = (TextView) findViewById(R.id.phone_label);
        emailL = (TextInputLayout) findViewById(R.id.email_l);
        email = (EditText) findViewById(R.id.email_et);
        saveChangesPrompt = (TextView) findViewById(R.id.save_changes_prompt_label);

        regSettlementL = (TextInputLayout) findViewById(R.id.edo_props_reg_settlement_l);
        regSettlement = (ClearableAutoCompleteTextView) findViewById(R.id.edo_props_reg_settlement);
        // The clear button resets the picked settlement and the street, house and index that
        // depend on it, then opens the settlement picker again.
        regSettlement.setListener(new ClearableAutoCompleteTextView.Listener() {
            @Override
            public void didClearText() {

                currentRegSettlement = null;
                regStreet.setText("");
                regHouse.setText("");
                regIndex.setText("");

                Intent resIntent = new Intent(EditProfileActivity.this, KladrSettlementResultsActivity.class);
                // The extra tags the request with the side being edited, editprofile_reg here and
                // editprofile_fact for the postal fields.
                resIntent.putExtra("kladr_from", "editprofile_reg");
                startActivity(resIntent);
            }
        });
        // A tap restarts the whole registration address: the settlement text, selection and every
        // dependent field are cleared, and street through apartment are disabled until
        // setRegSettlementResults enables the street again.
        regSettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                regSettlement.setText("");

                currentRegSettlement = null;

                regStreet.setText("");
                regHouse.setText("");
                regBuilding.setText("");
                regSubuilding.setText("");
                regApartment.setText("");
                regIndex.setText("");

                regStreet.setEnabled(false);
                regHouse.setEnabled(false);
                regBuilding.setEnabled(false);
                regSubuilding.setEnabled(false);
                regApartment.setEnabled(false);

                Intent resIntent = new Intent(EditProfileActivity.this, KladrSettlementResultsActivity.class);
                resIntent.putExtra("kladr_from", "editprofile_reg");
                startActivity(resIntent);
            }
        });
        // Input type 0 turns off typed input, so the field changes only through the picker, its
        // clear button or code.
        regSettlement.setInputType(0);

        regStreetL = (TextInputLayout) findViewById(R.id.edo_props_reg_street_l);
        regStreet = (ClearableAutoCompleteTextView)findViewById(R.id.edo_props_reg_street);
        regStreet.setEnabled(false);
        regStreet.setListener(new ClearableAutoCompleteTextView.Listener() {
            @Override
            public void didClearText() {

                regHouse.setText("");
                regIndex.setText("");

                mStreetItem = null;

                Intent resIntent = new Intent(EditProfileActivity.this, KladrStreetResultsActivity.class);
                resIntent.putExtra("kladr_from", "editprofile_reg");
                startActivity(resIntent);

            }
        });
        regStreet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String currentRegSettlementText = regSettlement.getText().toString();

                // The picked settlement scopes the street search only while its full name still
                // matches the field text, ignoring case. A settlement shown from the stored
                // profile leaves currentRegSettlement null, so the adapter gets a null id.
                if (currentRegSettlement != null && currentRegSettlement.full_name.equalsIgnoreCase(currentRegSettlementText)) {
                    StreetAutoCompleteAdapter.setSettlementKladrID(currentRegSettlement.kladr_id);
                } else {
                    StreetAutoCompleteAdapter.setSettlementKladrID(null);
                }

                // Dropping the street selection makes mRegZipTask skip its lookup until
                // setRegStreetResults supplies a new street.
                mStreetItem = null;

                regStreet.setText("");
                regHouse.setText("");
                regBuilding.setText("");
                regSubuilding.setText("");
                regApartment.setText("");
                regIndex.setText("");

                // Only setRegStreetResults enables the house again; building, subbuilding and
                // apartment follow once the house text is non-empty.
                regHouse.setEnabled(false);
                regBuilding.setEnabled(false);
                regSubuilding.setEnabled(false);
                regApartment.setEnabled(false);

                Intent resIntent = new Intent(EditProfileActivity.this, KladrStreetResultsActivity.class);
                resIntent.putExtra("kladr_from", "editprofile_reg");
                startActivity(resIntent);
            }
        });
        regStreet.setInputType(0);


        regIndexL = (TextInputLayout) findViewById(R.id.edo_props_reg_index_l);
        regIndex = (EditText)findViewById(R.id.edo_props_reg_index);
        regIndex.setEnabled(false);

        regHouseL = (TextInputLayout) findViewById(R.id.edo_props_reg_house_l);
        regHouse = (EditText)findViewById(R.id.edo_props_reg_house);
        regHouse.setEnabled(false);

        // A null settlement falls back to the city, so a profile stored with only a city still
        // shows a value here.
        regSettlement.setText(mClientInfo.address_details.settlement == null ? mClientInfo.address_details.city : mClientInfo.address_details.settlement);

        regBuildingL = (TextInputLayout) findViewById(R.id.edo_props_reg_building_l);
        regBuilding = (EditText)findViewById(R.id.edo_props_reg_building);
        regBuilding.setEnabled(false);

        regSubbuildingL= (TextInputLayout) findViewById(R.id.edo_props_reg_subbuilding_l);
        regSubuilding = (EditText)findViewById(R.id.edo_props_reg_subbuilding);
        regSubuilding.setEnabled(false);

        regApartmentL = (TextInputLayout) findViewById(R.id.edo_props_reg_apartment_l);
        regApartment = (EditText)findViewById(R.id.edo_props_reg_apartment);
        regApartment.setEnabled(false);

        factAddressLayout = (LinearLayout) findViewById(R.id.fact_address_ll);

        factSettlementL = (TextInputLayout) findViewById(R.id.edo_props_fact_settlement_l);
        factSettlement = (ClearableAutoCompleteTextView)findViewById(R.id.edo_props_fact_settlement);
        // The postal settlement and street fields mirror the registration handlers, using the
        // editprofile_fact tag and the fact fields.
        factSettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                factSettlement.setText("");

                currentFactSettlement = null;

                factStreet.setText("");
                factHouse.setText("");
                factBuilding.setText("");
                factSubuilding.setText("");
                factApartment.setText("");
                factIndex.setText("");

                factStreet.setEnabled(false);
                factHouse.setEnabled(false);
                factBuilding.setEnabled(false);
                factSubuilding.setEnabled(false);
                factApartment.setEnabled(false);

                Intent resIntent = new Intent(EditProfileActivity.this, KladrSettlementResultsActivity.class);
                resIntent.putExtra("kladr_from", "editprofile_fact");
                startActivity(resIntent);
            }
        });
        factSettlement.setListener(new ClearableAutoCompleteTextView.Listener() {
            @Override
            public void didClearText() {

                currentFactSettlement = null;
                factStreet.setText("");
                factHouse.setText("");
                factIndex.setText("");

                Intent resIntent = new Intent(EditProfileActivity.this, KladrSettlementResultsActivity.class);
                resIntent.putExtra("kladr_from", "editprofile_fact");
                startActivity(resIntent);
            }
        });

        factStreetL = (TextInputLayout) findViewById(R.id.edo_props_fact_street_l);
        factStreet = (ClearableAutoCompleteTextView)findViewById(R.id.edo_props_fact_street);
        factStreet.setEnabled(false);
        factStreet.setListener(new ClearableAutoCompleteTextView.Listener() {
            @Override
            public void didClearText() {

                factHouse.setText("");
                factIndex.setText("");

                mFactStreetItem = null;

                Intent resIntent = new Intent(EditProfileActivity.this, KladrStreetResultsActivity.class);
                resIntent.putExtra("kladr_from", "editprofile_fact");
                startActivity(resIntent);

            }
        });
        factStreet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String currentFactSettlementText = factSettlement.getText().toString();

                // Same matching rule as the registration street: the postal settlement's kladr_id
                // is used only while its full name equals the field text, ignoring case.
                if (currentFactSettlement != null && currentFactSettlement.full_name.equalsIgnoreCase(currentFactSettlementText)) {
                    StreetAutoCompleteAdapter.setSettlementKladrID(currentFactSettlement.kladr_id);
                } else {
                    StreetAutoCompleteAdapter.setSettlementKladrID(null);
                }

                mFactStreetItem = null;

                factStreet.setText("");
                factHouse.setText("");
                factBuilding.setText("");
                factSubuilding.setText("");
                factApartment.setText("");
                factIndex.setText("");

                factHouse.setEnabled(false);
                factBuilding.setEnabled(false);
                factSubuilding.setEnabled(false);
                factApartment.setEnabled(false);

                Intent resIntent = new Intent(EditProfileActivity.this, KladrStreetResultsActivity.class);
                resIntent.putExtra("kladr_from", "editprofile_fact");
                startActivity(resIntent);
            }
        });

        factHouseL = (TextInputLayout) findViewById(R.id.edo_props_fact_house_l);
        factHouse = (EditText)findViewById(R.id.edo_props_fact_house);
        factHouse.setEnabled(false);

        factBuildingL = (TextInputLayout) findViewById(R.id.edo_props_fact_building_l);
        factBuilding = (EditText)findViewById(R.id.edo_props_fact_building);
        factBuilding.setEnabled(false);

        factSubbuildingL = (TextInputLayout) findViewById(R.id.edo_props_fact_subbuilding_l);
        factSubuilding = (EditText)findViewById(R.id.edo_props_fact_subbuilding);
        factSubuilding.setEnabled(false);

        factApartmentL = (TextInputLayout) findViewById(R.id.edo_props_fact_apartment_l);
        factApartment = (EditText)findViewById(R.id.edo_props_fact_apartment);
        factApartment.setEnabled(false);

        factIndexL = (TextInputLayout) findViewById(R.id.edo_props_fact_index_l);
        factIndex = (EditText)findViewById(R.id.edo_props_fact_index);
        factIndex.setEnabled(false);

        // Checked means the postal address is the same as the registration address: the postal
        // block is hidden, its fields skip validation, and saveButtonPressed copies the
        // registration values into the postal details.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    factAddressLayout.setVisibility(View.GONE);
                } else {
                    factAddressLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Checks the inn as soon as the field loses focus, without moving focus back to it.
        // clearFocusFromAllViews also triggers this when saving starts.
        inn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    validateInn(inn, innL, false);
                }
            }
        });

        // Filling the fields from a null profile is skipped here, and checkSaveChanges then
        // finishes without asking.
        if (mClientInfo != null) {
            fioLabel.setText(mClientInfo.getFullName());
            bornLabel.setText(mClientInfo.getBornInfo());
            passportLabel.setText(mClientInfo.getPassportNumber());
            passportIssuerLabel.setText(mClientInfo.getPassportIssuerInfo());

            snils.setText(mClientInfo.getFormatSnilsInfo());
            inn.setText(mClientInfo.getFormatInnInfo());


            regSettlement.setText(mClientInfo.address_details.settlement == null ? mClientInfo.address_details.city : mClientInfo.address_details.settlement);
            regStreet.setText(mClientInfo.address_details.street);
            regHouse.setText(mClientInfo.address_details.house);
            regBuilding.setText(mClientInfo.address_details.frame);
            regSubuilding.setText(mClientInfo.address_details.building);
            regApartment.setText(mClientInfo.address_details.flat);
            regIndex.setText(mClientInfo.address_details.zip_code);

            // The postal settlement uses the same fallback to city as the registration one.
            factSettlement.setText(mClientInfo.postal_address_details.settlement == null ? mClientInfo.postal_address_details.city : mClientInfo.postal_address_details.settlement);
            factStreet.setText(mClientInfo.postal_address_details.street);
            factHouse.setText(mClientInfo.postal_address_details.house);
            factBuilding.setText(mClientInfo.postal_address_details.frame);
            factSubuilding.setText(mClientInfo.postal_address_details.building);
            factApartment.setText(mClientInfo.postal_address_details.flat);
            factIndex.setText(mClientInfo.postal_address_details.zip_code);

            phoneLabel.setText(PhoneNumberFormatter.getFormatPhoneNumber(mClientInfo.phone));
            email.setText(mClientInfo.email);
            // The formatted phone is appended to the prompt's existing text.
            saveChangesPrompt.setText(saveChangesPrompt.getText().toString() + PhoneNumberFormatter.getFormatPhoneNumber(mClientInfo.phone));

            // These Street objects carry only the stored kladr ids, so zip lookups and the saved
            // kladr_id work before the user picks any street.
            mStreetItem = new Street();
            mFactStreetItem = new Street();

            mCurrentRegCity = mClientInfo.address_details.city;
            mCurrentFactCity = mClientInfo.postal_address_details.city;

            mStreetItem.kladr_id = mClientInfo.address_details.kladr_id;
            mFactStreetItem.kladr_id = mClientInfo.postal_address_details.kladr_id;

        }

        // Looks up the zip code for the current street id and house text. A success overwrites the
        // index field; errors and cancels leave it unchanged.
        final Runnable mRegZipTask = new Runnable() {

            @Override
            public void run() {
                // A null street, after the street field was tapped or cleared, sends no request.
                if (mStreetItem != null) {
                    mProfileModel.get_detailed_zip(mStreetItem.kladr_id, regHouse.getText().toString(), UrlHelper.getKey(EditProfileActivity.this), new AbstractModelCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            regIndex.setText(s);
                        }

                        @Override
                        public void onException(Exception e) {
                            //do nothing;
                        }

                        @Override
                        public void onCancel() {
                            //do nothing;
                        }
                    });
                }
            }
        };

        // The watcher is added after the stored values were filled in, so loading the profile
        // neither runs a zip lookup nor enables the building fields.
        regHouse.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

                // A non-empty house enables building, subbuilding and apartment; an empty house
                // disables them and clears the index, which would no longer match.
                if (s.length() !=0){
                    regBuilding.setEnabled(true);
                    regSubuilding.setEnabled(true);
                    regApartment.setEnabled(true);
                } else {
                    regBuilding.setEnabled(false);
                    regSubuilding.setEnabled(false);
                    regApartment.setEnabled(false);
                    regIndex.setText("");
                }

                //add postponed task in order to abort current postponed tasks.
                mHandler.removeCallbacks(mRegZipTask);
                // Debounce: each edit cancels the pending lookup and schedules a new one a second
                // later. Typing "1", "12" and "12a" within a second sends a single request for
                // "12a".
                mHandler.postDelayed(mRegZipTask, 1000);
            }
        });

        // Postal counterpart of mRegZipTask, keyed on mFactStreetItem and factHouse and writing
        // into factIndex.
        final Runnable mFactZipTask = new Runnable() {

            @Override
            public void run() {

                if (mFactStreetItem != null) {
                    mProfileModel.get_detailed_zip(mFactStreetItem.kladr_id, factHouse.getText().toString(), UrlHelper.getKey(EditProfileActivity.this), new AbstractModelCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            factIndex.setText(s);
                        }

                        @Override
                        public void onException(Exception e) {
                            //do nothing;
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        };

        factHouse.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

                // Same enabling rule as the registration house watcher, applied to the postal
                // fields.
                if (s.length() !=0){
                    factBuilding.setEnabled(true);
                    factSubuilding.setEnabled(true);
                    factApartment.setEnabled(true);
                } else {
                    factBuilding.setEnabled(false);
                    factSubuilding.setEnabled(false);
                    factApartment.setEnabled(false);
                    factIndex.setText("");
                }

                //add postponed task in order to abort current postponed tasks.
                mHandler.removeCallbacks(mFactZipTask);
                // Same one-second debounce as the registration house field, with its own task so
                // the two sides do not cancel each other's lookup.
                mHandler.postDelayed(mFactZipTask, 1000);
            }
        });


        // The click listener is only built here; onResume installs it on the button.
        saveButton = (Button) findViewById(R.id.save_button);
        saveButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the listener ignores repeat taps while a request is pending. It is set
                // again in each mSmsCallback outcome, in onResume, and at once when nothing is sent.
                saveButton.setOnClickListener(null);
                saveButtonPressed();
            }
        };

        // The cancel action of this progress dialog cancels the pending SMS send.
        mSmsProgress = DialogHelper.createProgressDilaog(EditProfileActivity.this, new Runnable() {
            @Override
            public void run() {
                mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            }
        });


        // Outcome of the code request. Every branch re-installs saveButtonListener, because the
        // click handler removed it before the request was sent.
        mSmsCallback  = new SmsModelCallbackWithBlocking(this) {
            @Override
            public void onSuccess(final SMSCodeResponse smsCodeResponse) {

                (new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // The message with what 1 is the one sent just below, so the fragment
                        // setup runs from the handler's queue after onSuccess has returned.
                        if (msg.what == 1) {

                            verifySmsViewGroup.setVisibility(View.VISIBLE);

                            mVerifyFragment = new VerifySMSCodeFragment();
                            // Operation type 9 is the same value saveButtonPressed passes to
                            // sendSMSCode.
                            mVerifyFragment.setOperationType(9);
                            mVerifyFragment.setMode(1);
                            mVerifyFragment.setVerifySMSCodeCallback(mVerifySMSCodeCallback);
                            // The resend interval and the remaining attempts come from the
                            // server's response.
                            mVerifyFragment.setTimeout(smsCodeResponse.sms_code_send_interval_seconds);
                            mVerifyFragment.setAttemptsCount(smsCodeResponse.attempts_left);

                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            // replace swaps out any earlier verify fragment, so a second save
                            // shows a fresh one instead of stacking them.
                            ft.replace(R.id.veryfy_sms_code_fragment, mVerifyFragment).show(mVerifyFragment).commit();

                        }
                    }
                }).sendEmptyMessage(1);

                saveButton.setOnClickListener(saveButtonListener);
            }

            @Override
            public void onException(Exception e) {


                saveButton.setOnClickListener(saveButtonListener);
                // The super call runs after the listener is restored.
                super.onException(e);

                // Network failures get a short connectivity toast; any other failure except
                // BusinessLogicException gets a longer toast; a BusinessLogicException gets no
                // toast here.
                if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
                    Toast.makeText(EditProfileActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                } else if (!(e instanceof BusinessLogicException)) {
                    Toast.makeText(EditProfileActivity.this, "Не удалось отправить код подтверждения", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel() {
                saveButton.setOnClickListener(saveButtonListener);
            }
        };

        // Called by the verify fragment with the entered code; the code goes straight into
        // update_info together with the already updated mClientInfo.
        mVerifySMSCodeCallback = new VerifySMSCodeFragment.VerifySMSCodeCallback() {
            @Override
            public void onVerfySuccess(String code) {

                // The dialog is not cancelable, so it stays up until mUpdateInfoCallback hides or
                // dismisses it.
                mUpdateClientInfoDialog.show();

                mProfileModel.update_info(UrlHelper.getKey(EditProfileActivity.this), mClientInfo, code, mUpdateInfoCallback);
            }

            @Override
            public void onException(Exception e) {
            }
        };

        mUpdateClientInfoDialog = DialogHelper.createProgressDilaogNotCancelable(EditProfileActivity.this);

        mUpdateInfoCallback = new AbstractModelCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse obj) {

                // Reports the confirmed edit to analytics before the dialog closes and the
                // activity finishes.
                AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.CLIENT_INFO_NO_DEMO_EDITED_CONFIRM_SUCCESS_EP);

                // The activity finishes next, so the dialog is dismissed rather than kept for reuse.
                mUpdateClientInfoDialog.dismiss();
                Toast.makeText(EditProfileActivity.this, "Данные успешно изменены", Toast.LENGTH_LONG).show();
                finish();

            }

            @Override
            public void onException(Exception e) {

                // Hidden rather than dismissed so a retry can show the same dialog again.
                mUpdateClientInfoDialog.hide();
                // Every failure first toasts the exception's message; network errors add the
                // connectivity toast below.
                Toast.makeText(EditProfileActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();

                if (e instanceof BusinessLogicException) {
                    // On UPDATE_USER_INFO_ERROR the verify block is hidden and the soft keyboard
                    // is closed, returning the user to the form.
                    if (((BusinessLogicException) e).getErrorCode() == BusinessLogicException.UPDATE_USER_INFO_ERROR) {
                        verifySmsViewGroup.setVisibility(View.GONE);

                        View view = EditProfileActivity.this.getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) EditProfileActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }else if (((BusinessLogicException) e).getErrorCode() == BusinessLogicException.WRONG_SMS_CODE) {
                        // On WRONG_SMS_CODE the fragment is given the remaining attempt count from
                        // the exception, and the verify block stays open for another try.
                        BusinessLogicException ble = (BusinessLogicException) e;
                        mVerifyFragment.decreaseAttempsNumber(ble.getAttemptsLeft());
                    }
                } else if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
                    Toast.makeText(EditProfileActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {
                mUpdateClientInfoDialog.hide();
            }
        };


        // The validator is created fresh for each activity instance and reset before the first
        // save.
        mInputValidator = new InputValidator(this);
        mInputValidator.resetValidation();

        // If a code request is still marked in progress when the activity is created, it is
        // cancelled and sent again with this instance's mSmsCallback, so the result reaches
        // callbacks that belong to the live screen. Without a connection only a toast is shown.
        if (mSmsModel.isInProgress(LoaderHelper.SEND_SMS_CODE_LOADER_ID)) {

            if (isConnected()) {
                mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);

                // This resend uses operation 0 and false, not the 9 and true that
                // saveButtonPressed uses.
                mSmsModel.sendSMSCode(UrlHelper.getPhone(this), 0, mSmsCallback, false);
            } else {
                Toast.makeText(this, "Для продолжения необходимо интернет соединение", Toast.LENGTH_SHORT).show();
            }
        }

        // A verify fragment restored by the fragment manager still holds the previous instance's
        // callback; it is re-pointed at this instance's and kept in mVerifyFragment for the
        // attempt updates.
        VerifySMSCodeFragment f = (VerifySMSCodeFragment)getFragmentManager().findFragmentById(R.id.veryfy_sms_code_fragment);
        if (f != null) {
            f.setVerifySMSCodeCallback(mVerifySMSCodeCallback);
            mVerifyFragment = f;
        }
    }

    /**
     * Re-installs the save listener on every resume, including after returning from the settlement
     * and street pickers.
     */
    @Override
    protected void onResume() {
        super.onResume();

        saveButton.setOnClickListener(saveButtonListener);

        if (checkTheSameAddresses) {
            checkTheSameAddresses = false;

            // Only when the stored registration and postal details are equal is the box checked, a
            // tenth of a second later. setChecked also fires the checkbox listener, which hides
            // the postal block as well.
            if (mClientInfo != null && mClientInfo.hasEqualAddressDetails()) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkBox.setChecked(true);
                        factAddressLayout.setVisibility(View.GONE);
                    }
                }, 100);
            }
        }
    }

    /**
     * Leaving the screen cancels any code request and hides the update dialog; onCreate resends
     * the code if the request is still marked in progress.
     */
    @Override
    protected void onPause() {
        super.onPause();

        mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);

        if (mUpdateClientInfoDialog != null) {
            mUpdateClientInfoDialog.hide();
        }
    }

    @Override
    protected void onDestroy() {
        // The static views are cleared only when they still belong to this instance. If a newer
        // instance's onCreate has already replaced them, they are left alone so that instance
        // keeps working.
        if (regStreet == findViewById(R.id.edo_props_reg_street)) {
            passportIssuerLabel = null;
            passportLabel = null;
            bornLabel = null;
            fioLabel = null;
            regSettlement = null;
            factSettlement = null;
            regStreet = null;
            factStreet = null;
            regIndex = null;
            regHouse = null;
            regBuilding = null;
            regSubuilding = null;
            regApartment = null;
            factIndex = null;
            factHouse = null;
            factBuilding = null;
            factSubuilding = null;
            factApartment = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home runs the unsaved-changes check, and the item is still passed on to the super class.
        if (item.getItemId() == android.R.id.home) {
            checkSaveChanges();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The super call is left out, so leaving goes only through checkSaveChanges, which calls
     * finish itself.
     */
    @Override
    public void onBackPressed() {
        checkSaveChanges();
    }

    /**
     * Compares each editable field with the stored profile, ignoring case, and finishes straight
     * away when nothing changed; otherwise it asks whether to drop the edits. A null stored value
     * never equals the field text, so it counts as a change.
     */
    private void checkSaveChanges() {

        if (mClientInfo != null) {

            boolean hasNotChanges = true;

            // The stored snils is kept without formatting, so the shown value is unformatted
            // before comparing.
            hasNotChanges &= (SnilsFormatter.getUnformattedSnils(snils.getText().toString()).equalsIgnoreCase(mClientInfo.snils));
            hasNotChanges &= (inn.getText().toString().equalsIgnoreCase(mClientInfo.inn));

            // The index fields are not compared, so a zip code change alone does not bring up the
            // prompt.
            hasNotChanges &= (regSettlement.getText().toString().equalsIgnoreCase(mClientInfo.address_details.settlement));
            hasNotChanges &= (regStreet.getText().toString().equalsIgnoreCase(mClientInfo.address_details.street));
            hasNotChanges &= (regHouse.getText().toString().equalsIgnoreCase(mClientInfo.address_details.house));
            hasNotChanges &= (regBuilding.getText().toString().equalsIgnoreCase(mClientInfo.address_details.frame));
            hasNotChanges &= (regSubuilding.getText().toString().equalsIgnoreCase(mClientInfo.address_details.building));
            hasNotChanges &= (regApartment.getText().toString().equalsIgnoreCase(mClientInfo.address_details.flat));

            hasNotChanges &= (factSettlement.getText().toString().equalsIgnoreCase(mClientInfo.postal_address_details.settlement));
            hasNotChanges &= (factStreet.getText().toString().equalsIgnoreCase(mClientInfo.postal_address_details.street));
            hasNotChanges &= (factHouse.getText().toString().equalsIgnoreCase(mClientInfo.postal_address_details.house));
            hasNotChanges &= (factBuilding.getText().toString().equalsIgnoreCase(mClientInfo.postal_address_details.frame));
            hasNotChanges &= (factSubuilding.getText().toString().equalsIgnoreCase(mClientInfo.postal_address_details.building));
            hasNotChanges &= (factApartment.getText().toString().equalsIgnoreCase(mClientInfo.postal_address_details.flat));

            hasNotChanges &= (email.getText().toString().equalsIgnoreCase(mClientInfo.email));

            if (hasNotChanges) {
                finish();
            } else {

                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(this);

                builder.setMessage(R.string.lose_changes_prompt);
                builder.setCancelable(true);

                // The positive choice drops the edits and finishes; the negative one only closes
                // the dialog and stays on the form.
                builder.setPositiveButton(
                        R.string.lose_changes_possitive,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                finish();
                            }
                        });

                builder.setNegativeButton(
                        R.string.lose_changed_negative,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog dialog = builder.create();
                dialog.show();

            }

        } else {
            finish();
        }

    }

    /**
     * Runs with the save listener removed. Every path that sends nothing re-installs it here, and
     * a sent request leaves that to mSmsCallback.
     */
    private void saveButtonPressed() {

        // Clearing focus also fires the inn focus listener, so the inn is checked once without
        // focus and then again below with focus.
        clearFocusFromAllViews(mViewGroup);

        // The validators are combined with &= rather than &&, so every one runs and each failing
        // field shows its error, not just the first.
        boolean passValidation = true;
        //validation
        passValidation &= mInputValidator.validateNonEmpty(email, emailL, "Email должен быть указан");
        passValidation &= mInputValidator.validateEmail(email, emailL, "Введите корректный адрес");

        // Postal fields are validated only when the addresses differ, since a checked box means
        // they will be copied from the registration fields.
        if (!checkBox.isChecked()) {
            passValidation &= mInputValidator.validateNumeric(factIndex, factIndexL, "Поле должно быть заполнено");
            passValidation &= mInputValidator.validateLength(factIndex, factIndexL, 6, "Поле должно быть заполнено");

            passValidation &= mInputValidator.validateNonEmpty(factHouse, factHouseL, "Поле должно быть заполнено");

            passValidation &= mInputValidator.validateNonEmpty(factStreet, factStreetL, "Поле должно быть заполнено", true, mScrollView);

            passValidation &= mInputValidator.validateNonEmpty(factSettlement, factSettlementL, "Поле должно быть заполнено", true, mScrollView);
        }

        passValidation &= mInputValidator.validateNumeric(regIndex, regIndexL, "Поле должно быть заполнено");
        passValidation &= mInputValidator.validateLength(regIndex, regIndexL, 6, "Поле должно быть заполнено");

        passValidation &= mInputValidator.validateNonEmpty(regHouse, regHouseL, "Поле должно быть заполнено");

        passValidation &= mInputValidator.validateNonEmpty(regStreet, regStreetL, "Поле должно быть заполнено", true, mScrollView);
        passValidation &= mInputValidator.validateNonEmpty(regSettlement, regSettlementL, "Поле должно быть заполнено", true, mScrollView);

        passValidation &= mInputValidator.validateNumeric(inn, innL, "ИНН должен содержать только цифры");
        passValidation &= mInputValidator.validateLength(inn, innL, 12, "Слишком короткий ИНН");
        passValidation &= mInputValidator.validateLength(snils, snilsL, 14, "Слишком короткий СНИЛС");

        // The single & makes validateInn run even when an earlier check failed, so its message
        // still appears; both must pass to save.
        if (passValidation & validateInn(inn, innL, true)) {

            //save info in model.
            mClientInfo.inn = inn.getText().toString();
            // The snils is stored without its formatting characters, the same form
            // checkSaveChanges compares against.
            mClientInfo.snils = SnilsFormatter.getUnformattedSnils(snils.getText().toString());

            mClientInfo.address_details.settlement = regSettlement.getText().toString();
            mClientInfo.address_details.street = regStreet.getText().toString();
            mClientInfo.address_details.house = regHouse.getText().toString();
            // The screen's building field is stored as frame and its subbuilding field as
            // building.
            mClientInfo.address_details.frame = regBuilding.getText().toString();
            mClientInfo.address_details.building = regSubuilding.getText().toString();
            mClientInfo.address_details.flat = regApartment.getText().toString();
            mClientInfo.address_details.zip_code = regIndex.getText().toString();
            mClientInfo.email = email.getText().toString();

            // The street's kladr id is kept as it is; an empty id stays empty and a null one stays
            // null.
            mClientInfo.address_details.kladr_id = !"".equals(mStreetItem.kladr_id) ? mStreetItem.kladr_id : "";
            // A newly picked settlement sets the city to its type and name joined by a space, type
            // "A" with name "B" giving "A B"; otherwise the city read at load time is kept.
            mClientInfo.address_details.city = currentRegSettlement != null ? (currentRegSettlement.type + " " + currentRegSettlement.name) : mCurrentRegCity;
            // Region and area are sent empty whatever they held before.
            mClientInfo.address_details.region = "";
            mClientInfo.address_details.area = "";

            // The registration values are copied into the postal details, the kladr id, city,
            // region and area included.
            if (checkBox.isChecked()) {
                // The registration values are copied field by field, so registration and postal
                // details stay separate instances.
                mClientInfo.postal_address_details.settlement = mClientInfo.address_details.settlement;
                mClientInfo.postal_address_details.street = mClientInfo.address_details.street;
                mClientInfo.postal_address_details.house = mClientInfo.address_details.house;
                mClientInfo.postal_address_details.frame = mClientInfo.address_details.frame;
                mClientInfo.postal_address_details.building = mClientInfo.address_details.building;
                mClientInfo.postal_address_details.flat = mClientInfo.address_details.flat;
                mClientInfo.postal_address_details.zip_code = mClientInfo.address_details.zip_code;
                mClientInfo.postal_address_details.kladr_id = mClientInfo.address_details.kladr_id;
                mClientInfo.postal_address_details.city = mClientInfo.address_details.city;
                mClientInfo.postal_address_details.region = mClientInfo.address_details.region;
                mClientInfo.postal_address_details.area = mClientInfo.address_details.area;
            } else {
                mClientInfo.postal_address_details.settlement = factSettlement.getText().toString();
                mClientInfo.postal_address_details.street = factStreet.getText().toString();
                mClientInfo.postal_address_details.house = factHouse.getText().toString();
                mClientInfo.postal_address_details.frame = factBuilding.getText().toString();
                mClientInfo.postal_address_details.building = factSubuilding.getText().toString();
                mClientInfo.postal_address_details.flat = factApartment.getText().toString();
                mClientInfo.postal_address_details.zip_code = factIndex.getText().toString();

                // The postal kladr id and city follow the same rules as the registration side,
                // using the postal street and settlement.
                mClientInfo.postal_address_details.kladr_id = !"".equals(mFactStreetItem.kladr_id) ? mFactStreetItem.kladr_id : "";
                mClientInfo.postal_address_details.city = currentFactSettlement != null ? (currentFactSettlement.type + " " + currentFactSettlement.name) : mCurrentFactCity;
                mClientInfo.postal_address_details.region = "";
                mClientInfo.postal_address_details.area = "";
            }


            // Any earlier code request is cancelled before a new one with operation 9 is sent; the
            // verify fragment appears when mSmsCallback succeeds.
            if (isConnected()) {
                mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);

                mSmsModel.sendSMSCode(UrlHelper.getPhone(this), 9, mSmsCallback, true);
            } else {
                // With no connection nothing is sent, so the listener is restored at once.
                saveButton.setOnClickListener(saveButtonListener);
                Toast.makeText(this, "Для продолжения необходимо интернет соединение", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A failed validation leaves the form as it is and only restores the listener.
            saveButton.setOnClickListener(saveButtonListener);
        }
    }


    /**
     * Returns true only for a 10- or 12-digit value whose check digits match. Each failure sets an
     * error on the layout, tints the field red and, with setFocus, moves focus to it and shows the
     * keyboard.
     */
    private boolean validateInn(EditText e, TextInputLayout l, boolean setFocus) {

        String inn = e.getText().toString().trim();

        Boolean ok = false;
        // An empty value skips the parse and reaches the final else, which reports the 10-or-12
        // length error.
        if (inn.length() > 0)
        {
            try {
                // Any value Long.parseLong rejects, such as one containing letters or spaces,
                // fails here before any length check.
                Long.parseLong(inn);
            } catch (Exception ex) {
                l.setError("ИНН должен содержать только цифры");
                if (setFocus) {
                    requestFocus(e);
                }
                e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
                return ok;
            }
        }

        // The zero-only check runs only for the two accepted lengths; when
        // validateInnSnilsOnlyZeroChars returns false the field gets the zero-only message.
        if ((inn.length() == 10 || inn.length() == 12) && !mInputValidator.validateInnSnilsOnlyZeroChars(e))
        {
            l.setError("ИНН не может содержать только нули");
            if (setFocus) {
                requestFocus(e);
            }
            e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            return ok;
        }

        if (inn.length() == 10)
        {
            // A 10-digit value has one check digit, the last one, verified with step 2.
            ok = checkInnStepControlNumber(inn, 2);
            if (ok) {
                return true;
            } else {
                l.setError("ИНН недействителен");
                if (setFocus) {
                    requestFocus(e);
                }
                e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
                return ok;
            }
        }
        else if (inn.length() == 12)
        {
            // A 12-digit value has two check digits: step 1 verifies the digit at index 10 and
            // step 2 the one at index 11. && skips step 2 when step 1 fails.
            ok = checkInnStepControlNumber(inn, 1) && checkInnStepControlNumber(inn, 2);
            if (ok) {
                return true;
            } else {
                l.setError("ИНН недействителен");
                if (setFocus) {
                    requestFocus(e);
                }
                e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
                return ok;
            }
        }
        else
        {
            // Any other length, 0 included, lands here with ok still false.
            l.setError("ИНН должен быть 10 или 12 символов");
            if (setFocus) {
                requestFocus(e);
            }
            e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        }

        return ok;
    }

    /**
     * Weight table for checkInnStepControlNumber; each call reads a consecutive slice of it that
     * ends at the last entry.
     */
    final int[] innCheckArray = {3, 7, 2, 4, 10, 3, 5, 9, 4, 6, 8};

    /**
     * Multiplies the digits before the checked position by a slice of innCheckArray, reduces the
     * sum modulo 11 and then modulo 10, and compares the result with the digit at that position.
     * Subtracting 48, the code of '0', turns each digit character into its value.
     */
    private boolean checkInnStepControlNumber(String inn, int step)	{

        int sum = 0;
        for	(int i = 0; i < inn.length() - (3 - step); i++) {
            // The weight index is 14 minus the length minus the step, plus i. For 10 digits and
            // step 2 it runs from 2 to 10, weights 2, 4, 10, 3, 5, 9, 4, 6, 8 over digits 0 to 8.
            // For 12 digits, step 1 uses indices 1 to 10 over digits 0 to 9, and step 2 uses all
            // 11 weights over digits 0 to 10.
            sum += ((int)inn.charAt(i) - 48) * innCheckArray[14 - inn.length() - step + i];
        }
        // Example, "1234567894" with step 2: the weighted sum is 2+8+30+12+25+54+28+48+72 = 279,
        // 279 % 11 = 4, 4 % 10 = 4, which matches the last digit 4; with a last digit of 0 the
        // value fails. The second modulo turns a remainder of 10 into 0.
        return ((sum % 11) % 10 == ((int)inn.charAt(inn.length() - (3 - step)) - 48));
    }

    /**
     * Checks a snils laid out in 14 characters. Values whose first nine digits are at most 1001998
     * pass without a checksum; others must match a two-digit checksum. Failures set an error, tint
     * the field red and optionally focus it.
     */
    private boolean validateSnils(EditText e, TextInputLayout l, boolean setFocus) {

        boolean ok = false;
        // Dashes and spaces are removed, so a 14-character formatted value leaves 11 digits: nine
        // number digits and a two-digit checksum.
        String snils = e.getText().toString().replace("-", "").replace(" ", "");

        // A full-length value on which validateInnSnilsOnlyZeroChars returns false gets the
        // zero-only error; anything shorter than 14 characters after trimming gets the too-short
        // error.
        if (e.getText().toString().trim().length() == 14 && !mInputValidator.validateInnSnilsOnlyZeroChars(e)) {
            l.setError("СНИЛС не может содержать только нули");
            if (setFocus) {
                requestFocus(e);
            }
            ok = false;
            e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        } else if (e.getText().toString().trim().length() < 14) {
            l.setError("Слишком короткий СНИЛС");
            if (setFocus) {
                requestFocus(e);
            }
            ok = false;
            e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        } else {


            // The first nine digits are compared as a number with 1001998; values up to it are
            // accepted without checking the last two digits.
            if (Integer.parseInt(snils.substring(0, 9)) <= Integer.parseInt("001001998")) {
                ok = true;
            } else {
                int sum = 0;
                // The checksum is the last two digits read as one number, "95" giving 95.
                int checkSum = Integer.parseInt("" + snils.charAt(snils.length() - 2) + snils.charAt(snils.length() - 1));

                for (int i = 0; i< snils.length() - 2; i++) {
                    // Each of the nine digits is weighted by its distance from the checksum, 9
                    // down to 1. For "11223344595" the sum is 9+8+14+12+15+12+12+8+5 = 95, which
                    // equals the checksum 95, so the number passes.
                    sum += ((int)snils.charAt(i) - 48) * (snils.length() - 2 - i);
                }

                if (sum < 100 && checkSum == sum) {
                    ok = true;
                } else {

                    // A sum of 100 or 101 is accepted only with a checksum of 00.
                    if ((sum == 100 || sum == 101) && checkSum == 0) {
                        ok = true;
                    } else {
                        // Larger sums are reduced modulo 101 and compared again under the same two
                        // rules; 150 becomes 49, which must equal the checksum.
                        sum = sum % 101;
                        if (sum < 100 && checkSum == sum) {
                            ok = true;
                        } else {
                            if ((sum == 100 || sum == 101) && checkSum == 0) {
                                ok = true;
                            } else {
                                l.setError("Номер недействителен");
                                if (setFocus) {
                                    requestFocus(e);
                                }
                                ok = false;
                                e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
                            }
                        }
                    }
                }

            }
        }

        return ok;
    }

    /**
     * When the view accepts focus, the window is told to keep the soft keyboard visible so the
     * user can correct the field at once.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Recurses through nested groups, so text fields at any depth lose focus; groups that are not
     * text fields are descended into, and other views are skipped.
     */
    private void clearFocusFromAllViews(ViewGroup viewGroup) {


        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof EditText) {
                EditText e = (EditText) viewGroup.getChildAt(i);
                e.clearFocus();
            } else if (viewGroup.getChildAt(i) instanceof AutoCompleteTextView) {
                AutoCompleteTextView e = (AutoCompleteTextView)viewGroup.getChildAt(i);
                e.clearFocus();
            } else if (viewGroup.getChildAt(i) instanceof ClearableAutoCompleteTextView) {
                ClearableAutoCompleteTextView e = (ClearableAutoCompleteTextView)viewGroup.getChildAt(i);
                e.clearFocus();
            } else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                clearFocusFromAllViews((ViewGroup) viewGroup.getChildAt(i));
            }
        }

    }


    /**
     * Applies a picked registration settlement: stores it for the street search and the city,
     * shows its full name, enables the street and clears the street, house, building fields and
     * index that belonged to the previous settlement. It uses the static views, so it affects the
     * screen whose onCreate set them last.
     */
    public static void setRegSettlementResults(Settlement s) {
        currentRegSettlement = s;
        regSettlement.setText(s.full_name);

        regStreet.setEnabled(true);
        regStreet.setText("");
        regHouse.setText("");
        regBuilding.setText("");
        regSubuilding.setText("");
        regApartment.setText("");

        regIndex.setText("");

        // Focus moves to the street field, which is the next step of the address.
        regStreet.requestFocus();
    }

    /**
     * Postal counterpart of setRegSettlementResults, applied to the fact fields and
     * currentFactSettlement.
     */
    public static void setFactSettlementResults(Settlement s) {

        factSettlement.setText(s.full_name);
        currentFactSettlement = s;

        factStreet.setEnabled(true);
        factStreet.setText("");
        factHouse.setText("");
        factBuilding.setText("");
        factSubuilding.setText("");
        factApartment.setText("");
        factIndex.setText("");

        factStreet.requestFocus();
    }

    /**
     * Applies a picked registration street: its kladr_id becomes the source for the zip lookup and
     * the saved id, and the house field is enabled.
     */
    public static void setRegStreetResults(Street s) {

        mStreetItem = s;
        // The shown text joins the street's full type and name with a space, full type "A" with
        // name "B" giving "A B".
        regStreet.setText(s.full_type + " " + s.name);

        regHouse.setEnabled(true);

        // Focus is cleared from the scroll view and then put on the street field.
        mScrollView.clearFocus();

        regStreet.requestFocus();
    }

    /**
     * Postal counterpart of setRegStreetResults, setting mFactStreetItem and enabling factHouse.
     */
    public static void setFactStreetResults(Street s) {

        mFactStreetItem = s;
        factStreet.setText(s.full_type + " " + s.name);

        factHouse.setEnabled(true);

        mScrollView.clearFocus();

        factStreet.requestFocus();
    }


    /**
     * Null until the first successful SMS send creates the verify fragment, or onCreate finds a
     * restored one.
     */
    VerifySMSCodeFragment mVerifyFragment = null;
    /**
     * Assigned in onCreate. The save click handler removes it from the button while a request is
     * pending, and the other paths install it again.
     */
    private View.OnClickListener saveButtonListener = null;
}
