/*
 * Shows a list of documents in a RecyclerView and opens a viewer for the one tapped. onCreate sets
 * up the toolbar and sends a screen-view analytics event. It then builds the adapter and list, and
 * asks SignedDocsModel for the documents through a callback. That callback hides the progress view
 * and either fills the adapter or shows a toast chosen by the error's cause. Leaving by the system
 * back button or the toolbar home arrow both go through onBackPressed, which adds a slide-out
 * animation.
 */
package com.pelvalin.septem.documents.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.activity.BaseActivity;
import com.pelvalin.septem.activity.DocumentViewActivity;
import com.pelvalin.septem.analytics.AnalyticsViewModel;
import com.pelvalin.septem.analytics.EventName;
import com.pelvalin.septem.analytics.EventType;
import com.pelvalin.septem.analytics.ScreenName;
import com.pelvalin.septem.documents.domain.SignedDocsModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.List;

import ru.cylevik.architecture.mvvm.ViewModels;

public class SignedDocumentsActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private SignedDocumentsAdapter adapter;

    private View mProgress;

    private SignedDocsModel mModel;
    private AnalyticsViewModel viewModel;

    /**
     * Assigned in onCreate before the load starts; the model reports the outcome through it, and
     * all three outcomes hide the progress view.
     */
    private AbstractModelCallback<List<Document>> mCallback = null;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_signed_documents;
    }

    public static Intent newIntent(final Context context) {
        return new Intent(context, SignedDocumentsActivity.class);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // getSupportActionBar is not null here because a toolbar was just installed as the
            // action bar; with no toolbar in the layout the up arrow is skipped.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mModel = new SignedDocsModel(SignedDocumentsActivity.this);

        // Analytics init
        viewModel = ViewModels.INSTANCE.get(AnalyticsViewModel.class, this, module -> null);
        viewModel.sendEvent(new EventName(ScreenName.MY_DOCUMENTS, null, EventType.SCREEN_VIEW, null), null);

        // The click handler returns null only because the adapter's function type expects a return
        // value.
        adapter = new SignedDocumentsAdapter(document -> {
            openNextActivity(document);
            return null;
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.view_list_divider));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);

        mProgress = findViewById(R.id.loading);
        mCallback = new AbstractModelCallback<List<Document>>() {

            @Override
            public void onSuccess(List<Document> data) {
                mProgress.setVisibility(View.GONE);
                adapter.setItems(data);
            }

            @Override
            public void onException(Exception e) {
                mProgress.setVisibility(View.GONE);
                // An exception is judged by its cause when it is a RuntimeException that wraps
                // one, so a RuntimeException wrapping an UnknownHostException still counts as a
                // network failure; anything else is judged as thrown.
                Throwable cause = e instanceof RuntimeException && e.getCause() != null ? e.getCause() : e;
                // Unknown host, refused connection and interrupted or timed-out I/O get the short
                // no-connection toast; every other failure gets the longer generic load-failure
                // toast.
                if (cause instanceof UnknownHostException ||
                        cause instanceof ConnectException ||
                        cause instanceof InterruptedIOException) {
                    Toast.makeText(SignedDocumentsActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SignedDocumentsActivity.this, "Не удалось загрузить список документов", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel() {
                mProgress.setVisibility(View.GONE);
            }
        };
        // Runs last, since the callback touches mProgress and adapter, which must already be
        // assigned.
        mModel.signedDocuments(mCallback);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the slide animation replaces the default closing transition.
        overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
    }

    private void openNextActivity(Document document) {
        startActivity(DocumentViewActivity.newIntent(this, document.getId(), document.getName()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed to get the same animation; the item is
        // still passed to super and its result returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
