/*
 * Shows a warning screen about an account's assets. newIntent packs an account id and type as int
 * extras, and onCreate reads them back, sends a screen-view analytics event, picks the title and
 * info text by account type, and fills in the total asset value and up to three asset icons from
 * AccountModel. The only button sends a click event and finishes; the toolbar's up item also
 * finishes, with a slide transition.
 */
package com.pelvalin.septem.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelvalin.septem.R;
import com.pelvalin.septem.accounts.domain.AccountModel;
import com.pelvalin.septem.accounts.domain.AccountType;
import com.pelvalin.septem.analytics.AnalyticsViewModel;
import com.pelvalin.septem.analytics.EventDetail;
import com.pelvalin.septem.analytics.EventName;
import com.pelvalin.septem.analytics.EventType;
import com.pelvalin.septem.analytics.ScreenName;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.helpers.UrlHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

import ru.cylevik.architecture.mvvm.ViewModels;

public class CloseAccountWarningActivity extends AppCompatActivity {
    private static final String ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY";
    private static final String ACCOUNT_TYPE_KEY = "ACCOUNT_TYPE_KEY";
    /**
     * Built in a field initializer with this activity as its argument, so it exists before
     * onCreate runs and is ready for the synchronous lookups there.
     */
    private AccountModel mModel = new AccountModel(this);
    /**
     * Currency suffix for the total: " ₽" on API 21 (Lollipop) and above, " руб." on older
     * versions; the leading space separates it from the number.
     */
    private String rur = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? " ₽" : " руб.";

    /**
     * Both values go in as int extras under private keys; onCreate reads them with -1 as the
     * default, so a caller that omits them gets account id -1 and type -1.
     */
    public static Intent newIntent(Context context, int accountId, int accountType) {
        Intent intent = new Intent(context, CloseAccountWarningActivity.class);
        intent.putExtra(ACCOUNT_ID_KEY, accountId);
        intent.putExtra(ACCOUNT_TYPE_KEY, accountType);

        return intent;
    }

    private AnalyticsViewModel viewModel;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_withdraw_warning);

        viewModel = ViewModels.INSTANCE.get(AnalyticsViewModel.class, this, module -> null);

        // Sent on every onCreate, so recreating the activity, for example on rotation, logs the
        // screen view again.
        viewModel.sendEvent(new EventName(ScreenName.VIVOD_SREDSTV, null, EventType.SCREEN_VIEW, null), null);

        int accountId = getIntent().getIntExtra(ACCOUNT_ID_KEY, -1);
        int accountType = getIntent().getIntExtra(ACCOUNT_TYPE_KEY, -1);

        Toolbar toolbar = (Toolbar)this.findViewById(R.id.activity_withdraw_warning_two_toolbar);
        if (toolbar != null) {
            this.setSupportActionBar(toolbar);
            this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TextView withdrawInfoView = this.findViewById(R.id.withdrawInfo);
        // Only the BO account type gets the close title and text; every other type value gets the
        // withdraw wording.
        if(accountType == AccountType.BO.getType()) {
            setTitle(R.string.withdraw_warning_close_title);
            withdrawInfoView.setText(R.string.withdraw_warning_close_info);
        }
        else {
            setTitle(R.string.withdraw_warning_withdraw_title);
            withdrawInfoView.setText(R.string.withdraw_warning_withdraw_info);
        }

        // AccountModel returns the total directly on this thread, so the text is set before the
        // screen is first drawn; the shown string is NumberHelper's two-digit form followed by the
        // suffix, e.g. the formatted value then " ₽" on a current device.
        double assetsValue = mModel.getAccountAssetsTotalValue(accountId);
        TextView totalAssetsValueTextView = this.findViewById(R.id.activity_withdraw_warning_two_assets_value);
        String totalAssetValue = NumberHelper.doubleTo2Digits(assetsValue) + rur;
        totalAssetsValueTextView.setText(totalAssetValue);

        ImageView assetIcon1 = this.findViewById(R.id.activity_withdraw_warning_two_asset_icon_1);
        ImageView assetIcon2 = this.findViewById(R.id.activity_withdraw_warning_two_asset_icon_2);
        ImageView assetIcon3 = this.findViewById(R.id.activity_withdraw_warning_two_asset_icon_3);
        // Only indices 0 to 2 match a case, so extra URLs are ignored, and with fewer than three
        // entries the remaining icons are left as the layout set them. A null entry loads the
        // placeholder directly; a non-null path is expanded to a full server URL and falls back to
        // the same placeholder if loading fails. Example: [pathA, null] loads pathA's full URL
        // into icon 1, the placeholder into icon 2, and leaves icon 3 untouched.
        List<String> urls = mModel.getTop3AccountAssetsImagesUrl(accountId);
        for (int i = 0; i < urls.size(); ++i) {
            switch(i) {
                case 0:
                    if(urls.get(i) != null) {
                        Picasso.get().load(UrlHelper.getFullServerImageUrlByPath(urls.get(i))).error(R.drawable.idea_placeholder).into(assetIcon1);
                    }
                    else {
                        Picasso.get().load(R.drawable.idea_placeholder).into(assetIcon1);
                    }
                    break;
                case 1:
                    if(urls.get(i) != null) {
                        Picasso.get().load(UrlHelper.getFullServerImageUrlByPath(urls.get(i))).error(R.drawable.idea_placeholder).into(assetIcon2);
                    }
                    else {
                        Picasso.get().load(R.drawable.idea_placeholder).into(assetIcon2);
                    }
                    break;
                case 2:
                    if(urls.get(i) != null) {
                        Picasso.get().load(UrlHelper.getFullServerImageUrlByPath(urls.get(i))).error(R.drawable.idea_placeholder).into(assetIcon3);
                    }
                    else {
                        Picasso.get().load(R.drawable.idea_placeholder).into(assetIcon3);
                    }
                    break;
            }
        }

        Button btn = this.findViewById(R.id.activity_withdraw_warning_two_sell_assets);
        // The click is logged and the activity simply finishes; no other screen is opened here, so
        // control returns to the one below it.
        btn.setOnClickListener(view -> {
            viewModel.sendEvent(new EventName(ScreenName.VIVOD_SREDSTV, null, EventType.CLICK_ON_BUTTON, EventDetail.PRODAT_BUMAGI), null);
            finish();
        });

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without doing anything.
        if (id == R.id.action_settings) {
            return true;
        }

        // Up closes the screen with the slide-in-left and slide-out-right transition; every other
        // item goes to the superclass.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
