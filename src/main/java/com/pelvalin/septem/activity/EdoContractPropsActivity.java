/*
 * Collects and validates the last contract details for a new user (birth date and place, SNILS,
 * INN, registration address, phone, email) on top of a NewUserRequest taken from the intent or
 * read from a file. When the data is valid, it asks RegistrationModel to check the email and
 * phone, then hands the updated request to OfferActivity. Address entry is stepwise: settlement
 * and street are picked in separate Kladr result activities that write back through static
 * setters, and a pause in typing the house number triggers a zip lookup through ProfileModel.
 * Every EditText gets focus and text watchers that re-validate after a 500 ms pause and pick which
 * of three click listeners the sign button holds. With the smev_immediate flag, all fields stay
 * disabled and the button only reports waiting until a broadcast received between onResume and
 * onPause signals success or failure.
 */
package com.pelvalin.septem.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.adapters.StreetAutoCompleteAdapter;
import com.pelvalin.septem.helpers.DateTimeHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.FileHelper;
import com.pelvalin.septem.helpers.InputValidator;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.helpers.phone.EditTextEmptyActionModeCallback;
import com.pelvalin.septem.helpers.phone.PhoneNumberWatcher;
import com.pelvalin.septem.helpers.snils.SnilsFormatter;
import com.pelvalin.septem.helpers.snils.SnilsWatcher;
import com.pelvalin.septem.model.ProfileModel;
import com.pelvalin.septem.model.RegistrationModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.requests.NewUserRequest;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.types.Settlement;
import com.pelvalin.septem.model.types.Street;
import com.pelvalin.septem.vcl.ClearableAutoCompleteTextView;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Keeps the address views, mSnils, the picked street and the picked settlement in static fields,
 * so the static setRegSettlementResults and setRegStreetResults can update the screen that is
 * showing; onDestroy clears the view references only while they still belong to this instance.
 */
public class EdoContractPropsActivity extends BaseActivity {

    /**
     * Used only by mRegZipTask in onCreate, to fetch the zip code for the picked street and the
     * typed house number.
     */
    private ProfileModel mProfileModel = new ProfileModel(this);
    /**
     * Sign button; its click listener and background colour are swapped among mDefaultButtonCl,
     * mCheckingButtonCl and mInvalidFieldsButtonCl by onCreate, validateButton and SmevReceiver.
     */
    private Button mButton = null;
    private View.OnClickListener mDefaultButtonCl = null;
    private View.OnClickListener mCheckingButtonCl = null;
    /**
     * Request assembled by earlier screens; fillInFields reads it, mDefaultButtonCl writes the
     * form values into its client_info, and the check callback passes it on to OfferActivity under
     * the same NEW_USER_REQUEST key.
     */
    private NewUserRequest newUserRequest = null;
    private TextView mFio = null;
    private EditText mBirthDate = null;
    /**
     * Static like the reg address views below, and nulled with them in onDestroy.
     */
    private static EditText mSnils = null;
    /**
     * Kept in a field so that enableAllFields can reattach it after disbleAllFields has removed it
     * from the birth date field.
     */
    private View.OnTouchListener mBirthDateTl = null;
    private EditText mBirthPlace = null;
    private TextView mPassport = null;
    private TextView mIssued = null;
    private EditText mInn = null;
    private EditText mPhone = null;
    private EditText mEmail = null;
    private TextInputLayout mBirthPlaceL = null;
    private TextInputLayout mBirthDateL = null;
    private TextInputLayout mSnilsL = null;
    private TextInputLayout mInnL = null;
    private TextInputLayout mPhoneL = null;
    private TextInputLayout mEmailL = null;
    /**
     * Runs the email and phone check on submit; the progress dialog's cancel action cancels that
     * same loader by CHECK_REGISTRATION_DATA_LOADER_ID.
     */
    private RegistrationModel mModel = new RegistrationModel(this);
    /**
     * Built in onCreate; it hides the progress dialog on success and on error, so the dialog shown
     * by mDefaultButtonCl is dismissed either way.
     */
    private AbstractModelCallback<BaseResponse> mCheckRegDataCallback = null;

    private  static ClearableAutoCompleteTextView regStreet;
    private  static EditText regIndex;
    private  static ClearableAutoCompleteTextView regSettlement;
    private TextInputLayout regSettlementL;
    private TextInputLayout regStreetL;
    private TextInputLayout regIndexL;
    private  static EditText regHouse;
    private TextInputLayout regHouseL;
    private  static EditText regBuilding;
    private TextInputLayout regBuildingL;
    private  static EditText regSubuilding;
    private  static EditText regApartment;
    private TextInputLayout regSubbuildingL;
    private TextInputLayout regApartmentL;
    /**
     * Cancelling this dialog cancels the registration-data loader through the runnable passed to
     * DialogHelper in onCreate.
     */
    private Dialog mProgress = null;
    /**
     * Created as the activity is constructed, so it posts to that thread's looper; it carries only
     * the debounced zip lookup, and onDestroy removes everything queued on it.
     */
    private Handler mHandler = new Handler();

    /**
     * Copied from the intent extra "smev"; it makes disableFilledIn lock fields that already have
     * data and is forwarded to OfferActivity.
     */
    boolean mFromSmev = false;
    /**
     * Copied from the intent extra "smev_immediate"; it shows the spinning status row, loads the
     * request from a file, disables every field and holds the button in the waiting state until
     * SmevReceiver reports success.
     */
    boolean mFromSmevImmediate = false;

    /**
     * Rotates while waiting; SmevReceiver stops the animation and swaps in a done or error image.
     */
    private ImageView mSmevStatusIndicator = null;
    /**
     * First child of the content view; it is the root for the recursive walks in resetValidation,
     * switchAll and clearFocusFromAllViews.
     */
    private ViewGroup mViewGroup;
    /**
     * Created lazily in onResume and reused, so each onResume/onPause pair registers and
     * unregisters the same object.
     */
    private SmevReceiver mSmevReceiver = null;
    /**
     * Set only by SmevReceiver; while mFromSmevImmediate is true and this is false, the button
     * stays on mCheckingButtonCl even when all fields are valid.
     */
    private boolean isSMEVSuccess = false;

