/*
 * Walks the user through changing the login PIN in three steps: step zero checks the typed PIN
 * against the stored one once decrypted, step one takes a new PIN, and step two asks for it again
 * before it is encrypted and saved through PincodeHelper. The current step lives in mPincodeStep,
 * and the key listener, the text watcher, the button and onBackPressed all branch on it. Every
 * step change goes through setPincodeStep, which also refocuses the field. Flags for an unfinished
 * change are written in onCreate and removed only after the new PIN is saved. Back moves one step
 * back, and from step zero it leaves for LoginActivity.
 */
package com.pelvalin.septem.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import com.google.android.material.textfield.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.pincodelogin.PincodeCryptoHelper;
import com.pelvalin.septem.pincodelogin.PincodeHelper;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class PincodeChangeActivity extends BaseActivity {

    /**
     * Values of mPincodeStep: zero checks the old PIN, one takes the new PIN, two confirms it.
     */
    private static final int PINCODE_STEP_ZERO = 0;
    private static final int PINCODE_STEP_ONE = 1;
    private static final int PINCODE_STEP_TWO = 2;

    private TextView mHeader = null;
    private TextInputLayout mPincodeLayout = null;
    private EditText mPincode = null;
    private TextView mUnderPincodeLabel = null;
    private Button mButton = null;
    private TextView mPincodeErrorLabel = null;
    private TextView mPincodeAttemptsLabel = null;

    private SharedPreferences mPreferences;
    private PincodeHelper mPincodeHelper;
    private PincodeCryptoHelper mPincodeCryptoHelper = null;

    /**
     * New PIN captured when leaving step one; its length decides when step two compares the
     * repeat.
     */
    private String stepOnePincodeValue = "";

    private int mPincodeStep = PINCODE_STEP_ZERO;
    private TextWatcher mPincodeWatcher = null;
    /**
     * Stored PIN length read in onCreate; step zero checks as soon as the input reaches exactly
     * this many characters, so that step needs no button.
     */
    private int mPincodeLength = -1;
    /**
     * Set when a wrong PIN is shown in red, so that the next typed character restores the normal
     * underline and hides the error label.
     */
    private boolean isPincodeStepZeroError = false;
    private boolean isPincodeStepTwoError = false;
    /**
     * Current PIN, cached after the first decryption that succeeds so later attempts skip the
     * keystore; it stays empty if decryption throws, and is then tried again on the next
     * full-length entry.
     */
    private String mOldPin = "";

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_pincode_change;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, since a window feature has to be requested before any
        // content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getLoaderManager();

        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mPincodeCryptoHelper = new PincodeCryptoHelper(getApplicationContext());
        mPincodeHelper = new PincodeHelper(getApplicationContext(), mPreferences, mPincodeCryptoHelper);
        mPincodeLength = mPincodeHelper.getUserPincodeLenght();
        // Both flags stay set until a new PIN is saved, so leaving the screen midway leaves them
        // stored.
        mPincodeHelper.saveIsPincodeCreateNotComplete();
        mPincodeHelper.saveUserInitChangePincode();

        mHeader = (TextView) findViewById(R.id.activity_change_pincode_header);
        mPincodeLayout = (TextInputLayout) findViewById(R.id.activity_change_pincode_l);
        mPincode = (EditText) findViewById(R.id.activity_change_pincode_et);
        mPincodeErrorLabel = (TextView) findViewById(R.id.activity_change_pincode_error_label);
        mUnderPincodeLabel = (TextView) findViewById(R.id.activity_change_pincode_text_label);
        mPincodeAttemptsLabel = (TextView) findViewById(R.id.activity_change_pincode_attempts_label);
        mButton = (Button) findViewById(R.id.activity_change_pincode_button);

        // The keyboard is requested only when the field actually takes focus.
        if (mPincode.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        mPincode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Acts on every key action except ACTION_UP; returning false lets the EditText
                // still handle the key itself.
                if (!(keyEvent.getAction() == KeyEvent.ACTION_UP)) {
                    //keyCode = 66 - for hardware keyboard и это нажатие Enter
                    if (keyCode == 66) {
                        // Same transition as the button, but Enter accepts any length above 3; for
                        // example, 7 digits pass here although the button is hidden at that
                        // length.
                        if (mPincodeStep == PINCODE_STEP_ONE && mPincode.getText().length() > 3) {
                            stepOnePincodeValue = mPincode.getText().toString();
                            mHeader.setText(getResources().getString(R.string.activity_login_pincode_header_create_repeat));
                            mPincode.setText("");
                            mPincodeStep = setPincodeStep(PINCODE_STEP_TWO);
                        }
                    }
                }
                return false;
            }
        });

        mPincodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mPincodeStep == PINCODE_STEP_ZERO && isPincodeStepZeroError && s.length() > 0) {
                    mPincode.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_edittext_line), PorterDuff.Mode.SRC_ATOP);
                    mPincodeErrorLabel.setVisibility(View.GONE);
                    isPincodeStepZeroError = false;
                }
                if (mPincodeStep == PINCODE_STEP_ONE) {
                    // The button shows only for 4 to 6 characters: 3 hides it, 5 shows it, 7 hides
                    // it again.
                    if (s.length() > 3 && s.length() < 7) {
                        mButton.setVisibility(View.VISIBLE);
                    } else {
                        mButton.setVisibility(View.GONE);

                    }
                }
                if (mPincodeStep == PINCODE_STEP_TWO && isPincodeStepTwoError && s.length() > 0) {
                    mPincode.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_edittext_line), PorterDuff.Mode.SRC_ATOP);
                    mPincodeErrorLabel.setVisibility(View.GONE);
                    isPincodeStepTwoError = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check fires on the character that makes the length equal the stored length;
                // with a stored length of 4 it fires on the fourth digit.
                if (mPincodeStep == PINCODE_STEP_ZERO && mPincode.getText().length() == mPincodeLength) {
                    String enteredPin = mPincode.getText().toString();

                    if ("".equals(mOldPin)) {
                        try {
                            mOldPin = mPincodeHelper.getUserPincodeDecrypted();
                        } catch (KeyStoreException | InvalidKeyException | NoSuchPaddingException
                                | UnrecoverableEntryException | InvalidAlgorithmParameterException
                                | NoSuchProviderException | NoSuchAlgorithmException
                                | CertificateException | IOException | IllegalBlockSizeException
                                | BadPaddingException e) {
                            e.printStackTrace();
                        }
                    }
                    // On a match, setText("") below calls the watcher again, but the step is
                    // already one, so only the button branch runs and hides the button for the
                    // empty text.
                    if (mOldPin.equals(enteredPin)) {
                        mPincodeStep = setPincodeStep(PINCODE_STEP_ONE);
                        mPincode.setText("");
                        mHeader.setText(getResources().getString(R.string.activity_login_under_pincode_text_create_new));
                    } else {
                        // The flag is set before the field is cleared; the clearing callback has
                        // length 0, so it does not reset the flag at once.
                        isPincodeStepZeroError = true;
                        mPincodeErrorLabel.setText(getResources().getString(R.string.activity_login_error_entering_pincode_hint));
                        mPincodeErrorLabel.setVisibility(View.VISIBLE);
                        mPincode.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_carrot_red), PorterDuff.Mode.SRC_ATOP);
                        mPincode.setText("");
                        animatePincodeLayout();
                        // The label is hidden after 1.5 s, while the red underline stays until the
                        // next character is typed.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                mPincodeErrorLabel.setVisibility(View.GONE);
                            }
                        }, 1500);
                    }
                }
                // Comparison runs when the repeat reaches the step-one length; for a new PIN
                // "12345" it happens on the fifth character. The field is cleared before the step
                // becomes two, so that clearing never triggers a comparison.
                if (mPincodeStep == PINCODE_STEP_TWO && mPincode.getText().length() == stepOnePincodeValue.length()) {
                    String repeatedPincode = mPincode.getText().toString();
                    if (stepOnePincodeValue.equals(repeatedPincode)) {
                        // The keyboard is closed before saving, as the screen is about to close on
                        // success.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mPincode.getWindowToken(), 0);
                        try {
                            // If encryption throws, the steps below are skipped and the new
                            // length and flags are not stored.
                            mPincodeHelper.saveUserPincodeEncrypted(repeatedPincode);
                        } catch (KeyStoreException | InvalidKeyException | NoSuchPaddingException
                                | UnrecoverableEntryException | InvalidAlgorithmParameterException
                                | NoSuchProviderException | NoSuchAlgorithmException
                                | CertificateException | IOException | IllegalBlockSizeException
                                | BadPaddingException e) {
                            e.printStackTrace();
                            return;
                        }
                        // This runs only after encryption has succeeded. Storing the new length
                        // matters, because step zero of a later change waits for that many
                        // characters.
                        mPincodeHelper.removeIsPincodeCreateNotComplete();
                        mPincodeHelper.removeUserInitChangePincode();
                        mPincodeHelper.saveUserPincodeLenght(repeatedPincode.length());
                        mPincodeHelper.saveIsUserUsePincodeLogin();
                        Toast.makeText(PincodeChangeActivity.this, getResources().getString(R.string.activity_login_pincode_success_changed_toast), Toast.LENGTH_SHORT).show();
                        // The activity closes after 1.5 s, so the success toast is seen on this
                        // screen first.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 1500);

                    } else {
                        mPincode.clearFocus();
                        // As in step zero, the flag is set before the field is cleared, so the
                        // empty-text callback leaves it set until the user types again.
                        isPincodeStepTwoError = true;
                        mPincodeErrorLabel.setText(getResources().getString(R.string.activity_login_pincode_pincodes_not_matched));
                        mPincodeErrorLabel.setVisibility(View.VISIBLE);
                        mPincode.setText("");
                        mPincode.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_carrot_red), PorterDuff.Mode.SRC_ATOP);
                        animatePincodeLayout();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                mPincodeErrorLabel.setVisibility(View.GONE);
                            }
                        }, 1500);
                    }
                }
            }
        };

        mPincode.addTextChangedListener(mPincodeWatcher);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPincodeStep == PINCODE_STEP_ONE && mPincode.getText().length() > 3) {
                    stepOnePincodeValue = mPincode.getText().toString();
                    mHeader.setText(getResources().getString(R.string.activity_login_pincode_header_create_repeat));
                    mPincode.setText("");
                    mPincodeStep = setPincodeStep(PINCODE_STEP_TWO);
                }
            }
        });
    }

    /**
     * Shakes the input layout to mark a wrong or mismatched PIN.
     */
    public void animatePincodeLayout() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        mPincodeLayout.startAnimation(shake);
    }

    @Override
    public void onBackPressed() {
        // Back at step zero drops the change: it closes the AssetsActivity instance if there is
        // one and opens LoginActivity with the "remove_pincode_login" extra. The flags from
        // onCreate stay stored.
        if (mPincodeStep == PINCODE_STEP_ZERO) {
            if (AssetsActivity.getInstance() != null) AssetsActivity.getInstance().finish();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("remove_pincode_login", "remove_pincode_login");
            finish();
            startActivity(intent);
        } else if (mPincodeStep == PINCODE_STEP_TWO) {
            mPincode.setText("");
            mPincodeStep = setPincodeStep(PINCODE_STEP_ONE);
            mHeader.setText(R.string.activity_login_under_pincode_text_create_new);
            mPincode.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_edittext_line), PorterDuff.Mode.SRC_ATOP);
            mPincodeErrorLabel.setVisibility(View.GONE);
            if (mPincode.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        } else if (mPincodeStep == PINCODE_STEP_ONE) {
            mPincode.setText("");
            mPincodeStep = setPincodeStep(PINCODE_STEP_ZERO);
            mHeader.setText(R.string.activity_login_pincode_header_enter_previous_pin);
            if (mPincode.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        }
    }

    /**
     * Every step change refocuses the field and asks for the keyboard. The return value equals
     * stepToSet, and callers assign it to mPincodeStep again.
     */
    private int setPincodeStep(int stepToSet) {
        if (mPincode.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return mPincodeStep = stepToSet;
    }
}
