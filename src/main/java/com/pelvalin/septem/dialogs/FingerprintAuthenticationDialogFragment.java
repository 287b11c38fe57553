/*
 * Shows a non-cancelable fingerprint prompt on a transparent window and forwards button presses
 * and lifecycle events to a FingerprintHelper. The helper comes from the arguments bundle read in
 * onCreate, or from setFPHelper, which also writes it back into that bundle. Both buttons close
 * the dialog and then call the helper's userCancelFPAuth, focusPincode and cancel, in that order.
 * Pausing or stopping cancels the helper and closes the dialog. Callers drive the visuals through
 * animateFingerprintAuthenticationDialog, showInputPasswordButton and isDialogShown.
 */
package com.pelvalin.septem.dialogs;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelvalin.septem.R;

import java.io.Serializable;

/**
 * Dialog shown during fingerprint login. It reports to the FingerprintHelper of either LoginActivity,
 * passed in its arguments or through setFPHelper.
 */
public class FingerprintAuthenticationDialogFragment extends DialogFragment implements Serializable {

    /**
     * What the dialog's buttons and lifecycle tell the login screen.
     */
    public interface FingerprintHelper extends Serializable {
        void userCancelFPAuth();

        void focusPincode();

        void cancel();
    }

    private View mView;
    private Button mInputPasswordButton;
    private Button mCancelButton;
    private FingerprintHelper mFingerprintHelper;
    private LinearLayout mShakedLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, and the value under "mFingerprintHelper" must
        // implement FingerprintHelper, or this throws. A missing key gives null, which every later
        // use of the field checks for.
        mFingerprintHelper = (FingerprintHelper)getArguments().getSerializable("mFingerprintHelper");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCancelable(false);
        // A color of 0 is fully transparent, so only the inflated layout's own background is
        // drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));


        mView = inflater.inflate(R.layout.dialog_fingerprint_login, null);
        mInputPasswordButton = (Button)mView.findViewById(R.id.dialog_fingerprint_button_enter_password);
        mCancelButton = (Button)mView.findViewById(R.id.dialog_fingerprint_button_cancel);
        mShakedLayout = (LinearLayout)mView.findViewById(R.id.dialog_fingerprint_shake_layout);

        mInputPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then calls the helper in a fixed order: userCancelFPAuth, then
                // focusPincode, then cancel.
                dismiss();
                if (mFingerprintHelper != null) {
                    mFingerprintHelper.userCancelFPAuth();
                    mFingerprintHelper.focusPincode();
                    mFingerprintHelper.cancel();
                }
            }
        });

        // Does exactly what the enter-password button does, so both buttons end the fingerprint
        // attempt the same way.
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mFingerprintHelper != null) {
                    mFingerprintHelper.userCancelFPAuth();
                    mFingerprintHelper.focusPincode();
                    mFingerprintHelper.cancel();
                }
            }
        });

        return mView;
    }

    @Override
    public void onStop() {
        if (mFingerprintHelper != null) {
            // Cancels the helper before super.onStop and dismiss, so leaving the screen ends the
            // attempt even without a button press.
            mFingerprintHelper.cancel();
        }
        super.onStop();
        dismiss();
    }

    @Override
    public void onPause() {
        if (mFingerprintHelper != null) {
            mFingerprintHelper.cancel();
        }
        super.onPause();
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    public void animateFingerprintAuthenticationDialog() {
        // Shakes only the inner layout, not the whole window. mShakedLayout exists only after
        // onCreateView has run.
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_fingerprint_dialog);
        mShakedLayout.startAnimation(shake);
    }

    public void showInputPasswordButton() {
        mInputPasswordButton.setVisibility(View.VISIBLE);
    }

    public void setFPHelper(FingerprintHelper fingerprintHelper) {
        mFingerprintHelper = fingerprintHelper;
        // Kept in the arguments too, so onCreate reads this helper rather than an earlier one.
        if (getArguments() != null) {
            // The bundle accepts the helper only because FingerprintHelper extends Serializable.
            getArguments().putSerializable("mFingerprintHelper", fingerprintHelper);
        }
    }

    public boolean isDialogShown() {
        // getDialog() is null before the dialog is created, so that case returns false instead of
        // throwing.
        return getDialog() != null && getDialog().isShowing();
    }
}
