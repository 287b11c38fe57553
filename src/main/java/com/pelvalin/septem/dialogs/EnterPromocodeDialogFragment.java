/*
 * Collects a promo code in a non-cancelable dialog and hands the typed text to the target
 * fragment, which must implement OnActivatePromocodeListener. The dialog does not check the code
 * and stays open after Activate. The public showWrongCodeMessage and dismissEnterPromocodeDialog
 * let the caller show the error or close the dialog. Any edit hides the error message again, and
 * the dialog closes as soon as the fragment pauses or stops.
 */
package com.pelvalin.septem.dialogs;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;

public class EnterPromocodeDialogFragment extends DialogFragment {

    private View mView;
    private Button mActivateButton;
    private Button mCancelButton;
    private EditText mPromocode;
    private OnActivatePromocodeListener mActivatePromocodeCallback;
    private TextView mWrongCodeMessage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The listener is the target fragment set by whoever shows this dialog, not the host
            // activity. A target that does not implement the interface fails here with a
            // ClassCastException carrying the message below.
            mActivatePromocodeCallback = (OnActivatePromocodeListener) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnActivatePromocodeListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back and outside touches do not close it. It closes only through Cancel, the lifecycle
        // overrides below or dismissEnterPromocodeDialog.
        getDialog().setCancelable(false);
        getDialog().setTitle("Введите промо-код");

        mView = inflater.inflate(R.layout.enter_promocode_dialog, null);

        mPromocode = (EditText)mView.findViewById(R.id.dialog_promocode_input);
        mActivateButton = (Button)mView.findViewById(R.id.dialog_promocode_activate_button);
        mCancelButton = (Button)mView.findViewById(R.id.dialog_promocode_cancel_button);
        mWrongCodeMessage = (TextView)mView.findViewById(R.id.dialog_promocode_wrong_code_tw);

        mPromocode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // empty
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // empty
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, so an error shown for one code disappears as soon as the
                // user edits it.
                mWrongCodeMessage.setVisibility(View.GONE);
            }
        });

        if (mPromocode.requestFocus()) {
            // The keyboard is requested only if the input actually received focus.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        mActivateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is refused. Whitespace counts as text, so a single space
                // (length 1) is passed to the listener unchanged.
                if (mPromocode.getText().length() != 0) {
                    mActivatePromocodeCallback.onActivatePromocodeTapped(mPromocode.getText().toString());
                } else {
                    Toast.makeText(getActivity(), "Укажите промо-код", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return mView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Together with onPause, this closes the dialog whenever the fragment leaves the
        // foreground, so a half-typed code is not kept.
        dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    public interface OnActivatePromocodeListener {
        void onActivatePromocodeTapped(String promocode);
    }

    public void showWrongCodeMessage() {
        // Works only after onCreateView, which assigns mWrongCodeMessage.
        mWrongCodeMessage.setVisibility(View.VISIBLE);
    }

    public void dismissEnterPromocodeDialog() { getDialog().dismiss(); }
}
