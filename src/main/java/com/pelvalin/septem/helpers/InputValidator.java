/*
 * Validates form fields and marks the ones that fail. Each validate method with a TextInputLayout
 * reads the trimmed text of an EditText and, on failure, sets an error on the layout and tints the
 * field background red; some also move focus and raise the keyboard through requestFocus.
 * resetValidation installs text watchers that undo this marking once the user edits a field.
 * validateBicAndSettlement, validateInnSnilsOnlyZeroChars and validateEmailWithoutError only
 * return results and change no views. The activity given to the constructor supplies focus,
 * keyboard, resources and the content view.
 */
package com.pelvalin.septem.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import com.google.android.material.textfield.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.result.BicAndSettlementValidationResult;

import java.util.regex.Pattern;

public class InputValidator {
    private Activity mActivity;
    public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
            "^([A-Za-z0-9])+((\\.|_|-){0,1}[A-Za-z0-9]+){0,2}\\@([A-Z|a-z|0-9])+((\\.|-){0,1}[A-Z|a-z|0-9]){0,2}\\.[a-z]{2,3}$"
            );


    public InputValidator(Activity parentActivity) {
        mActivity = parentActivity;
    }

    public boolean validateNonEmpty(EditText editText, TextInputLayout textInputLayout, String errorMessage) {
        if (editText.getText().toString().trim().isEmpty()) {
            textInputLayout.setError(errorMessage);
            editText.clearFocus();
            // On failure the field loses focus and then requests it again. requestFocus shows the
            // keyboard only if that request succeeds.
            requestFocus(editText);
            // mutate gives this field its own drawable state, so the red filter does not tint
            // other views that share the same background.
            editText.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            return false;
        }

        return true;
    }

    public boolean validateNonEmpty(EditText editText,
                                    TextInputLayout textInputLayout,
                                    String errorMessage,
                                    boolean smoothScrollToViewWithoutFocus,
                                    ScrollView scrollView ) {
        if (editText.getText().toString().trim().isEmpty()) {
            textInputLayout.setError(errorMessage);
            editText.clearFocus();
            // Scrolls the given ScrollView to the field instead of focusing it, so the keyboard is
            // not raised.
            smoothScrollToView(editText, scrollView);
            editText.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            return false;
        }

        return true;
    }

    public boolean validateNumeric(EditText editText, TextInputLayout textInputLayout, String errorMessage) {
        try {
            // Any parse failure counts as invalid: empty text, letters, or a value too large for a
            // long, such as 20 digits. A leading sign is accepted.
            Long.parseLong(editText.getText().toString().trim());
            return true;
        } catch (Exception ex) {
            textInputLayout.setError(errorMessage);
            editText.clearFocus();
            requestFocus(editText);
            editText.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            return false;
        }

    }

    public boolean validateLength(EditText editText, TextInputLayout textInputLayout, int length, String errorMessage) {
        // Only a minimum length is checked on the trimmed text; longer input passes.
        if (editText.getText().toString().trim().length() < length) {
            textInputLayout.setError(errorMessage);
            editText.clearFocus();
            requestFocus(editText);
            editText.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            return false;
        }

        return true;
    }

    /**
     * Checks the settlement account's control digit against the BIC (weights 7, 1, 3 over the
     * bank's three digits and the 20 account digits; a cash settlement centre, BIC ending in 000,
     * uses "0" and BIC digits 5-6). Accounts 423 and 426 are deposits: valid, with a warning.
     */
    public BicAndSettlementValidationResult validateBicAndSettlement(EditText bicEditText, EditText settlementEditText) {
        String bic = bicEditText.getText().toString().trim();
        String settlement = settlementEditText.getText().toString().trim();
        // After trimming, both fields must be digits only, exactly 9 for the BIC and 20 for the
        // account, before any checksum is computed.
        if (!bic.matches("\\d{9}") || !settlement.matches("\\d{20}")) {
            return BicAndSettlementValidationResult.INVALID;
        }

        // Builds a 23-digit key. BIC 123456789 gives the prefix 789, while 123450000 gives 0
        // followed by 50, that is 050.
        String key = (bic.endsWith("000") ? "0" + bic.substring(4, 6) : bic.substring(6)) + settlement;
        int[] weights = {7, 1, 3};
        int sum = 0;
        for (int i = 0; i < key.length(); i++) {
            // Each product is reduced mod 10 before it is added, so digit 9 with weight 7 adds 3.
            // The key passes when the total ends in 0.
            sum += (key.charAt(i) - '0') * weights[i % 3] % 10;
        }
        if (sum % 10 != 0) {
            return BicAndSettlementValidationResult.INVALID_CONTROL_SUM;
        }

        // Checked only after the checksum passes, so a deposit account with a wrong control digit
        // still yields INVALID_CONTROL_SUM.
        if (settlement.startsWith("423") || settlement.startsWith("426")) {
            return BicAndSettlementValidationResult.VALID_DEPOSIT_ACC;
        }
        return BicAndSettlementValidationResult.VALID;
    }

    public boolean validateInnSnilsOnlyZeroChars(EditText editText) {
        // Hyphens and spaces are removed first, so "000-000 000" counts as all zeros and returns
        // false, while empty text returns true.
        String text = editText.getText().toString().trim().replace("-", "").replace(" ", "");
        boolean allChars0 = true;
        if (text.length() > 0) {
            for (int i = 0; i < text.length(); i++) {
                allChars0 &= (text.charAt(i) == 0x30 || text.charAt(i) == '-');
            }
            if (allChars0) {
                return false;
            }
        }
        return true;
    }



    /**
     * Same test as validateEmail, but it changes no views.
     */
    public boolean validateEmailWithoutError(EditText editText) {
        if (!TextUtils.isEmpty(editText.getText()) && EMAIL_ADDRESS_PATTERN.matcher(editText.getText()).matches()) {
            return true;
        }
        return false;
    }

    public boolean validateEmail(EditText editText, TextInputLayout textInputLayout, String errorMessage) {
        if (!TextUtils.isEmpty(editText.getText()) && EMAIL_ADDRESS_PATTERN.matcher(editText.getText()).matches()) {
            return true;
        }

        // Unlike the other marking validators, this one leaves focus unchanged.
        textInputLayout.setError(errorMessage);
        editText.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);

        return false;
    }
    public void resetValidation() {
        if (mActivity != null) {
            // Starts from the first child of android.R.id.content, the root of the activity's own
            // layout.
            ViewGroup group = (ViewGroup)((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0);
            resetValidation(group);
        }
    }

    /** The TextInputLayout around this field: Material's layout holds its EditText in an inner frame. */
    public static TextInputLayout layoutOf(EditText editText) {
        ViewParent parent = editText.getParent();
        return (TextInputLayout) (parent instanceof TextInputLayout ? parent : parent.getParent());
    }

    /**
     * Each call adds one more watcher to every EditText in the tree, and earlier watchers stay
     * attached. The first edit clears that field's tint and error. The cast requires each
     * EditText to sit in a TextInputLayout.
     */
    private void resetValidation(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof EditText) {
                final EditText editText = (EditText) viewGroup.getChildAt(i);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Restores the gray line colour and clears the error on every edit,
                        // whether or not the field was marked.
                        editText.getBackground().mutate().setColorFilter(mActivity.getResources().getColor(R.color.color_gray_line), PorterDuff.Mode.SRC_ATOP);
                        layoutOf(editText).setError(null);
                    }
                });

            } else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                resetValidation((ViewGroup) viewGroup.getChildAt(i));
            }
        }
    }

    private void requestFocus(View view) {
        // Only when the view actually took focus does this switch the window's soft input mode to
        // visible and force the keyboard up.
        if (view.requestFocus()) {
            mActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void smoothScrollToView(final EditText editText, final ScrollView scrollView) {
        // Posting defers the scroll until pending layout has run, so getBottom reflects measured
        // positions. getBottom is relative to the field's direct parent, so the offset matches the
        // scroll content only when that parent starts at the content's top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0,editText.getBottom());
            }
        });


    }

}
