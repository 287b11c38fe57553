/*
 * Shows a cancelable dialog listing a support phone number and email address, both read through
 * UrlHelper when the dialog is created. Tapping the phone closes the dialog and opens the dialer
 * with that number. Tapping the email closes it and passes the address to EmailHelper along with
 * two empty strings. Both actions start from the Activity passed in, not from the dialog's own
 * context.
 */
package com.pelvalin.septem.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.EmailHelper;
import com.pelvalin.septem.helpers.UrlHelper;

public class DialogSupport extends Dialog {

    private TextView    mSupportPhone = null;
    private TextView    mSupportEmail = null;
    private String supportPhoneNumber;
    private String supportEmail;
    /**
     * Kept apart from getContext because the intents here are started through this Activity.
     */
    private Activity mActivity;

    public DialogSupport(Activity context){
        super(context);
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_support);
        setCancelable(true);
        mSupportPhone = (TextView)findViewById(R.id.dialog_support_phone);
        // Stored in fields so that the click handlers use exactly the values that are displayed.
        supportPhoneNumber = UrlHelper.getSubBrokerSupportPhone(getContext());
        mSupportPhone.setText(supportPhoneNumber);
        mSupportEmail = (TextView)findViewById(R.id.dialog_support_email);
        supportEmail = UrlHelper.getSubBrokerEmail(getContext());
        mSupportEmail.setText(supportEmail);
        mSupportPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // ACTION_DIAL opens the dialer with the number filled in; it needs no permission.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // The number is appended to the tel: scheme unchanged.
                callIntent.setData(Uri.parse("tel:" + supportPhoneNumber));
                mActivity.startActivity(callIntent);
            }
        });
        mSupportEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Calls the helper only after dismiss, with the Activity as its context.
                EmailHelper.sendEmail(mActivity, supportEmail, "", "");
            }
        });

    }
}
