/*
 * Shows the signed-in client's personal data. Values passed in the "client_info_key" extra are
 * shown at once, and every onStart asks ProfileModel for fresh user info. A successful non-demo
 * response replaces mClientInfo, stores the email and phone through UrlHelper and redraws the
 * labels. Demo or null responses, errors and cancellation leave the screen unchanged. The edit
 * button opens EditProfileActivity with the current mClientInfo, and onStart redraws from it on
 * return.
 */
package com.pelvalin.septem.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.PhoneNumberFormatter;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.model.ProfileModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.ClientInfo;
import com.pelvalin.septem.model.responses.GetUserInfoResponse;

public class MyProfileActivity extends BaseActivity {

    private ProfileModel mProfileModel = new ProfileModel(this);
    private ImageView mEditButton;
    private AbstractModelCallback<GetUserInfoResponse> mUserInfoCallback = null;
    /**
     * Holds the client data shown last. It is null until the launching Intent or the first
     * successful response supplies it, and updateUserInfo is called only when it is non-null.
     */
    private ClientInfo mClientInfo;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_my_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.activity_my_profile_toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The edit button is looked up only when the toolbar exists, so without a toolbar it
            // is never wired.
            mEditButton = (ImageView) findViewById(R.id.my_profile_edit_button);
            if (mEditButton != null)
                mEditButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editButtonTapped();
                    }
                });
        }


        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view",
                AppAnalyticsHelper.CLIENT_INFO_NO_DEMO_SCR_LOADED_EP);
        mClientInfo = (ClientInfo) getIntent().getSerializableExtra("client_info_key");
        if (mClientInfo != null)
            updateUserInfo();

        // Built in onCreate because onStart, which always runs after it, passes this callback to
        // getUserInfo.
        mUserInfoCallback = new AbstractModelCallback<GetUserInfoResponse>() {
            @Override
            public void onSuccess(GetUserInfoResponse getUserInfoResponse) {
                // Demo-mode responses are skipped, so their data never overwrites the shown client
                // or the saved email and phone.
                if (getUserInfoResponse != null && !getUserInfoResponse.demo_mode) {
                    mClientInfo = getUserInfoResponse.client_info;
                    UrlHelper.saveEmail(getUserInfoResponse.client_info.email,MyProfileActivity.this);
                    UrlHelper.savePhone(getUserInfoResponse.client_info.phone,MyProfileActivity.this);
                    updateUserInfo();
                }
            }

            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onCancel() {

            }
        };

    }

    private void editButtonTapped() {
        Intent intent = new Intent(MyProfileActivity.this, EditProfileActivity.class);
        // Passes whatever client data is current, which is still null if neither the Intent nor a
        // response has supplied any.
        intent.putExtra("client_info_key", mClientInfo);
        startActivity(intent);

        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view",
                AppAnalyticsHelper.CLIENT_INFO_NO_DEMO_EDIT_BTN_TAPPED_EP);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed so it gets the same slide animation as the back key; super
        // still runs for the item afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requests fresh data on every start, including each return from EditProfileActivity.
        // Cached data is drawn immediately, so the labels are filled while the request runs.
        mProfileModel.getUserInfo(UrlHelper.getKey(this), mUserInfoCallback, true);
        if (mClientInfo != null)
            updateUserInfo();
    }

    private void updateUserInfo() {
        TextView fio_label = (TextView) findViewById(R.id.fio_label);
        fio_label.setText(mClientInfo.getFullName());

        TextView born_label = (TextView) findViewById(R.id.born_label);
        born_label.setText(mClientInfo.getBornInfo());

        TextView passport_label = (TextView) findViewById(R.id.passport_label);
        passport_label.setText(mClientInfo.getFullPassportInfo());

        TextView snils_label = (TextView) findViewById(R.id.snils_label);
        snils_label.setText(mClientInfo.getFormatSnilsInfo());

        TextView inn_label = (TextView) findViewById(R.id.inn_label);
        inn_label.setText(mClientInfo.getFormatInnInfo());

        TextView registration_label = (TextView) findViewById(R.id.registration_label);
        registration_label.setText(mClientInfo.getFormatRegistrationAddress());

        TextView phone_label = (TextView) findViewById(R.id.phone_label);
        phone_label.setText(PhoneNumberFormatter.getFormatPhoneNumber(mClientInfo.phone));

        TextView email_label = (TextView) findViewById(R.id.email_label);
        email_label.setText(mClientInfo.email);

        TextView fact_address_label = (TextView) findViewById(R.id.fact_address_label);
        TextView fact_address_the_same_label = (TextView) findViewById(R.id.fact_address_the_same_label);

        // When the address details match, the fact_address_the_same_label view is shown in place
        // of the formatted postal address.
        if (mClientInfo.hasEqualAddressDetails()) {
            fact_address_label.setVisibility(View.GONE);
            fact_address_the_same_label.setVisibility(View.VISIBLE);
        } else {
            fact_address_label.setVisibility(View.VISIBLE);
            fact_address_the_same_label.setVisibility(View.GONE);
            fact_address_label.setText(mClientInfo.getFormatPostalAddress());
        }
    }
}
