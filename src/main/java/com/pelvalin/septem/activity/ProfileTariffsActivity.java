/*
 * Shows the client's tariff plans in a list. onCreate sets up an empty adapter. If a connection is
 * available, it shows a progress dialog and asks ProfileModel for the tariffs, using the key from
 * UrlHelper. The callback either fills the adapter or shows a toast, and it hides the dialog in
 * every case. Cancelling the dialog cancels the tariffs loader. The dialog is hidden on pause and
 * dismissed on stop.
 */
package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.adapters.ProfileTariffsAdapter;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.ProfileModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.GetClientTariffsResponse;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ProfileTariffsActivity extends BaseActivity {
    private ProfileModel mModel;
    private ListView mListView;
    private ProfileTariffsAdapter mAdapter;
    private AbstractModelCallback<GetClientTariffsResponse> mCallback;
    private Dialog mProgress = null;

    @Override
    protected int getLayoutResourceId() { return R.layout.activity_profile_tariffs; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_profile_tariffs_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        mModel = new ProfileModel(this);

        // Starts with no data; updateTariffs fills it when the response arrives.
        mAdapter = new ProfileTariffsAdapter(this, null);

        mListView = (ListView) findViewById(R.id.tariffs_list);
        mListView.setAdapter(mAdapter);

        // The callback uses mProgress, which is assigned only further down. This is fine because
        // the request that can call back is sent after the dialog exists.
        mCallback = new AbstractModelCallback<GetClientTariffsResponse>() {
            @Override
            public void onSuccess(GetClientTariffsResponse response) {
                mProgress.hide();
                mAdapter.updateTariffs(response.account_tariff_plans);
            }

            @Override
            public void onException(Exception exception) {
                mProgress.hide();
                // Network failures such as an unknown host, a refused connection or a timeout get
                // a short "no connection" toast. Any other exception gets a longer toast saying
                // the tariffs could not be loaded.
                if (exception instanceof UnknownHostException ||
                        exception instanceof ConnectException ||
                        exception instanceof SocketTimeoutException ||
                        exception instanceof InterruptedIOException) {
                    Toast.makeText(ProfileTariffsActivity.this, "Интернет соединение недоступно",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ProfileTariffsActivity.this,
                            "Не удалось загрузить список тарифов",
                            Toast.LENGTH_LONG).show();
                    mProgress.hide();
                }
            }

            @Override
            public void onCancel() {
                mProgress.hide();
            }
        };

        // The runnable runs when the progress dialog is cancelled. It stops the request by
        // cancelling the loader with GET_CLIENT_TARIFFS_LOADER_ID.
        mProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mModel.cancel(LoaderHelper.GET_CLIENT_TARIFFS_LOADER_ID);
            }
        });

        // When offline, no request is made, and the list stays empty until the activity is opened
        // again.
        if (isConnected()) {
            mProgress.show();
            mModel.get_client_tariffs(UrlHelper.getKey(this), mCallback);
        } else {
            Toast.makeText(this, "Для продолжения необходимо интернет соединение",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed so that it uses the same slide-out transition as the back
        // key.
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
    protected void onPause() {
        super.onPause();
        // Hidden on pause so the dialog can be shown again. On stop it is dismissed so its window
        // is released. Both check for null.
        if (mProgress != null) {
            mProgress.hide();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }
}
