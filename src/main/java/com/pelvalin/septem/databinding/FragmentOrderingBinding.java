/*
 * Collects the ordering screen's views into one object. Plain widgets are held directly, while
 * three included layouts (connectivity panel, toolbar, SMS panel) are held as their own binding
 * objects. inflate builds the tree from R.layout.fragment_ordering and passes it to bind. bind
 * looks up every id in a fixed order, and for each include it finds the include's top view and
 * calls that layout's binding bind on it. The private constructor stores the results, and getRoot
 * returns the RelativeLayout root.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;
import com.pelvalin.septem.sms.view.InputSMSView;

public final class FragmentOrderingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bestPrice;

  @NonNull
  public final TextView bestPriceLabel;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView categoryTitle;

  /**
   * Holds a binding object rather than a view; the panel's views are reached through it, and
   * connectivityPanel.getRoot() gives the include's top view.
   */
  @NonNull
  public final IncludeConnectivityLayoutBinding connectivityPanel;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final FrameLayout contentSms;

  @NonNull
  public final TextView ideaName;

  @NonNull
  public final ViewToolbarBinding includeViewToolbar;

  @NonNull
  public final InputSMSView inputSms;

  @NonNull
  public final TextView isin;

  @NonNull
  public final TextView price;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView quantityLabel;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final ViewGetSmsBinding sms;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final TextView validDate;

  @NonNull
  public final TextView volume;

  /**
   * Private, reached only via bind, which checks every argument first. The argument order must
   * match the fields, because many parameters share the TextView type and a swap would still
   * compile.
   */
  private FragmentOrderingBinding(@NonNull RelativeLayout rootView, @NonNull TextView bestPrice,
      @NonNull TextView bestPriceLabel, @NonNull TextView category,
      @NonNull TextView categoryTitle,
      @NonNull IncludeConnectivityLayoutBinding connectivityPanel, @NonNull ScrollView content,
      @NonNull FrameLayout contentSms, @NonNull TextView ideaName,
      @NonNull ViewToolbarBinding includeViewToolbar, @NonNull InputSMSView inputSms,
      @NonNull TextView isin, @NonNull TextView price, @NonNull ProgressBar progressBar,
      @NonNull TextView quantityLabel, @NonNull RatingBar rating, @NonNull ViewGetSmsBinding sms,
      @NonNull TextView totalLabel, @NonNull TextView totalPrice, @NonNull TextView validDate,
      @NonNull TextView volume) {
    this.rootView = rootView;
    this.bestPrice = bestPrice;
    this.bestPriceLabel = bestPriceLabel;
    this.category = category;
    this.categoryTitle = categoryTitle;
    this.connectivityPanel = connectivityPanel;
    this.content = content;
    this.contentSms = contentSms;
    this.ideaName = ideaName;
    this.includeViewToolbar = includeViewToolbar;
    this.inputSms = inputSms;
    this.isin = isin;
    this.price = price;
    this.progressBar = progressBar;
    this.quantityLabel = quantityLabel;
    this.rating = rating;
    this.sms = sms;
    this.totalLabel = totalLabel;
    this.totalPrice = totalPrice;
    this.validDate = validDate;
    this.volume = volume;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so the root only borrows layout parameters from the parent,
    // then adds it by hand; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_ordering, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bestPrice;
      TextView bestPrice = (TextView) rootView.findViewById(id);
      if (bestPrice == null) {
        break missingId;
      }

      id = R.id.bestPriceLabel;
      TextView bestPriceLabel = (TextView) rootView.findViewById(id);
      if (bestPriceLabel == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = (TextView) rootView.findViewById(id);
      if (category == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = (TextView) rootView.findViewById(id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.connectivity_panel;
      // Looked up as a plain View because only its presence is checked here; its inner structure
      // is left to IncludeConnectivityLayoutBinding.
      View connectivityPanel = rootView.findViewById(id);
      if (connectivityPanel == null) {
        break missingId;
      }
      // The include is bound at once, before the later ids are checked, so this work is discarded
      // if a later view turns out missing. Its bind receives the include's top view, so the
      // panel's children are resolved relative to that view rather than to this root.
      IncludeConnectivityLayoutBinding binding_connectivityPanel = IncludeConnectivityLayoutBinding.bind(connectivityPanel);

      id = R.id.content;
      ScrollView content = (ScrollView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentSms;
      FrameLayout contentSms = (FrameLayout) rootView.findViewById(id);
      if (contentSms == null) {
        break missingId;
      }

      id = R.id.ideaName;
      TextView ideaName = (TextView) rootView.findViewById(id);
      if (ideaName == null) {
        break missingId;
      }

      id = R.id.include_view_toolbar;
      View includeViewToolbar = rootView.findViewById(id);
      if (includeViewToolbar == null) {
        break missingId;
      }
      ViewToolbarBinding binding_includeViewToolbar = ViewToolbarBinding.bind(includeViewToolbar);

      id = R.id.inputSms;
      // InputSMSView comes from the app's sms.view package; the cast throws ClassCastException if
      // the layout puts another view type under this id.
      InputSMSView inputSms = (InputSMSView) rootView.findViewById(id);
      if (inputSms == null) {
        break missingId;
      }

      id = R.id.isin;
      TextView isin = (TextView) rootView.findViewById(id);
      if (isin == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = (TextView) rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.quantityLabel;
      TextView quantityLabel = (TextView) rootView.findViewById(id);
      if (quantityLabel == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingBar rating = (RatingBar) rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.sms;
      View sms = rootView.findViewById(id);
      if (sms == null) {
        break missingId;
      }
      // Same pattern as the two earlier includes: the view is found, wrapped by ViewGetSmsBinding,
      // and only the binding is kept.
      ViewGetSmsBinding binding_sms = ViewGetSmsBinding.bind(sms);

      id = R.id.totalLabel;
      TextView totalLabel = (TextView) rootView.findViewById(id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      TextView totalPrice = (TextView) rootView.findViewById(id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.validDate;
      TextView validDate = (TextView) rootView.findViewById(id);
      if (validDate == null) {
        break missingId;
      }

      id = R.id.volume;
      TextView volume = (TextView) rootView.findViewById(id);
      if (volume == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the three binding_ locals go in place of
      // the raw include views.
      return new FragmentOrderingBinding((RelativeLayout) rootView, bestPrice, bestPriceLabel,
          category, categoryTitle, binding_connectivityPanel, content, contentSms, ideaName,
          binding_includeViewToolbar, inputSms, isin, price, progressBar, quantityLabel, rating,
          binding_sms, totalLabel, totalPrice, validDate, volume);
    }
    // Names only the first missing id in the order checked above; with both price and volume
    // absent, the message names price, because the first break ends the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
