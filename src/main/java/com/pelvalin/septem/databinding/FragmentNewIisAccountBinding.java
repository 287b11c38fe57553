/*
 * Gives typed access to the fragment_new_iis_account layout: two lists, several text views, a
 * button and a progress bar inside a scrolling container. inflate inflates the layout and passes
 * it to bind, which looks up each of the nine required IDs in order. It builds the binding only if
 * all nine are found, and otherwise throws a NullPointerException naming the first missing one.
 * The root must be a RelativeLayout.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class FragmentNewIisAccountBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Only the RecyclerView reference is stored; adapter and layout manager are left for the
     * fragment to set.
     */
    @NonNull
    public final RecyclerView accountDocuments;

    @NonNull
    public final RecyclerView accountFeatures;

    @NonNull
    public final TextView accountName;

    @NonNull
    public final TextView accountTariff;

    /**
     * Here content is a NestedScrollView. FragmentInitialOfferingPreorderBinding expects a
     * ConstraintLayout under the same ID name, so each binding works only with its own layout.
     */
    @NonNull
    public final NestedScrollView content;

    @NonNull
    public final TextView documentsText;

    @NonNull
    public final TextView documentsTitle;

    @NonNull
    public final Button openAccountButton;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Private, so bind is the only path to an instance, and it passes a non-null view for every
     * parameter. The two RecyclerView parameters come first and share a type, so their order has
     * to match the call in bind.
     */
    private FragmentNewIisAccountBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView accountDocuments, @NonNull RecyclerView accountFeatures,
            @NonNull TextView accountName, @NonNull TextView accountTariff,
            @NonNull NestedScrollView content, @NonNull TextView documentsText,
            @NonNull TextView documentsTitle, @NonNull Button openAccountButton,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.accountDocuments = accountDocuments;
        this.accountFeatures = accountFeatures;
        this.accountName = accountName;
        this.accountTariff = accountTariff;
        this.content = content;
        this.documentsText = documentsText;
        this.documentsTitle = documentsTitle;
        this.openAccountButton = openAccountButton;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewIisAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, because the view is added to it directly.
     * The inflater gets false so it returns the inflated root itself.
     */
    @NonNull
    public static FragmentNewIisAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_new_iis_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewIisAccountBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out to the throw below with id still naming it. If several views
        // are missing, only the first in this order is reported.
        missingId: {
            id = R.id.accountDocuments;
            // findViewById returns null when the ID is absent. A view of another class under the
            // ID fails its cast with a ClassCastException instead.
            RecyclerView accountDocuments = rootView.findViewById(id);
            if (accountDocuments == null) {
                break missingId;
            }

            id = R.id.accountFeatures;
            RecyclerView accountFeatures = rootView.findViewById(id);
            if (accountFeatures == null) {
                break missingId;
            }

            id = R.id.accountName;
            TextView accountName = rootView.findViewById(id);
            if (accountName == null) {
                break missingId;
            }

            id = R.id.accountTariff;
            TextView accountTariff = rootView.findViewById(id);
            if (accountTariff == null) {
                break missingId;
            }

            id = R.id.content;
            NestedScrollView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.documentsText;
            TextView documentsText = rootView.findViewById(id);
            if (documentsText == null) {
                break missingId;
            }

            id = R.id.documentsTitle;
            TextView documentsTitle = rootView.findViewById(id);
            if (documentsTitle == null) {
                break missingId;
            }

            id = R.id.openAccountButton;
            Button openAccountButton = rootView.findViewById(id);
            if (openAccountButton == null) {
                break missingId;
            }

            // The last of the nine lookups. Getting past it means the constructor call below
            // receives no null arguments.
            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // Casting the root throws a ClassCastException if the layout's top element is not a
            // RelativeLayout.
            return new FragmentNewIisAccountBinding((RelativeLayout) rootView, accountDocuments,
                    accountFeatures, accountName, accountTariff, content, documentsText,
                    documentsTitle, openAccountButton, progressBar);
        }
        // getResourceName turns the numeric ID into its package:type/entry name so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
