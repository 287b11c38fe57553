/*
 * Wraps the inflated fragment_idea_info layout so callers reach its child views through typed
 * final fields instead of repeated lookups. Both inflate overloads build the view tree and hand it
 * to bind. bind looks up every required child by id, stops at the first one that is null, and only
 * when all are present passes the whole set to the private constructor. A missing view raises a
 * NullPointerException naming that view's resource, so a returned binding has every field
 * non-null. The filterLayout field is itself a nested binding built from its own subtree, and the
 * instance holds no state beyond these references.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;
import com.pelvalin.septem.vcl.DotsSeekBar;

/**
 * Instances come only from bind, since the constructor is private; every field is final and
 * assigned once there, so the references cannot be swapped after construction.
 */
public final class FragmentIdeaInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as the RelativeLayout that bind
   * cast it to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout acitivityIdeaMatdaysBlock;

  @NonNull
  public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  @NonNull
  public final LinearLayout activityIdeaLayoutNameStars;

  @NonNull
  public final LinearLayout activityIdeaLayoutPercentTime;

  @NonNull
  public final DotsSeekBar calculatorSeekbar;

  /**
   * Holds a binding for the included filter block rather than a plain view; bind creates it from
   * the subtree found under R.id.filterLayout, so its own fields reach into that part of the tree.
   */
  @NonNull
  public final ViewFilterYieldBinding filterLayout;

  @NonNull
  public final TextView ideaCoupon;

  @NonNull
  public final TextView ideaDescription;

  @NonNull
  public final TextView ideaDuInfoLabel;

  @NonNull
  public final RelativeLayout ideaHeader;

  @NonNull
  public final ImageView ideaImage;

  @NonNull
  public final TextView ideaInvesting;

  @NonNull
  public final TextView ideaIsin;

  @NonNull
  public final LinearLayout ideaLayoutAttributes;

  @NonNull
  public final LinearLayout ideaLayoutGain;

  @NonNull
  public final LinearLayout ideaLayoutRatingStars;

  @NonNull
  public final TextView ideaName;

  @NonNull
  public final TextView ideaNdfl;

  @NonNull
  public final RelativeLayout ideaNdflLayout;

  @NonNull
  public final TextView ideaNearestPayment;

  @NonNull
  public final TextView ideaNkd;

  @NonNull
  public final TextView ideaNominal;

  @NonNull
  public final Button ideaOffer;

  @NonNull
  public final TextView ideaOfferPrice;

  @NonNull
  public final TextView ideaPaymentsPerYear;

  @NonNull
  public final TextView ideaPercent;

  @NonNull
  public final TextView ideaPlacement;

  @NonNull
  public final TextView ideaProfit;

  /**
   * Declared as AppCompatRatingBar while ratingTop is a plain RatingBar; each lookup result is
   * cast to the declared type, so the widget in the layout must be of that type or a subclass,
   * otherwise bind fails with a ClassCastException at that lookup.
   */
  @NonNull
  public final AppCompatRatingBar ideaRatingBottom;

  @NonNull
  public final TextView ideaSize;

  @NonNull
  public final TextView ideaTime;

  @NonNull
  public final TextView ideaType;

  @NonNull
  public final TextView ideaVolume;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView ratingBase;

  @NonNull
  public final RatingBar ratingTop;

  @NonNull
  public final TextView repaymentDate;

  @NonNull
  public final TextView repaymentDateTitle;

  @NonNull
  public final TextView repaymentDays;

  @NonNull
  public final TextView repaymentDaysTitle;

  /**
   * Typed as plain View, so any widget class under R.id.separator satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls it, after every lookup has returned non-null; the constructor itself does no
   * lookups or checks and simply stores what it is given.
   */
  private FragmentIdeaInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout acitivityIdeaMatdaysBlock,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
      @NonNull LinearLayout activityIdeaLayoutNameStars,
      @NonNull LinearLayout activityIdeaLayoutPercentTime,
      @NonNull DotsSeekBar calculatorSeekbar, @NonNull ViewFilterYieldBinding filterLayout,
      @NonNull TextView ideaCoupon, @NonNull TextView ideaDescription,
      @NonNull TextView ideaDuInfoLabel, @NonNull RelativeLayout ideaHeader,
      @NonNull ImageView ideaImage, @NonNull TextView ideaInvesting, @NonNull TextView ideaIsin,
      @NonNull LinearLayout ideaLayoutAttributes, @NonNull LinearLayout ideaLayoutGain,
      @NonNull LinearLayout ideaLayoutRatingStars, @NonNull TextView ideaName,
      @NonNull TextView ideaNdfl, @NonNull RelativeLayout ideaNdflLayout,
      @NonNull TextView ideaNearestPayment, @NonNull TextView ideaNkd,
      @NonNull TextView ideaNominal, @NonNull Button ideaOffer,
      @NonNull TextView ideaOfferPrice, @NonNull TextView ideaPaymentsPerYear,
      @NonNull TextView ideaPercent, @NonNull TextView ideaPlacement, @NonNull TextView ideaProfit,
      @NonNull AppCompatRatingBar ideaRatingBottom, @NonNull TextView ideaSize,
      @NonNull TextView ideaTime, @NonNull TextView ideaType, @NonNull TextView ideaVolume,
      @NonNull ProgressBar progress, @NonNull TextView ratingBase, @NonNull RatingBar ratingTop,
      @NonNull TextView repaymentDate, @NonNull TextView repaymentDateTitle,
      @NonNull TextView repaymentDays, @NonNull TextView repaymentDaysTitle,
      @NonNull View separator, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.acitivityIdeaMatdaysBlock = acitivityIdeaMatdaysBlock;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
    this.activityIdeaLayoutNameStars = activityIdeaLayoutNameStars;
    this.activityIdeaLayoutPercentTime = activityIdeaLayoutPercentTime;
    this.calculatorSeekbar = calculatorSeekbar;
    this.filterLayout = filterLayout;
    this.ideaCoupon = ideaCoupon;
    this.ideaDescription = ideaDescription;
    this.ideaDuInfoLabel = ideaDuInfoLabel;
    this.ideaHeader = ideaHeader;
    this.ideaImage = ideaImage;
    this.ideaInvesting = ideaInvesting;
    this.ideaIsin = ideaIsin;
    this.ideaLayoutAttributes = ideaLayoutAttributes;
    this.ideaLayoutGain = ideaLayoutGain;
    this.ideaLayoutRatingStars = ideaLayoutRatingStars;
    this.ideaName = ideaName;
    this.ideaNdfl = ideaNdfl;
    this.ideaNdflLayout = ideaNdflLayout;
    this.ideaNearestPayment = ideaNearestPayment;
    this.ideaNkd = ideaNkd;
    this.ideaNominal = ideaNominal;
    this.ideaOffer = ideaOffer;
    this.ideaOfferPrice = ideaOfferPrice;
    this.ideaPaymentsPerYear = ideaPaymentsPerYear;
    this.ideaPercent = ideaPercent;
    this.ideaPlacement = ideaPlacement;
    this.ideaProfit = ideaProfit;
    this.ideaRatingBottom = ideaRatingBottom;
    this.ideaSize = ideaSize;
    this.ideaTime = ideaTime;
    this.ideaType = ideaType;
    this.ideaVolume = ideaVolume;
    this.progress = progress;
    this.ratingBase = ratingBase;
    this.ratingTop = ratingTop;
    this.repaymentDate = repaymentDate;
    this.repaymentDateTitle = repaymentDateTitle;
    this.repaymentDays = repaymentDays;
    this.repaymentDaysTitle = repaymentDaysTitle;
    this.separator = separator;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same top-level view that bind received; every field refers to a view inside this
   * tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is left
   * unattached; same as calling the other overload with null and false.
   */
  @NonNull
  public static FragmentIdeaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the code calls parent.addView
   * directly and a null parent throws a NullPointerException there.
   */
  @NonNull
  public static FragmentIdeaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned View is the layout's own root; with true,
    // inflate would return parent instead and bind would search and cast the wrong view. Passing
    // parent still lets the inflater build the root's layout parameters for that container.
    View root = inflater.inflate(R.layout.fragment_idea_info, parent, false);
    // Attaching after inflation adds the same root that bind then receives, so the binding works
    // the same whether or not it is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree already holds the fragment_idea_info children, not only one made
   * by inflate here. The root itself must be a RelativeLayout because of the cast at the end, and
   * each required child must be found, or the method throws instead of returning.
   */
  @NonNull
  public static FragmentIdeaInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before its lookup, so a break carries the id of the view just found
    // missing. Order matters only for reporting: if ideaCoupon and toolbar are both absent, the
    // block is left at ideaCoupon with id holding R.id.ideaCoupon, and the toolbar lookup never
    // runs.
    missingId: {
      id = R.id.acitivity_idea_matdays_block;
      // findViewById searches the given view and all its descendants, so a match anywhere in the
      // tree counts, not only a direct child; if two views share an id, whichever is found first
      // is used.
      RelativeLayout acitivityIdeaMatdaysBlock = rootView.findViewById(R.id.acitivity_idea_matdays_block);
      if (acitivityIdeaMatdaysBlock == null) {
        break missingId;
      }

      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = rootView.findViewById(R.id.activity_buy_idea_two_connectivity_wrapper);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      id = R.id.activity_idea_layout_name_stars;
      LinearLayout activityIdeaLayoutNameStars = rootView.findViewById(R.id.activity_idea_layout_name_stars);
      if (activityIdeaLayoutNameStars == null) {
        break missingId;
      }

      id = R.id.activity_idea_layout_percent_time;
      LinearLayout activityIdeaLayoutPercentTime = rootView.findViewById(R.id.activity_idea_layout_percent_time);
      if (activityIdeaLayoutPercentTime == null) {
        break missingId;
      }

      id = R.id.calculatorSeekbar;
      DotsSeekBar calculatorSeekbar = rootView.findViewById(R.id.calculatorSeekbar);
      if (calculatorSeekbar == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      // Looked up as a plain View because only its subtree is needed; the next step hands it to
      // ViewFilterYieldBinding.bind, which builds the nested binding stored in filterLayout.
      View filterLayout = rootView.findViewById(R.id.filterLayout);
      if (filterLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so ViewFilterYieldBinding.bind always receives a
      // non-null view; this nested binding, not the raw view, is what the constructor receives.
      ViewFilterYieldBinding binding_filterLayout = ViewFilterYieldBinding.bind(filterLayout);

      id = R.id.ideaCoupon;
      TextView ideaCoupon = rootView.findViewById(R.id.ideaCoupon);
      if (ideaCoupon == null) {
        break missingId;
      }

      id = R.id.ideaDescription;
      TextView ideaDescription = rootView.findViewById(R.id.ideaDescription);
      if (ideaDescription == null) {
        break missingId;
      }

      id = R.id.ideaDuInfoLabel;
      TextView ideaDuInfoLabel = rootView.findViewById(R.id.ideaDuInfoLabel);
      if (ideaDuInfoLabel == null) {
        break missingId;
      }

      id = R.id.ideaHeader;
      RelativeLayout ideaHeader = rootView.findViewById(R.id.ideaHeader);
      if (ideaHeader == null) {
        break missingId;
      }

      id = R.id.ideaImage;
      ImageView ideaImage = rootView.findViewById(R.id.ideaImage);
      if (ideaImage == null) {
        break missingId;
      }

      id = R.id.ideaInvesting;
      TextView ideaInvesting = rootView.findViewById(R.id.ideaInvesting);
      if (ideaInvesting == null) {
        break missingId;
      }

      id = R.id.ideaIsin;
      TextView ideaIsin = rootView.findViewById(R.id.ideaIsin);
      if (ideaIsin == null) {
        break missingId;
      }

      id = R.id.ideaLayoutAttributes;
      LinearLayout ideaLayoutAttributes = rootView.findViewById(R.id.ideaLayoutAttributes);
      if (ideaLayoutAttributes == null) {
        break missingId;
      }

      id = R.id.ideaLayoutGain;
      LinearLayout ideaLayoutGain = rootView.findViewById(R.id.ideaLayoutGain);
      if (ideaLayoutGain == null) {
        break missingId;
      }

      id = R.id.ideaLayoutRatingStars;
      LinearLayout ideaLayoutRatingStars = rootView.findViewById(R.id.ideaLayoutRatingStars);
      if (ideaLayoutRatingStars == null) {
        break missingId;
      }

      id = R.id.ideaName;
      TextView ideaName = rootView.findViewById(R.id.ideaName);
      if (ideaName == null) {
        break missingId;
      }

      id = R.id.ideaNdfl;
      TextView ideaNdfl = rootView.findViewById(R.id.ideaNdfl);
      if (ideaNdfl == null) {
        break missingId;
      }

      id = R.id.ideaNdflLayout;
      RelativeLayout ideaNdflLayout = rootView.findViewById(R.id.ideaNdflLayout);
      if (ideaNdflLayout == null) {
        break missingId;
      }

      id = R.id.ideaNearestPayment;
      TextView ideaNearestPayment = rootView.findViewById(R.id.ideaNearestPayment);
      if (ideaNearestPayment == null) {
        break missingId;
      }

      id = R.id.ideaNkd;
      TextView ideaNkd = rootView.findViewById(R.id.ideaNkd);
      if (ideaNkd == null) {
        break missingId;
      }

      id = R.id.ideaNominal;
      TextView ideaNominal = rootView.findViewById(R.id.ideaNominal);
      if (ideaNominal == null) {
        break missingId;
      }

      id = R.id.ideaOffer;
      Button ideaOffer = rootView.findViewById(R.id.ideaOffer);
      if (ideaOffer == null) {
        break missingId;
      }

      id = R.id.ideaOfferPrice;
      TextView ideaOfferPrice = rootView.findViewById(R.id.ideaOfferPrice);
      if (ideaOfferPrice == null) {
        break missingId;
      }

      id = R.id.ideaPaymentsPerYear;
      TextView ideaPaymentsPerYear = rootView.findViewById(R.id.ideaPaymentsPerYear);
      if (ideaPaymentsPerYear == null) {
        break missingId;
      }

      id = R.id.ideaPercent;
      TextView ideaPercent = rootView.findViewById(R.id.ideaPercent);
      if (ideaPercent == null) {
        break missingId;
      }

      id = R.id.ideaPlacement;
      TextView ideaPlacement = rootView.findViewById(R.id.ideaPlacement);
      if (ideaPlacement == null) {
        break missingId;
      }

      id = R.id.ideaProfit;
      TextView ideaProfit = rootView.findViewById(R.id.ideaProfit);
      if (ideaProfit == null) {
        break missingId;
      }

      id = R.id.ideaRatingBottom;
      AppCompatRatingBar ideaRatingBottom = rootView.findViewById(R.id.ideaRatingBottom);
      if (ideaRatingBottom == null) {
        break missingId;
      }

      id = R.id.ideaSize;
      TextView ideaSize = rootView.findViewById(R.id.ideaSize);
      if (ideaSize == null) {
        break missingId;
      }

      id = R.id.ideaTime;
      TextView ideaTime = rootView.findViewById(R.id.ideaTime);
      if (ideaTime == null) {
        break missingId;
      }

      id = R.id.ideaType;
      TextView ideaType = rootView.findViewById(R.id.ideaType);
      if (ideaType == null) {
        break missingId;
      }

      id = R.id.ideaVolume;
      TextView ideaVolume = rootView.findViewById(R.id.ideaVolume);
      if (ideaVolume == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.ratingBase;
      TextView ratingBase = rootView.findViewById(R.id.ratingBase);
      if (ratingBase == null) {
        break missingId;
      }

      id = R.id.ratingTop;
      RatingBar ratingTop = rootView.findViewById(R.id.ratingTop);
      if (ratingTop == null) {
        break missingId;
      }

      id = R.id.repaymentDate;
      TextView repaymentDate = rootView.findViewById(R.id.repaymentDate);
      if (repaymentDate == null) {
        break missingId;
      }

      id = R.id.repaymentDateTitle;
      TextView repaymentDateTitle = rootView.findViewById(R.id.repaymentDateTitle);
      if (repaymentDateTitle == null) {
        break missingId;
      }

      id = R.id.repaymentDays;
      TextView repaymentDays = rootView.findViewById(R.id.repaymentDays);
      if (repaymentDays == null) {
        break missingId;
      }

      id = R.id.repaymentDaysTitle;
      TextView repaymentDaysTitle = rootView.findViewById(R.id.repaymentDaysTitle);
      if (repaymentDaysTitle == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(R.id.separator);
      if (separator == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = rootView.findViewById(R.id.swipeContainer);
      if (swipeContainer == null) {
        break missingId;
      }

      // Last required lookup; getting past its check means every view above was found.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root that is not a RelativeLayout
      // surfaces here as a ClassCastException rather than as a missing-view error, even when every
      // child was found.
      return new FragmentIdeaInfoBinding((RelativeLayout) rootView, acitivityIdeaMatdaysBlock,
          activityBuyIdeaTwoConnectivityWrapper, activityIdeaLayoutNameStars,
          activityIdeaLayoutPercentTime, calculatorSeekbar, binding_filterLayout, ideaCoupon,
          ideaDescription, ideaDuInfoLabel, ideaHeader, ideaImage, ideaInvesting, ideaIsin,
          ideaLayoutAttributes, ideaLayoutGain, ideaLayoutRatingStars, ideaName, ideaNdfl,
          ideaNdflLayout, ideaNearestPayment, ideaNkd, ideaNominal, ideaOffer, ideaOfferPrice,
          ideaPaymentsPerYear, ideaPercent, ideaPlacement, ideaProfit, ideaRatingBottom, ideaSize,
          ideaTime, ideaType, ideaVolume, progress, ratingBase, ratingTop, repaymentDate,
          repaymentDateTitle, repaymentDays, repaymentDaysTitle, separator, swipeContainer,
          toolbar);
    }
    // getResourceName gives the full name, for example "com.pelvalin.septem:id/ideaCoupon", so the
    // message names the missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, since the block ends by returning; throwing here means no
    // partly filled binding is ever handed out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
