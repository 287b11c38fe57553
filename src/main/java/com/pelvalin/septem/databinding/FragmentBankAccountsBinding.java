/*
 * Holds typed references to the views of the bank accounts layout: a text view, a progress bar, a
 * RecyclerView and two nested bindings over included parts. bind finds each view by id in a fixed
 * order; for each included part it finds the part's root and passes it to the nested binding's own
 * bind, so callers reach inner views through connectivityPanel and includeToolbar. A missing view
 * stops bind with a NullPointerException naming its id.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class FragmentBankAccountsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A binding over the connectivity_panel view rather than a view itself; its inner views are
   * reached through that binding's fields.
   */
  @NonNull
  public final IncludeConnectivityLayoutBinding connectivityPanel;

  @NonNull
  public final ViewToolbarBinding includeToolbar;

  @NonNull
  public final TextView profileAddBankAccount;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycler;

  private FragmentBankAccountsBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeConnectivityLayoutBinding connectivityPanel,
      @NonNull ViewToolbarBinding includeToolbar, @NonNull TextView profileAddBankAccount,
      @NonNull ProgressBar progress, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.connectivityPanel = connectivityPanel;
    this.includeToolbar = includeToolbar;
    this.profileAddBankAccount = profileAddBankAccount;
    this.progress = progress;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBankAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBankAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached below only when asked, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_bank_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBankAccountsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      // The included part is found by the id of its root; only after that root is known to be
      // non-null is it handed to the nested binding's bind.
      id = R.id.connectivity_panel;
      View connectivityPanel = rootView.findViewById(id);
      if (connectivityPanel == null) {
        break missingId;
      }
      IncludeConnectivityLayoutBinding binding_connectivityPanel = IncludeConnectivityLayoutBinding.bind(connectivityPanel);

      id = R.id.include_toolbar;
      View includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }
      ViewToolbarBinding binding_includeToolbar = ViewToolbarBinding.bind(includeToolbar);

      id = R.id.profileAddBankAccount;
      TextView profileAddBankAccount = rootView.findViewById(id);
      if (profileAddBankAccount == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // If recycler is the first absent view, id holds the recycler id at the break; the two
      // nested bindings built earlier are then discarded along with the partial results.
      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      return new FragmentBankAccountsBinding((RelativeLayout) rootView, binding_connectivityPanel,
          binding_includeToolbar, profileAddBankAccount, progress, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