    /**
     * Display format for the birth date, shared by the picker, the submit handler and all
     * validation paths; the request itself stores yyyy-MM-dd.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Passed to the five-argument validateNonEmpty so that a failing field can be scrolled into
     * view.
     */
    private ScrollView mScrollView = null;
    @Override
    protected int getLayoutResourceId() {
        // Layout that holds every view looked up in onCreate.
        return R.layout.activity_edo_contract_props;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar  = (Toolbar) findViewById(R.id.edo_props_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        mScrollView = (ScrollView) findViewById(R.id.activity_edo_contract_props_scrollview);
        // validateInn and validateSnils rely on this instance for their only-zeros check, so it
        // must be set before any of those validations can run.
        mInputValidator = new InputValidator(this);
        mButton = (Button)findViewById(R.id.edc_prop_sign_contract);
        // The runnable runs when the progress dialog is cancelled, and it cancels the pending
        // registration-data check so that its callback does not open OfferActivity.
        mProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mModel.cancel(LoaderHelper.CHECK_REGISTRATION_DATA_LOADER_ID);
            }
        });
        mCheckRegDataCallback = new AbstractModelCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                mProgress.hide();
                // On a successful check, OfferActivity receives the request that mDefaultButtonCl
                // filled in, plus whichever smev flags this screen was started with.
                Intent intent = new Intent(EdoContractPropsActivity.this, OfferActivity.class);
                intent.putExtra("NEW_USER_REQUEST", newUserRequest);
                if ( mFromSmevImmediate )
                    intent.putExtra("smev_immediate", true);
                if ( mFromSmev )
                    intent.putExtra("smev", true);
                startActivity(intent);
            }

            @Override
            public void onException(Exception e) {
                mProgress.hide();
                // The four network exception types mean no connection was made; any other failure
                // is reported as the email or phone already being registered.
                if ((e instanceof UnknownHostException) || (e instanceof ConnectException) || (e instanceof SocketTimeoutException) || (e instanceof InterruptedIOException))
                    Toast.makeText(EdoContractPropsActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                else Toast.makeText(EdoContractPropsActivity.this, "Указанная почта или номер телефона уже зарегистрированы в системе", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {

            }
        };
        // May be null; fillInFields and disableFilledIn then do nothing. In the smev_immediate
        // case it is replaced below by the request read from file.
        newUserRequest = (NewUserRequest) getIntent().getSerializableExtra("NEW_USER_REQUEST");
        mFromSmev = getIntent().getBooleanExtra("smev", false);
        mFromSmevImmediate = getIntent().getBooleanExtra("smev_immediate", false);
        LinearLayout smevStatusL = (LinearLayout)findViewById(R.id.edo_props_smev_status);
        mSmevStatusIndicator = (ImageView)findViewById(R.id.edo_props_smev_status_indicator);
        // The status row stays hidden unless the screen was opened with smev_immediate, and then
        // the indicator spins until a broadcast arrives.
        if ( mFromSmevImmediate ){
            smevStatusL.setVisibility(View.VISIBLE);
            Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_rotate);
            mSmevStatusIndicator.startAnimation(rotateAnimation);
        }
        mFio = (TextView)findViewById(R.id.edo_props_fio);
        mBirthDate = (EditText) findViewById(R.id.edo_props_birth_date);
        mBirthPlace = (EditText) findViewById(R.id.edo_props_birth_place);
        mPassport = (TextView)findViewById(R.id.edo_props_passport);
        mIssued = (TextView)findViewById(R.id.edo_props_issued);
        mSnils = (EditText) findViewById(R.id.edo_props_snils);
        // Attached before any text is set, so the SNILS from fillInFields passes through
        // SnilsWatcher; the plain digits are recovered with SnilsFormatter.getUnformattedSnils on
        // submit.
        mSnils.addTextChangedListener(new SnilsWatcher());
        mInn = (EditText) findViewById(R.id.edo_props_inn);
        mEmail = (EditText) findViewById(R.id.edc_props_email);
        mPhone = (EditText) findViewById(R.id.edc_props_phone);
        // "+7" is set before PhoneNumberWatcher is attached, and the cursor goes to its end; the
        // saved phone set below comes after the watcher, so it does pass through it.
        mPhone.setText("+7");
        mPhone.setSelection(mPhone.getText().toString().length());
        mPhone.addTextChangedListener(new PhoneNumberWatcher());
        mPhone.setCustomSelectionActionModeCallback(new EditTextEmptyActionModeCallback());
        if( ! "".equals(UrlHelper.getPhone(this)))
            mPhone.setText(UrlHelper.getPhone(this));
        // Phone is locked here; disableFilledIn can re-enable it on the smev paths when the
        // request has no phone, and enableAllFields re-enables it after a success broadcast.
        mPhone.setEnabled(false);
        mBirthPlaceL = (TextInputLayout)findViewById(R.id.edo_props_birth_place_l);
        mBirthDateL = (TextInputLayout)findViewById(R.id.edo_props_birth_date_l);
        mSnilsL = (TextInputLayout)findViewById(R.id.edo_props_snils_l);
        mInnL = (TextInputLayout)findViewById(R.id.edo_props_inn_l);
        mPhoneL = (TextInputLayout)findViewById(R.id.edc_props_phone_l);
        mEmailL = (TextInputLayout)findViewById(R.id.edc_props_email_l);

        regSettlementL = (TextInputLayout)findViewById(R.id.edo_props_reg_settlement_l);
        regSettlement = (ClearableAutoCompleteTextView) findViewById(R.id.edo_props_reg_settlement);
        // Tapping the settlement clears the whole address chain and disables everything below it,
        // because a new settlement invalidates street, house and zip. Current focus is released
        // first, so the field being left runs its focus-loss validation before the texts change.
        regSettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseCurrentFocus();
                regSettlement.setText("");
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

                Intent resIntent = new Intent(EdoContractPropsActivity.this, KladrSettlementResultsActivity.class);
                resIntent.putExtra("kladr_from", "edocontract_reg");
                // The picker's result arrives through setRegSettlementResults, which fills the
                // text and enables the street; onActivityResult then only validates it and moves
                // focus.
                startActivityForResult(resIntent, KALDR_SETTLEMENT_ACTIVITY_REQUEST_CODE);
            }
        });
        regStreetL = (TextInputLayout)findViewById(R.id.edo_props_reg_street_l);
        regStreet = (ClearableAutoCompleteTextView) findViewById(R.id.edo_props_reg_street);
        regStreet.setEnabled(false);
        regIndexL = (TextInputLayout)findViewById(R.id.edo_props_reg_index_l);
        regIndex = (EditText) findViewById(R.id.edo_props_reg_index);
        regIndex.setEnabled(false);
        // Clearing the settlement drops the stored Settlement, so a later street tap sends a null
        // settlement id to StreetAutoCompleteAdapter.
        regSettlement.setListener(new ClearableAutoCompleteTextView.Listener() {
            @Override
            public void didClearText() {
                currentRegSettlement = null;
                regStreet.setText("");
                regIndex.setText("");
            }
        });
        // Clearing the street drops mStreetItem, so mRegZipTask skips the lookup and the submitted
        // kladr_id becomes null.
        regStreet.setListener(new ClearableAutoCompleteTextView.Listener() {
            @Override
            public void didClearText() {
                    regIndex.setText("");
                mStreetItem = null;
            }
        });

        regStreet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentRegSettlementText = regSettlement.getText().toString();
                // The settlement id is only passed on while the text still equals the picked
                // settlement's full_name, ignoring case; if the user edited the text, for example
                // from the picked name to anything else, the adapter gets null.
                if (currentRegSettlement != null && currentRegSettlement.full_name.equalsIgnoreCase(currentRegSettlementText))
                    StreetAutoCompleteAdapter.setSettlementKladrID(currentRegSettlement.kladr_id);
                else
                    StreetAutoCompleteAdapter.setSettlementKladrID(null);

                releaseCurrentFocus();
                regStreet.setText("");
                regHouse.setText("");
                regBuilding.setText("");
                regSubuilding.setText("");
                regApartment.setText("");
                regIndex.setText("");

                regHouse.setEnabled(false);
                regBuilding.setEnabled(false);
                regSubuilding.setEnabled(false);
                regApartment.setEnabled(false);

                Intent resIntent = new Intent(EdoContractPropsActivity.this, KladrStreetResultsActivity.class);
                resIntent.putExtra("kladr_from", "edocontract_reg");
                startActivityForResult(resIntent, KALDR_STREET_ACTIVITY_REQUEST_CODE);
            }
        });

        // Runs only when focus leaves the INN field. The && stops at the first failure, so an
        // empty value shows only the empty error and a value shorter than 12 characters shows only
        // the length error before validateInn runs.
        mInnOnFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (validateNonEmpty(mInn, mInnL, "ИНН") && validateLength(mInn, mInnL, 12, "ИНН")) {
                        validateInn(mInn, mInnL, true);
                    }
                }
            }
        };
        mInn.setOnFocusChangeListener(mInnOnFocusChangeListener);
        // Same pattern for SNILS, with 14 as the required length of the displayed text, which may
        // include the dashes and space that validateSnils strips before its checksum.
        mSnilsOnFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (validateNonEmpty(mSnils, mSnilsL, "СНИЛС") && validateLength(mSnils, mSnilsL,14, "СНИЛС")) {
                        validateSnils(mSnils, mSnilsL, true);
                    }
                }
            }
        };
        mInn.setOnFocusChangeListener(mSnilsOnFocusChangeListener);

        regHouseL = (TextInputLayout)findViewById(R.id.edo_props_reg_house_l);
        regHouse = (EditText) findViewById(R.id.edo_props_reg_house);
        regHouse.setEnabled(false);

        regBuildingL = (TextInputLayout)findViewById(R.id.edo_props_reg_building_l);
        regBuilding = (EditText) findViewById(R.id.edo_props_reg_building);
        regBuilding.setEnabled(false);

        regSubbuildingL = (TextInputLayout)findViewById(R.id.edo_props_reg_subbuilding_l);
        regSubuilding = (EditText) findViewById(R.id.edo_props_reg_subbuilding);
        regSubuilding.setEnabled(false);

        regApartmentL = (TextInputLayout)findViewById(R.id.edo_props_reg_apartment_l);
        regApartment = (EditText) findViewById(R.id.edo_props_reg_apartment);
        regApartment.setEnabled(false);

        // SimpleDateFormat is lenient by default, so only text that fails to parse at all is
        // rejected, not an out-of-range day or month.
        dateFormat = new SimpleDateFormat("dd.MM.yyyy");

        // The picker opens on today's date.
        final Calendar newCalendar = Calendar.getInstance();

        // Shared by every EditText through resetValidation; validation runs on losing focus, not
        // on gaining it.
        requiredFieldsOnFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    validateAfterFocusChanged(v);
            }
        };

        // Bound to the main looper so the delayed validation runnables can touch views; onDestroy
        // removes all of its callbacks.
        mValidationHandler = new Handler(Looper.getMainLooper());
        mViewGroup = (ViewGroup)((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // Attaches focus and text watchers to every EditText under mViewGroup, including the
        // address views, which are all looked up above.
        resetValidation(mViewGroup);

        // monthOfYear and Calendar months are both zero-based, so picking year 1990, month 0, day
        // 5 writes "05.01.1990" into the field.
        mBirthdayDialog = new DatePickerDialog(this, R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newdate = Calendar.getInstance();
                newdate.set(year, monthOfYear, dayOfMonth);
                mBirthDate.setText(dateFormat.format(newdate.getTime()));
            }
        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // Returning false lets the EditText handle the touch as usual; the dialog opens on finger
        // lift, not on press.
        mBirthDateTl = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (MotionEvent.ACTION_UP == action) {
                    mBirthdayDialog.show();
                }
                return false;
            }
        };
        mBirthDate.setOnTouchListener(mBirthDateTl);

        if ( mFromSmevImmediate ) {
            // In the smev_immediate case the request saved in clientInfo.srl replaces the one from
            // the intent before any field is filled.
            newUserRequest = FileHelper.readNewUserRequest("clientInfo.srl");
        }
        // Filling first lets disableFilledIn judge each field by the request's data; in the
        // smev_immediate case disbleAllFields then locks everything, whatever was filled.
        fillInFields();
        disableFilledIn();
        if ( mFromSmevImmediate ) {
            disbleAllFields(mViewGroup);
        }
        // Looks up the zip only when a street was picked, using its kladr_id, the current house
        // text and the stored key; failures and cancels leave the index untouched.
        final Runnable mRegZipTask = new Runnable() {
            public void run() {
                if (mStreetItem != null) {
                    mProfileModel.get_detailed_zip(mStreetItem.kladr_id, regHouse.getText().toString(),
                            UrlHelper.getKey(EdoContractPropsActivity.this), new AbstractModelCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    regIndex.setText(s);
                                }

                                @Override
                                public void onException(Exception e) {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        };
        // Added after fillInFields, so a prefilled house number neither enables the building
        // fields nor starts a zip lookup through this watcher.
        regHouse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Building, sub-building and apartment are only editable once a house number
                // exists; emptying the house also clears the zip, since it depended on the house.
                if (editable.length() != 0) {
                    regBuilding.setEnabled(true);
                    regSubuilding.setEnabled(true);
                    regApartment.setEnabled(true);
                } else {
                    regIndex.setText("");
                    regBuilding.setEnabled(false);
                    regSubuilding.setEnabled(false);
                    regApartment.setEnabled(false);
                }
                // look up the zip code once typing in the house field has paused
                mHandler.removeCallbacks(mRegZipTask);
                // Each keystroke cancels the queued lookup and queues a fresh one; for example,
                // typing "12" quickly sends only one request, 1000 ms after the "2".
                mHandler.postDelayed(mRegZipTask, 1000);
            }
        });

        mDefaultButtonCl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus fires the focus-loss validation of the field being edited before
                // the values are read.
                clearFocusFromAllViews(mViewGroup);
                Date birthDate = new Date();
                boolean validDateOfBirth = true;
                try {
                    // On a parse failure birth_date in the request keeps its old value and
                    // validDateOfBirth turns the final result false.
                    birthDate = dateFormat.parse(mBirthDate.getText().toString());
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    // Converts the display form to the request form, for example "05.01.1990"
                    // becomes "1990-01-05".
                    newUserRequest.client_info.birth_date = format.format(birthDate);
                } catch (ParseException e) {
                    validDateOfBirth = false;
                    e.printStackTrace();
                }
                newUserRequest.client_info.birth_place = mBirthPlace.getText().toString();
                // Stores the SNILS as SnilsFormatter.getUnformattedSnils returns it, not as
                // displayed.
                newUserRequest.client_info.snils = SnilsFormatter.getUnformattedSnils(mSnils.getText().toString());
                newUserRequest.client_info.inn = mInn.getText().toString();
                // The request is written before validation runs, so a failed submit still leaves
                // these values in newUserRequest.
                newUserRequest.client_info.address_details.zip_code = regIndex.getText().toString();
                newUserRequest.client_info.address_details.settlement = regSettlement.getText().toString();
                newUserRequest.client_info.address_details.street = regStreet.getText().toString();
                newUserRequest.client_info.address_details.house = regHouse.getText().toString();
                newUserRequest.client_info.address_details.frame = regBuilding.getText().toString();
                newUserRequest.client_info.address_details.building = regSubuilding.getText().toString();
                newUserRequest.client_info.address_details.flat = regApartment.getText().toString();

                // Only a street whose "full_type name" still matches the field text contributes
                // its kladr_id; typed or edited streets are sent with a null id.
                newUserRequest.client_info.address_details.kladr_id = checkStreetKladrId(regStreet.getText().toString(), mStreetItem) ? mStreetItem.kladr_id : null;

                // The postal address is a copy of the registration address entered on this screen,
                // including the kladr_id rule.
                newUserRequest.client_info.postal_address_details.zip_code = regIndex.getText().toString();
                newUserRequest.client_info.postal_address_details.settlement = regSettlement.getText().toString();

                newUserRequest.client_info.postal_address_details.street = regStreet.getText().toString();

                newUserRequest.client_info.postal_address_details.house = regHouse.getText().toString();
                newUserRequest.client_info.postal_address_details.frame = regBuilding.getText().toString();
                newUserRequest.client_info.postal_address_details.building = regSubuilding.getText().toString();
                newUserRequest.client_info.postal_address_details.flat = regApartment.getText().toString();

                newUserRequest.client_info.postal_address_details.kladr_id = checkStreetKladrId(regStreet.getText().toString(), mStreetItem) ? mStreetItem.kladr_id : null;

                newUserRequest.client_info.phone = mPhone.getText().toString();
                newUserRequest.client_info.email = mEmail.getText().toString();

                // The &= operator does not short-circuit, so every check runs and marks its own
                // field, even after an earlier one has failed.
                boolean passValidation = true;
                passValidation &= validateNonEmpty(mEmail, mEmailL, "Email");
                passValidation &= new InputValidator(EdoContractPropsActivity.this).validateEmail(mEmail, mEmailL, "Email");
                passValidation &= validateNonEmpty(mPhone, mPhoneL, "Телефон");
                // 18 is compared with the trimmed displayed phone text; longer text also passes,
                // since validateLength only rejects shorter input.
                passValidation &= validateLength(mPhone, mPhoneL, 18, "Телефон");
                passValidation &= validateNonEmpty(regHouse, regHouseL, "Дом");
                passValidation &= validateNonEmpty(regSettlement, regSettlementL, "Населенный пункт", true, mScrollView);
                passValidation &= validateNonEmpty(regStreet, regStreetL, "Улица", true, mScrollView);
                passValidation &= validateLength(regIndex, regIndexL, 6, "Индекс");
                passValidation &= validateNumeric(regIndex, regIndexL, "Индекс");
                passValidation &= validateNonEmpty(regIndex, regIndexL, "Индекс");
                passValidation &= validateLength(mInn, mInnL, 12, "ИНН");
                passValidation &= validateNonEmpty(mInn, mInnL, "ИНН");
                passValidation &= validateLength(mSnils, mSnilsL, 14, "СНИЛС");
                passValidation &= validateNonEmpty(mBirthPlace, mBirthPlaceL, "Место рождения", true, mScrollView);
                // validateInn and validateSnils may request focus; SNILS is checked later, so when
                // both fail the SNILS field ends up focused.
                passValidation &= validateInn(mInn, mInnL, true);
                passValidation &= validateSnils(mSnils, mSnilsL, true);
                // The birth date error is applied last and takes focus with the keyboard forced
                // visible, so it wins over any earlier focus request.
                if (!validDateOfBirth) {
                    mBirthDateL.setError("Введите корректную дату");
                    requestFocus(mBirthDate);
                    mBirthDate.getBackground().mutate().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP);
                    passValidation = false;
                }
                // The network check only starts when every check passed and a connection is
                // available; otherwise a toast asks for a connection and nothing is sent.
                if (passValidation) {
                    if (isConnected()) {
                        mProgress.show();
                        mModel.checkRegistrationData(mEmail.getText().toString(), mPhone.getText().toString(), mCheckRegDataCallback);
                    } else {
                        Toast.makeText(EdoContractPropsActivity.this, "Для продолжения необходимо интернет соединение", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        // Holds the button while the smev check is pending: it only shows a waiting message.
        mCheckingButtonCl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(EdoContractPropsActivity.this, "Ожидание проверки идентификационных данных", Toast.LENGTH_SHORT).show();
            }
        };

        // Shows a general message, then runs isAllFieldsValid for its side effect of marking every
        // failing field.
        mInvalidFieldsButtonCl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(EdoContractPropsActivity.this, "Необходимо корректно заполнить все обязательные поля", Toast.LENGTH_SHORT).show();
                isAllFieldsValid();
            }
        };

        // Silent check first, so opening the screen does not paint errors; a valid form still
        // waits in the smev_immediate case until success.
        if(isAllFieldsValidWithoutErrors()) {
            if (mFromSmevImmediate && !isSMEVSuccess) {
                mButton.setOnClickListener(mCheckingButtonCl);
                mButton.setBackgroundColor(getResources().getColor(R.color.color_white50));
            } else {
                mButton.setOnClickListener(mDefaultButtonCl);
                mButton.setBackgroundColor(getResources().getColor(R.color.color_canary_yellow));
            }
        } else {
            mButton.setOnClickListener(mInvalidFieldsButtonCl);
            mButton.setBackgroundColor(getResources().getColor(R.color.color_white50));
        }

        // If all ten required fields are filled, validateButton runs the error-marking check, so a
        // fully prefilled form that fails shows its errors at once.
        validateButton();
    }

    // true when the street text still matches the street picked from KLADR
    private Boolean checkStreetKladrId(String streetViewText, Street streetItem) {
        boolean result = false;
            if (streetItem != null) {
                if (streetItem.kladr_id != null) {
                    // The text must match the exact string setRegStreetResults wrote, ignoring
                    // case; for full_type "ul" and name "Main", "UL MAIN" matches but "Main" does
                    // not.
                    String itemText = streetItem.full_type + " " + streetItem.name;
                    if (itemText.equalsIgnoreCase(streetViewText)) {
                        result = true;
                        return result;
                    }
                }
            }
        // Any null street, null kladr_id or text mismatch reaches this line and yields false.
        result = false;
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ( mSmevReceiver == null )
            mSmevReceiver = new SmevReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sparun.septem.ACTION_SMEV_SUCCESS");
        intentFilter.addAction("com.sparun.septem.ACTION_SMEV_FAIL");
        registerReceiver(mSmevReceiver, intentFilter);
        // Reports a screen_view analytics event: the verified variant once smev succeeded, the
        // waiting variant on a pending smev_immediate flow, and none otherwise.
        if ( isSMEVSuccess )
            AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.EDO_AGR_VERIFIED_SCR_LOADED_EP);
        else if ( mFromSmevImmediate )
            AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.EDO_AGR_SCR_LOADED_EP);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mSmevReceiver);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mValidationHandler != null)
            mValidationHandler.removeCallbacksAndMessages(null);
        // The static views are cleared only if they still point at this instance's views; if
        // another instance has already reassigned them, they are left in place.
        if (regStreet == findViewById(R.id.edo_props_reg_street)) {
            regStreet = null;
            regIndex = null;
            regSettlement = null;
            regHouse = null;
            regBuilding = null;
            regSubuilding = null;
            regApartment = null;
            mSnils = null;
        }
        super.onDestroy();
    }

    /**
     * Copies the request into the form; with a null request the form keeps its defaults.
     */
    private void fillInFields() {
        if (newUserRequest != null) {
            // nvl_space appends a space after each present part and drops missing ones; for last
            // name "L", first name "F" and no middle name the text is "L F ".
            mFio.setText(nvl_space(newUserRequest.client_info.last_name) + nvl_space(newUserRequest.client_info.first_name) + nvl_space(newUserRequest.client_info.middle_name));
            mBirthDate.setText(DateTimeHelper.StringToDate(newUserRequest.client_info.birth_date, "yyyy-MM-dd", "dd.MM.yyyy"));
            mBirthPlace.setText(nvl(newUserRequest.client_info.birth_place));
            mPassport.setText(nvl(newUserRequest.client_info.document_number));
            // With an issue date the line reads authority, date as "dd MMMM yyyy", then department
            // code, separated by spaces; without one, authority and code are joined with no space.
            String issueDate = nvl(nvl(newUserRequest.client_info.issue_date));
            if (!"".equals(issueDate))
                mIssued.setText(nvl(newUserRequest.client_info.issued_authority) + " " + DateTimeHelper.StringToDate(issueDate, "yyyy-MM-dd", "dd MMMM yyyy") + " " + nvl(newUserRequest.client_info.department_code));
            else
                mIssued.setText(nvl(newUserRequest.client_info.issued_authority) + nvl(newUserRequest.client_info.department_code));
            mSnils.setText(nvl(newUserRequest.client_info.snils));
            mInn.setText(nvl(newUserRequest.client_info.inn));
            // Address fields are set only when address_details exists, and without nvl, unlike the
            // other fields.
            if (newUserRequest.client_info.address_details != null) {
                regIndex.setText(newUserRequest.client_info.address_details.zip_code);
                regSettlement.setText(newUserRequest.client_info.address_details.settlement);
                regStreet.setText(newUserRequest.client_info.address_details.street);
                regHouse.setText(newUserRequest.client_info.address_details.house);
                regBuilding.setText(newUserRequest.client_info.address_details.frame);
                regSubuilding.setText(newUserRequest.client_info.address_details.building);
                regApartment.setText(newUserRequest.client_info.address_details.flat);
            }
            mEmail.setText(nvl(newUserRequest.client_info.email));
        }
    }

    /**
     * Dispatches on the view's string tag; an unknown or null tag skips validation. The first call
     * after creation skips the switch too, because isOnStartPage is still true, and then clears
     * the flag.
     */
    private void validateAfterFocusChanged(View view) {
        if ( !isOnStartPage && view != null && view.getTag() != null) {
            switch ((String) view.getTag()) {
                // The date must be non-empty and parse as dd.MM.yyyy; the conversion result is
                // discarded, so this only tests parsing.
                case "edo_props_birth_date":
                    if (validateNonEmpty(mBirthDate, mBirthDateL, "Дата рождения")) {
                        Date birthDate = new Date();
                        boolean validDateOfBirth = true;
                        try {
                            birthDate = dateFormat.parse(mBirthDate.getText().toString());
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            format.format(birthDate);
                        } catch (ParseException e) {
                            validDateOfBirth = false;
                        }
                        if (!validDateOfBirth) {
                            mBirthDateL.setError("Введите корректную дату");
                            mBirthDate.getBackground().mutate().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                    break;
                case "edo_props_birth_place":
                    validateNonEmpty(mBirthPlace, mBirthPlaceL, "Место рождения");
                    break;
                case "edo_props_snils":
                    if (validateNonEmpty(mSnils, mSnilsL, "СНИЛС") && validateLength(mSnils, mSnilsL,14, "СНИЛС")) {
                        validateSnils(mSnils, mSnilsL, true);
                    }
                    break;
                case "edo_props_inn":
                    if (validateNonEmpty(mInn, mInnL, "ИНН") && validateLength(mInn, mInnL, 12, "ИНН")) {
                        validateInn(mInn, mInnL, true);
                    }
                    break;
                case "edo_props_reg_house":
                    validateNonEmpty(regHouse, regHouseL, "Дом");
                    // the zip code is filled in asynchronously after the house changes
                    Handler handler = new Handler(getMainLooper());
                    // 1150 ms is just past the 1000 ms zip lookup delay, so the index is checked
                    // after the lookup has been sent; if the response arrives later, the index can
                    // still be empty when checked.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (validateNonEmpty(regIndex, regIndexL, "Индекс")){
                                if (validateLength(regIndex, regIndexL, 6, "Индекс")) {
                                    validateNumeric(regIndex, regIndexL, "Индекс");
                                }
                            }
                        }
                    }, 1150);
                    break;
                case "edc_props_phone":
                    // Length is only checked once the phone is non-empty, so an empty phone shows
                    // one error.
                    if (validateNonEmpty(mPhone, mPhoneL, "Телефон")) {
                        validateLength(mPhone, mPhoneL, 18, "Телефон");
                    }
                    break;
                case "edc_props_email":
                    if (validateNonEmpty(mEmail, mEmailL, "Email"))
                        new InputValidator(EdoContractPropsActivity.this).validateEmail(mEmail, mEmailL, "Введите корректный Email");
                    break;
            }
        }
        // Runs even when the switch was skipped, so every focus loss and every delayed text
        // validation refreshes the button.
        validateButton();
        isOnStartPage = false;
    }

    /**
     * All ten required fields must be non-empty before isAllFieldsValid runs. If they are filled
     * but invalid, the button keeps whatever listener and colour it had; if any is empty, it
     * switches to mInvalidFieldsButtonCl.
     */
    private void validateButton() {
        if (mBirthDate.getText().length() != 0 && mBirthPlace.getText().length() != 0 && mSnils.getText().length() != 0 && mInn.getText().length() != 0
                && regSettlement.getText().length() != 0 && regStreet.getText().length() != 0 && regHouse.getText().length() != 0
                && regIndex.getText().length() != 0 && mPhone.getText().length() != 0 && mEmail.getText().length() != 0) {
            if (isAllFieldsValid()) {
                // Even a valid form stays on the waiting listener while a smev_immediate check has
                // not succeeded.
                if (mFromSmevImmediate && !isSMEVSuccess) {
                    mButton.setOnClickListener(mCheckingButtonCl);
                    mButton.setBackgroundColor(getResources().getColor(R.color.color_white50));
                } else {
                    mButton.setOnClickListener(mDefaultButtonCl);
                    mButton.setBackgroundColor(getResources().getColor(R.color.color_canary_yellow));
                }
            }
        } else {
            mButton.setBackgroundColor(getResources().getColor(R.color.color_white50));
            mButton.setOnClickListener((mInvalidFieldsButtonCl));
        }
    }

    /**
     * Marks every failing field, because &= runs each validator. It also takes focus as a side
     * effect, since validateInn and validateSnils are called with setFocus true.
     */
    private boolean isAllFieldsValid() {
        boolean passValidation = true;
        passValidation &= new InputValidator(EdoContractPropsActivity.this).validateEmail(mEmail, mEmailL, "Введите корректный Email");
        passValidation &= validateNonEmpty(mEmail, mEmailL, "Email");
        passValidation &= validateLength(mPhone, mPhoneL, 18, "Телефон");
        passValidation &= validateNonEmpty(mPhone, mPhoneL, "Телефон");
        passValidation &= validateNonEmpty(regHouse, regHouseL, "Дом");
        passValidation &= validateNonEmpty(regSettlement, regSettlementL, "Населенный пункт", true, mScrollView);
        passValidation &= validateNonEmpty(regStreet, regStreetL, "Улица", true, mScrollView);
        passValidation &= validateLength(regIndex, regIndexL, 6, "Индекс");
        passValidation &= validateNumeric(regIndex, regIndexL, "Индекс");
        passValidation &= validateNonEmpty(regIndex, regIndexL, "Индекс");
        passValidation &= validateNonEmpty(mBirthPlace, mBirthPlaceL, "Место рождения", true, mScrollView);
        passValidation &= validateInn(mInn, mInnL, true);
        passValidation &= validateLength(mInn, mInnL, 12, "ИНН");
        passValidation &= validateNonEmpty(mInn, mInnL, "ИНН");
        passValidation &= validateLength(mSnils, mSnilsL, 14, "СНИЛС");
        passValidation &= validateSnils(mSnils, mSnilsL, true);
        passValidation &= validateNonEmpty(mSnils, mSnilsL, "СНИЛС", true, mScrollView);
        // Same parse-only date test as in validateAfterFocusChanged; a failure marks the field
        // without requesting focus.
        Date birthDate = new Date();
        boolean validDateOfBirth = true;
        try {
            birthDate = dateFormat.parse(mBirthDate.getText().toString());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.format(birthDate);
        } catch (ParseException e) {
            validDateOfBirth = false;
        }
        if (!validDateOfBirth) {
            mBirthDateL.setError("Введите корректную дату");
            mBirthDate.getBackground().mutate().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP);
            passValidation = false;
        }
        return passValidation;
    }

    /**
     * Same checks as isAllFieldsValid with no errors, tints or focus changes; used where the
     * button state must be chosen without disturbing the user, at startup and after a smev
     * broadcast.
     */
    private boolean isAllFieldsValidWithoutErrors() {
        boolean passValidation = true;
        passValidation &= validateNonEmptyWithoutError(mEmail);
        passValidation &= new InputValidator(EdoContractPropsActivity.this).validateEmailWithoutError(mEmail);
        passValidation &= validateNonEmptyWithoutError(mPhone);
        passValidation &= validateLengthWithoutError(mPhone, 18);
        passValidation &= validateNonEmptyWithoutError(regHouse);
        passValidation &= validateNonEmptyWithoutError(regSettlement);
        passValidation &= validateNonEmptyWithoutError(regStreet);
        passValidation &= validateLengthWithoutError(regIndex, 6);
        passValidation &= validateNumericWithoutError(regIndex);
        passValidation &= validateNonEmptyWithoutError(regIndex);
        passValidation &= validateLengthWithoutError(mInn, 12);
        passValidation &= validateNonEmptyWithoutError(mInn);
        passValidation &= validateLengthWithoutError(mSnils, 14);
        passValidation &= validateNonEmptyWithoutError(mBirthPlace);
        passValidation &= validateInnWithoutError(mInn);
        passValidation &= validateSnilsWithoutError(mSnils);
        Date birthDate = new Date();
        boolean validDateOfBirth = true;
        try {
            birthDate = dateFormat.parse(mBirthDate.getText().toString());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.format(birthDate);
        } catch (ParseException e) {
            validDateOfBirth = false;
        }
        if (!validDateOfBirth) {
            passValidation = false;
        }
        return passValidation;
    }

    /**
     * Only on smev paths: a field is locked when the request already carries a value for it and
     * left editable otherwise; the name locks if any of its three parts is present.
     */
    private void disableFilledIn() {
        if ((mFromSmev || mFromSmevImmediate) && newUserRequest != null) {
            mFio.setEnabled(!(stringNotEmpty(newUserRequest.client_info.first_name) ||
                    stringNotEmpty(newUserRequest.client_info.middle_name) || stringNotEmpty(newUserRequest.client_info.last_name)));
            mPassport.setEnabled(!stringNotEmpty(newUserRequest.client_info.document_number));
            mIssued.setEnabled(!(stringNotEmpty(newUserRequest.client_info.issue_date) ||
                    stringNotEmpty(newUserRequest.client_info.issued_authority)));
            mInn.setEnabled(!stringNotEmpty(newUserRequest.client_info.inn));
            mSnils.setEnabled(!stringNotEmpty(newUserRequest.client_info.snils));
            mPhone.setEnabled(!stringNotEmpty(newUserRequest.client_info.phone));
            mEmail.setEnabled(!stringNotEmpty(newUserRequest.client_info.email));
            mBirthPlace.setEnabled(!stringNotEmpty(newUserRequest.client_info.birth_place));
            mBirthDate.setEnabled(!stringNotEmpty(newUserRequest.client_info.birth_date));
        }
    }

    private boolean stringNotEmpty(String s) {
        // Treats null and "" alike; whitespace-only text counts as not empty.
        return s != null && !"".equals(s);
    }

    private String nvl_space(String value) {
        // Used to build the full name with a trailing separator after each present part.
        return value == null ? "" : value + " ";
    }

    private String nvl(String value) {
        // Maps null to "" so that the concatenations in fillInFields never show "null".
        return value == null ? "" : value;
    }

    /**
     * Whitespace-only text counts as empty.
     */
    private boolean validateNonEmptyWithoutError(EditText e) {
        boolean result = false;

        if (!e.getText().toString().trim().isEmpty()) {
            result = true;
        }

        return result;
    }

    /**
     * The label is combined with a fixed "must be filled" suffix, and the underline is tinted red;
     * the TextWatcher in resetValidation resets both on the next edit.
     */
    private boolean validateNonEmpty(EditText e, TextInputLayout l, String message) {
        boolean result = true;

        if (e.getText().toString().trim().isEmpty()) {
            l.setError(message + " должен(а) быть заполнен(а)");
            e.getBackground().mutate().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP);
            result = false;
        }

        return result;
    }

    /**
     * Unlike the three-argument form, the message is shown as given, without a suffix, and the
     * scroll view jumps to the field.
     */
    public boolean validateNonEmpty(EditText e, TextInputLayout l, String errorMessage, boolean smoothScrollToViewWithoutFocus, ScrollView scrollView) {
        boolean result = true;

        if (e.getText().toString().trim().isEmpty()) {
            l.setError(errorMessage);
            smoothScrollToView(e, scrollView);
            e.getBackground().mutate().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP);
            result = false;
        }

        return result;
    }

    /**
     * Posting defers the scroll until the scroll view has handled pending layout; scrollTo moves
     * without animation to the field's bottom edge in its parent's coordinates.
     */
    private final void smoothScrollToView( final EditText et, final ScrollView scrollView) {
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.scrollTo(0, et.getBottom());
            }
        });
    }

    /**
     * Anything Long.parseLong rejects fails, including empty text; a leading sign is accepted, so
     * "+12345" passes.
     */
    private boolean validateNumericWithoutError(EditText e) {
        boolean result = true;
        try {
            Long.parseLong(e.getText().toString());
        } catch (Exception ex) {
            result = false;
        }
        return result;
    }

    /**
     * Same rule as the silent variant, with a "digits only" error appended to the label.
     */
    private boolean validateNumeric(EditText e, TextInputLayout l, String message) {
        boolean result = true;
        try {
            Long.parseLong(e.getText().toString());
        } catch (Exception ex) {
            l.setError(message + " должен(а) содержать только цифры");
            e.getBackground().mutate().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP);
            result = false;
        }
        return result;
    }

    /**
     * Only too-short trimmed text fails; longer text passes.
     */
    private boolean validateLengthWithoutError(EditText e, int length) {
        boolean result = true;
        if (e.getText().toString().trim().length() < length) {
            result = false;
        }
        return result;
    }

    /**
     * For example, with length 6 the zip "1234" fails with a six-character message, while
     * "1234567" passes.
     */
    private boolean validateLength(EditText e, TextInputLayout l, int length, String message) {
        boolean result = true;

        if (e.getText().toString().trim().length() < length) {
            l.setError(message + " должен(а) содержать " + length + " символов");
            e.getBackground().mutate().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP);
            result = false;
        }
        return result;
    }

    private DatePickerDialog mBirthdayDialog;
    private InputValidator mInputValidator;
    /**
     * The soft keyboard is forced visible only if the view actually accepted focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * After re-enabling everything, the stepwise rules are applied again, so address fields still
     * open in order from settlement to street to house.
     */
    private void enableAllFields(ViewGroup viewGroup) {
        switchAll(viewGroup, true);
        mBirthDate.setOnTouchListener(mBirthDateTl);
        disableStepByStepAddreesFields();
    }

    /**
     * The index is always locked, since it is filled by the lookup; each empty step locks every
     * field after it, so an empty street keeps house, building, sub-building and apartment locked.
     */
    private void disableStepByStepAddreesFields() {
        regIndex.setEnabled(false);
        if (regSettlement.getText().length() == 0) {
            regStreet.setEnabled(false);
            regHouse.setEnabled(false);
            regBuilding.setEnabled(false);
            regSubuilding.setEnabled(false);
            regApartment.setEnabled(false);
        }
        if (regStreet.getText().length() == 0) {
            regHouse.setEnabled(false);
            regBuilding.setEnabled(false);
            regSubuilding.setEnabled(false);
            regApartment.setEnabled(false);
        }
        if (regHouse.getText().length() == 0) {
            regBuilding.setEnabled(false);
            regSubuilding.setEnabled(false);
            regApartment.setEnabled(false);
        }
    }

    /**
     * Removing the touch listener stops the date picker from opening while fields are locked.
     */
    private void disbleAllFields(ViewGroup viewGroup) {
        switchAll(viewGroup, false);
        mBirthDate.setOnTouchListener(null);
    }

    /**
     * Recurses through containers such as TextInputLayout, so EditTexts nested at any depth under
     * the root are switched; views that are neither EditTexts nor containers are skipped.
     */
    private void switchAll(ViewGroup viewGroup, boolean enabled) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof EditText) {
                EditText e = (EditText)viewGroup.getChildAt(i);
                e.setEnabled(enabled);
            } else if (viewGroup.getChildAt(i) instanceof AutoCompleteTextView) {
                AutoCompleteTextView e = (AutoCompleteTextView) viewGroup.getChildAt(i);
                e.setEnabled(enabled);
            } else if (viewGroup.getChildAt(i) instanceof ClearableAutoCompleteTextView) {
                ClearableAutoCompleteTextView e = (ClearableAutoCompleteTextView) viewGroup.getChildAt(i);
                e.setEnabled(enabled);
            } else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                switchAll((ViewGroup) viewGroup.getChildAt(i), enabled);
            }
        }
    }

    /**
     * Same recursive walk as switchAll; each clearFocus lets that field's focus-loss listener run
     * its validation.
     */
    private void clearFocusFromAllViews(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof EditText) {
                EditText e = (EditText) viewGroup.getChildAt(i);
                e.clearFocus();
            } else if (viewGroup.getChildAt(i) instanceof AutoCompleteTextView) {
                AutoCompleteTextView e = (AutoCompleteTextView) viewGroup.getChildAt(i);
                e.clearFocus();
            } else if (viewGroup.getChildAt(i) instanceof ClearableAutoCompleteTextView) {
                ClearableAutoCompleteTextView e = (ClearableAutoCompleteTextView) viewGroup.getChildAt(i);
                e.clearFocus();
            } else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                clearFocusFromAllViews((ViewGroup) viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Static so setRegStreetResults can store the picked street; it feeds mRegZipTask, the
     * kladr_id rule on submit, and is cleared when the street text is cleared.
     */
    private static Street mStreetItem = null;

    private View.OnFocusChangeListener requiredFieldsOnFocusChangeListener = null;
    private View.OnFocusChangeListener mInnOnFocusChangeListener = null;
    private View.OnFocusChangeListener mSnilsOnFocusChangeListener = null;
    private Handler mValidationHandler = null;
    private Runnable mValidationRunnable = null;
    /**
     * True until the first run of validateAfterFocusChanged, so the delayed validation triggered
     * by filling the form on start does not mark errors.
     */
    private boolean isOnStartPage = true;
    /**
     * Set in onCreate and chosen whenever a required field is empty or silently invalid.
     */
    View.OnClickListener mInvalidFieldsButtonCl = null;
     /**
      * Each call replaces mValidationRunnable, so the text watcher's removeCallbacks cancels only
      * the most recent runnable; the runnable validates the field as if it had just lost focus.
      */
     private Runnable getValidationRunnable(final EditText e) {
        View view = e;
        View target = view;
        mValidationRunnable = new Runnable() {
         @Override
         public void run() {
                 validateAfterFocusChanged(target);
         }
         };
         return mValidationRunnable;
    }

    /**
     * Walks the tree under viewGroup and gives every EditText the generic focus listener plus a
     * debouncing TextWatcher.
     */
    private void resetValidation(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof EditText) {
                EditText e = (EditText) viewGroup.getChildAt(i);
                e.setOnFocusChangeListener(requiredFieldsOnFocusChangeListener);
                // Reassigned on every iteration, so after the walk INN and SNILS always hold their
                // own listeners, even though the walk also gave them the generic one.
                mInn.setOnFocusChangeListener(mInnOnFocusChangeListener);
                mSnils.setOnFocusChangeListener(mSnilsOnFocusChangeListener);
                e.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Typing pushes the pending validation back; it only fires 500 ms after
                        // the last change.
                        mValidationHandler.removeCallbacks(mValidationRunnable);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Any edit clears the red tint and the error at once; the delayed
                        // validation can set them again.
                        e.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_gray_line), PorterDuff.Mode.SRC_ATOP);
                        InputValidator.layoutOf(e).setError(null);
                        // validateButton runs on every change, so the button state tracks the text
                        // immediately, while the field's own error waits for the 500 ms pause.
                        mValidationHandler.postDelayed(getValidationRunnable(e), 500);
                        validateButton();
                    }
                });
            } else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                resetValidation((ViewGroup) viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Weights for the INN check digits; checkInnStepControlNumber takes a window of this array
     * whose start depends on the INN length and the step.
     */
    final int[] innCheckArray = {3, 7, 2, 4, 10, 3, 5, 9, 4, 6, 8};

    /**
     * Silent version of validateInn: non-digit text fails, and only 10 or 12 digits that pass the
     * zeros check and their check digits pass; empty text falls through to the length test and
     * fails.
     */
    private boolean validateInnWithoutError(EditText e) {
        boolean result = false;
        String inn = e.getText().toString().trim();
        Boolean checkResult = false;
        if (inn.length() > 0) {
            try {
                Long.parseLong(inn);
            } catch (Exception ex) {
                return result;
            }
        }
        // Ten digits need one check digit, the last one (step 2); twelve digits need two, at
        // positions 11 and 12 (steps 1 and 2).
        if (inn.length() == 10 || inn.length() == 12) {
            // A false result here is reported by validateInn as an INN made only of zeros.
            if (mInputValidator.validateInnSnilsOnlyZeroChars(e)) {
                if (inn.length() == 10) {
                    checkResult = checkInnStepControlNumber(inn, 2);
                    if (checkResult)
                        result = true;
                } else if (inn.length() == 12) {
                    checkResult = checkInnStepControlNumber(inn, 1) && checkInnStepControlNumber(inn, 2);
                    if (checkResult)
                        result = true;
                }
            }
        }
        return result;
    }

    /**
     * Each failure path sets a specific error (non-digits, not 10 or 12 long, zeros only, bad
     * check digit), tints the field red and optionally takes focus; only valid check digits return
     * true.
     */
    private boolean validateInn(EditText e, TextInputLayout l, boolean setFocus) {
        boolean result = false;
        String inn = e.getText().toString().trim();
        Boolean checkResult = false;
        // The digits-only test runs before the length test, so "12a" reports non-digits rather
        // than a wrong length.
        if (inn.length() > 0) {
            try {
                Long.parseLong(inn);
            } catch (Exception ex) {
                l.setError("ИНН должен содержать только цифры");
                if (setFocus)
                    requestFocus(e);
                e.getBackground().mutate().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP);
                return result;
            }
        }
        if (inn.length() == 10 || inn.length() == 12) {
            if (mInputValidator.validateInnSnilsOnlyZeroChars(e)) {
                if (inn.length() == 10) {
                    checkResult = checkInnStepControlNumber(inn, 2);
                    if (checkResult)
                        result = true;
                    else {
                        l.setError("ИНН недействителен");
                        if (setFocus)
                            requestFocus(e);
                        e.getBackground().mutate().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP);
                    }
                } else if (inn.length() == 12) {
                    checkResult = checkInnStepControlNumber(inn, 1) && checkInnStepControlNumber(inn, 2);
                    if (checkResult)
                        result = true;
                    else {
                        l.setError("ИНН недействителен");
                        if (setFocus)
                            requestFocus(e);
                        e.getBackground().mutate().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            } else {
                l.setError("ИНН не может содержать только нули");
                if (setFocus)
                    requestFocus(e);
                e.getBackground().mutate().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            // Any length other than 10 or 12, including empty text, ends here.
            l.setError("ИНН должен быть 10 или 12 символов");
            if (setFocus)
                requestFocus(e);
            e.getBackground().mutate().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP);
        }
        return result;
    }

    // weighted digit sum mod 11 mod 10 must equal the control digit at position length - (3 - step)
    private boolean checkInnStepControlNumber(String inn, int step) {
        long innNumInnerFirst = 0L;
        int sumFirst = 0;
        // The loop covers every digit before the checked one: nine for a 10-digit INN, ten for
        // step 1 and eleven for step 2 of a 12-digit INN.
        for (int i = 0; i < inn.length() - (3 - step); i++) {
            innNumInnerFirst = (inn.charAt(i) - '0');
            // The weight index starts at 14 - length - step: 2 for ten digits, 1 for step 1 and 0
            // for step 2 of twelve digits, so step 2 of a 12-digit INN uses all eleven weights.
            sumFirst += innNumInnerFirst * (innCheckArray[14 - inn.length() - step + i]);
        }

        // A remainder of 10 becomes 0 through the final % 10, so a sum with remainder 10 needs
        // check digit 0.
        return (sumFirst % 11) % 10 == (inn.charAt(inn.length() - (3 - step)) - '0');
    }

    /**
     * Silent version of validateSnils: text shorter than 14 characters fails; 14 or more
     * characters are checked after dashes and spaces are removed.
     */
    private boolean validateSnilsWithoutError(EditText e) {
        boolean result = false;
        String snils = e.getText().toString().replace("-", "").replace(" ", "");
        if (e.getText().toString().trim().length() == 14 && !mInputValidator.validateInnSnilsOnlyZeroChars(e)) {
            // only zeros: invalid
        } else if (e.getText().toString().trim().length() >= 14) {
            // When the first nine digits, read as a number, are at or below the threshold parsed
            // here, the number is accepted without checking its last two digits.
            if (Integer.parseInt(snils.substring(0, 9)) <= Integer.parseInt("001001998")) {
                result = true;
            } else {
                int checkSum = 0, sum = 0;
                // The last two digits, read as one number from 0 to 99, are compared with the
                // weighted sum.
                checkSum = Integer.parseInt("" + snils.charAt(snils.length() - 2) + snils.charAt(snils.length() - 1));
                // each digit is weighted by its distance from the end of the number
                for (int i = 0; i < snils.length() - 2; i++) {
                    // For nine digits the weights run from 9 down to 1; "112-233-445 95" gives
                    // 1*9+1*8+2*7+2*6+3*5+3*4+4*3+4*2+5*1 = 95, which matches its last two digits.
                    sum += (snils.charAt(i) - '0') * (snils.length() - 2 - i);
                }
                // A sum below 100 must equal the two-digit tail exactly; a sum of 100 or 101
                // requires 00.
                if (sum < 100 && checkSum == sum) {
                    result = true;
                } else if ((sum == 100 || sum == 101) && (checkSum == 0)) {
                    result = true;
                } else {
                    // Larger sums are reduced mod 101 and compared again; for example, 205 becomes
                    // 3 and needs 03, while 201 becomes 100 and needs 00.
                    int tempSum = sum % 101;
                    if (tempSum < 100 && checkSum == tempSum) {
                        result = true;
                    } else if ((tempSum == 100 || tempSum == 101) && (checkSum == 0)) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same checksum as validateSnilsWithoutError, but each failure sets a specific error (zeros
     * only, too short, invalid number), tints the field and optionally takes focus.
     */
    private boolean validateSnils(EditText e, TextInputLayout l, boolean setFocus) {
        boolean result = false;
        String snils = e.getText().toString().replace("-", "").replace(" ", "");
        // The zeros-only error is only possible at exactly 14 characters; shorter text falls to
        // the too-short branch.
        if (e.getText().toString().trim().length() == 14 && !mInputValidator.validateInnSnilsOnlyZeroChars(e)){
            l.setError("СНИЛС не может содержать только нули");
            if (setFocus)
                requestFocus(e);
            e.getBackground().mutate().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP);
        } else if (e.getText().toString().trim().length() < 14) {
            l.setError("Слишком короткий СНИЛС");
            if (setFocus)
                requestFocus(e);
            e.getBackground().mutate().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP);
        } else {
            // Same threshold rule as the silent variant: at or below it, the checksum is skipped
            // and the number passes.
            if (Integer.parseInt(snils.substring(0, 9)) <= Integer.parseInt("001001998")) {
                result = true;
            } else {
                int checkSum = 0, sum = 0;
                checkSum = Integer.parseInt("" + snils.charAt(snils.length() - 2) + snils.charAt(snils.length() - 1));
                // each digit is weighted by its distance from the end of the number
                for (int i = 0; i < snils.length() - 2; i++) {
                    sum += (snils.charAt(i) - '0') * (snils.length() - 2 - i);
                }

                if (sum < 100 && checkSum == sum) {
                    result = true;
                } else if ((sum == 100 || sum == 101) && (checkSum == 0)) {
                    result = true;
                } else {
                    // Reached when the raw sum is 102 or more, or is below 100 without matching;
                    // only a mismatch after reduction mod 101 produces the invalid-number error.
                    int tempSum = sum % 101;
                    if (tempSum < 100 && checkSum == tempSum) {
                        result = true;
                    } else if ((tempSum == 100 || tempSum == 101) && (checkSum == 0)) {
                        result = true;
                    } else {
                        l.setError("Номер недействителен");
                        if (setFocus)
                            requestFocus(e);
                        e.getBackground().mutate().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        finish();
        Intent intent = new Intent(this, AssetsActivity.class);
        startActivity(intent);
    }

    /**
     * Static so the settlement picker's result can be stored; the street click compares its
     * full_name with the field text before passing its kladr_id on.
     */
    private static Settlement currentRegSettlement;
    /**
     * Needs a live instance, because it writes into the static regSettlement and regStreet views;
     * enabling the street is the next step of the stepwise address entry.
     */
    public static void setRegSettlementResults(Settlement s) {
        currentRegSettlement = s;
        regSettlement.setText(s.full_name);
        regStreet.setEnabled(true);
    }

    /**
     * The text written here, "full_type name", is what checkStreetKladrId compares later; enabling
     * the house is the next address step.
     */
    public static void setRegStreetResults(Street s) {
        mStreetItem = s;
        regStreet.setText(mStreetItem.full_type + " " + mStreetItem.name);
        regHouse.setEnabled(true);
    }

    /**
     * Request codes for the two pickers; onActivityResult only tells them apart by comparing with
     * the settlement code.
     */
    private final int KALDR_SETTLEMENT_ACTIVITY_REQUEST_CODE = 301;
    private final int KALDR_STREET_ACTIVITY_REQUEST_CODE = 302;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == KALDR_SETTLEMENT_ACTIVITY_REQUEST_CODE) {
            validateNonEmpty(regSettlement, regSettlementL, "Населенный пункт");
            regStreet.requestFocus();
        } else {
            validateNonEmpty(regStreet, regStreetL, "Улица");
            regHouse.requestFocus();
        }
    }

    /**
     * Clearing focus fires the focused field's focus-loss validation before the address fields are
     * cleared.
     */
    private void releaseCurrentFocus() {
        View viewWithFocus = this.getCurrentFocus();
        if (viewWithFocus != null)
            viewWithFocus.clearFocus();
    }

    /**
     * Registered only between onResume and onPause; handles the smev success and failure actions
     * and then recomputes the button state silently.
     */
    private class SmevReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ( "com.sparun.septem.ACTION_SMEV_SUCCESS".equals(intent.getAction())) {
                mSmevStatusIndicator.clearAnimation();
                mSmevStatusIndicator.setImageResource(R.drawable.done_edo);
                // Success unlocks the form, then disableFilledIn locks again the fields the
                // request already fills, and the stepwise address rules re-lock empty steps.
                enableAllFields(mViewGroup);
                disableFilledIn();
                mButton.setOnClickListener(mDefaultButtonCl);
                isSMEVSuccess = true;
                AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.EDO_AGR_VERIFIED_SCR_LOADED_EP);
            } else if ( "com.sparun.septem.ACTION_SMEV_FAIL".equals(intent.getAction())) {
                mSmevStatusIndicator.clearAnimation();
                mSmevStatusIndicator.setImageResource(R.drawable.error_edo);
                // The failure broadcast is removed as sticky, and the stored smev request id is
                // dropped; the fields stay locked as they were.
                removeStickyBroadcast(intent);
                UrlHelper.removeSmevRequestId(EdoContractPropsActivity.this);
                isSMEVSuccess = false;
            }
            // With a valid form, the button only becomes active after success; after a failure it
            // keeps the waiting listener, and an invalid form shows the invalid-fields listener
            // either way.
            if (isAllFieldsValidWithoutErrors()) {
                if (isSMEVSuccess) {
                    mButton.setOnClickListener(mDefaultButtonCl);
                    mButton.setBackgroundColor(getResources().getColor(R.color.color_canary_yellow));
                }
                else {
                    mButton.setOnClickListener(mCheckingButtonCl);
                    mButton.setBackgroundColor(getResources().getColor(R.color.color_white50));
                }
            } else {
                mButton.setOnClickListener(mInvalidFieldsButtonCl);
                mButton.setBackgroundColor(getResources().getColor(R.color.color_white50));
            }
        }
    }
}
