/*
 * Binds the views of the fragment_initial_offering_idea_info layout to typed final fields, so
 * callers read each widget without doing their own ID lookups. An instance comes from one of the
 * two inflate overloads or from bind on a view that is already inflated. Both inflate overloads
 * end in bind. bind looks up every required ID under the root and builds the object only when all
 * of them are found. A missing view makes bind throw, and a root that is not a RelativeLayout
 * fails the final cast, so no partial binding is ever returned.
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

/**
 * Holds one reference per required view. Each field is set once in the private constructor and
 * never reassigned, so a binding stays tied to the view tree it was built from.
 */
public final class FragmentInitialOfferingIdeaInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as RelativeLayout, the type
   * that bind casts the root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  @NonNull
  public final LinearLayout activityIdeaLayoutNameStars;

  @NonNull
  public final LinearLayout activityIdeaLayoutPercentTime;

  /**
   * Holds a nested binding for an included subtree rather than a raw view, so its inner widgets
   * are reached through this object and its root through filterLayout.getRoot().
   */
  @NonNull
  public final ViewFilterYieldBinding filterLayout;

  @NonNull
  public final Button ideaBid;

  @NonNull
  public final TextView ideaClosing;

  @NonNull
  public final TextView ideaClosingCountdown;

  @NonNull
  public final LinearLayout ideaClosingLayout;

  @NonNull
  public final TextView ideaCouponValues;

  @NonNull
  public final TextView ideaDescription;

  @NonNull
  public final LinearLayout ideaDescriptionLayout;

  @NonNull
  public final TextView ideaDuInfoLabel;

  @NonNull
  public final RelativeLayout ideaHeader;

  @NonNull
  public final ImageView ideaImage;

  @NonNull
  public final TextView ideaIndustry;

  @NonNull
  public final TextView ideaInstructions;

  @NonNull
  public final LinearLayout ideaInstructionsLayout;

  @NonNull
  public final LinearLayout ideaLayoutAttributes;

  @NonNull
  public final LinearLayout ideaLayoutRatingStars;

  @NonNull
  public final TextView ideaName;

  @NonNull
  public final TextView ideaNominal;

  @NonNull
  public final TextView ideaPercent;

  @NonNull
  public final TextView ideaPeriod;

  @NonNull
  public final TextView ideaPlacement;

  /**
   * Declared as AppCompatRatingBar, so the view found under this ID must be that class or a
   * subclass of it, a stricter need than ratingTop's.
   */
  @NonNull
  public final AppCompatRatingBar ideaRatingBottom;

  @NonNull
  public final TextView ideaRegNo;

  @NonNull
  public final TextView ideaTime;

  @NonNull
  public final TextView ideaVolume;

  @NonNull
  public final TextView infoLink;

  @NonNull
  public final TextView issuer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView ratingBase;

  @NonNull
  public final LinearLayout ratingLayout;

  /**
   * Typed as the framework RatingBar, and AppCompatRatingBar extends RatingBar, so a view of
   * either class is accepted here.
   */
  @NonNull
  public final RatingBar ratingTop;

  @NonNull
  public final TextView repaymentDate;

  @NonNull
  public final TextView repaymentDateTitle;

  /**
   * Typed only as View, so this ID may sit on any widget class without a cast failing in bind.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  private FragmentInitialOfferingIdeaInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
      @NonNull LinearLayout activityIdeaLayoutNameStars,
      @NonNull LinearLayout activityIdeaLayoutPercentTime, @NonNull ViewFilterYieldBinding filterLayout,
      @NonNull Button ideaBid, @NonNull TextView ideaClosing,
      @NonNull TextView ideaClosingCountdown, @NonNull LinearLayout ideaClosingLayout,
      @NonNull TextView ideaCouponValues, @NonNull TextView ideaDescription,
      @NonNull LinearLayout ideaDescriptionLayout, @NonNull TextView ideaDuInfoLabel,
      @NonNull RelativeLayout ideaHeader, @NonNull ImageView ideaImage,
      @NonNull TextView ideaIndustry, @NonNull TextView ideaInstructions,
      @NonNull LinearLayout ideaInstructionsLayout, @NonNull LinearLayout ideaLayoutAttributes,
      @NonNull LinearLayout ideaLayoutRatingStars, @NonNull TextView ideaName,
      @NonNull TextView ideaNominal, @NonNull TextView ideaPercent, @NonNull TextView ideaPeriod,
      @NonNull TextView ideaPlacement, @NonNull AppCompatRatingBar ideaRatingBottom,
      @NonNull TextView ideaRegNo, @NonNull TextView ideaTime, @NonNull TextView ideaVolume,
      @NonNull TextView infoLink, @NonNull TextView issuer, @NonNull ProgressBar progress,
      @NonNull TextView ratingBase, @NonNull LinearLayout ratingLayout,
      @NonNull RatingBar ratingTop, @NonNull TextView repaymentDate,
      @NonNull TextView repaymentDateTitle, @NonNull View separator,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull Toolbar toolbar) {
    // Only stores references; no lookups or checks happen here.
    this.rootView = rootView;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
    this.activityIdeaLayoutNameStars = activityIdeaLayoutNameStars;
    this.activityIdeaLayoutPercentTime = activityIdeaLayoutPercentTime;
    this.filterLayout = filterLayout;
    this.ideaBid = ideaBid;
    this.ideaClosing = ideaClosing;
    this.ideaClosingCountdown = ideaClosingCountdown;
    this.ideaClosingLayout = ideaClosingLayout;
    this.ideaCouponValues = ideaCouponValues;
    this.ideaDescription = ideaDescription;
    this.ideaDescriptionLayout = ideaDescriptionLayout;
    this.ideaDuInfoLabel = ideaDuInfoLabel;
    this.ideaHeader = ideaHeader;
    this.ideaImage = ideaImage;
    this.ideaIndustry = ideaIndustry;
    this.ideaInstructions = ideaInstructions;
    this.ideaInstructionsLayout = ideaInstructionsLayout;
    this.ideaLayoutAttributes = ideaLayoutAttributes;
    this.ideaLayoutRatingStars = ideaLayoutRatingStars;
    this.ideaName = ideaName;
    this.ideaNominal = ideaNominal;
    this.ideaPercent = ideaPercent;
    this.ideaPeriod = ideaPeriod;
    this.ideaPlacement = ideaPlacement;
    this.ideaRatingBottom = ideaRatingBottom;
    this.ideaRegNo = ideaRegNo;
    this.ideaTime = ideaTime;
    this.ideaVolume = ideaVolume;
    this.infoLink = infoLink;
    this.issuer = issuer;
    this.progress = progress;
    this.ratingBase = ratingBase;
    this.ratingLayout = ratingLayout;
    this.ratingTop = ratingTop;
    this.repaymentDate = repaymentDate;
    this.repaymentDateTitle = repaymentDateTitle;
    this.separator = separator;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same view that was passed to bind, not a parent it may have been attached to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitialOfferingIdeaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root is inflated without a parent to supply layout params
    // and is left unattached, so the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitialOfferingIdeaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand below. With true,
    // LayoutInflater returns the parent instead of the layout's root, and bind needs the root to
    // cast it and search beneath it.
    View root = inflater.inflate(R.layout.fragment_initial_offering_idea_info, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Root is attached before bind runs, so a missing view still throws with the inflated tree
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentInitialOfferingIdeaInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Each successful path returns from inside this block, so the code after it runs only after a
    // break.
    missingId: {
      // Lookups run in field order and stop at the first miss. For example, if both ideaBid and
      // toolbar are absent, the error names ideaBid, because its check comes first.
      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      // findViewById searches rootView and all its descendants, so the view may sit at any depth
      // as long as it is under this root.
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = rootView.findViewById(id);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      id = R.id.activity_idea_layout_name_stars;
      LinearLayout activityIdeaLayoutNameStars = rootView.findViewById(id);
      if (activityIdeaLayoutNameStars == null) {
        break missingId;
      }

      id = R.id.activity_idea_layout_percent_time;
      LinearLayout activityIdeaLayoutPercentTime = rootView.findViewById(id);
      if (activityIdeaLayoutPercentTime == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      // Fetched as a plain View because the binding, not the view, is what gets stored.
      View filterLayout = rootView.findViewById(id);
      if (filterLayout == null) {
        break missingId;
      }
      // Built before the remaining IDs are checked, so the nested binding exists even if a later
      // lookup breaks out of the block.
      ViewFilterYieldBinding binding_filterLayout = ViewFilterYieldBinding.bind(filterLayout);

      id = R.id.ideaBid;
      // The generic findViewById result is cast to the declared local type here. A view with this
      // ID but an unrelated class throws ClassCastException instead of taking the null path.
      Button ideaBid = rootView.findViewById(id);
      if (ideaBid == null) {
        break missingId;
      }

      id = R.id.ideaClosing;
      TextView ideaClosing = rootView.findViewById(id);
      if (ideaClosing == null) {
        break missingId;
      }

      id = R.id.ideaClosingCountdown;
      TextView ideaClosingCountdown = rootView.findViewById(id);
      if (ideaClosingCountdown == null) {
        break missingId;
      }

      id = R.id.ideaClosingLayout;
      LinearLayout ideaClosingLayout = rootView.findViewById(id);
      if (ideaClosingLayout == null) {
        break missingId;
      }

      id = R.id.ideaCouponValues;
      TextView ideaCouponValues = rootView.findViewById(id);
      if (ideaCouponValues == null) {
        break missingId;
      }

      id = R.id.ideaDescription;
      TextView ideaDescription = rootView.findViewById(id);
      if (ideaDescription == null) {
        break missingId;
      }

      id = R.id.ideaDescriptionLayout;
      LinearLayout ideaDescriptionLayout = rootView.findViewById(id);
      if (ideaDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.ideaDuInfoLabel;
      TextView ideaDuInfoLabel = rootView.findViewById(id);
      if (ideaDuInfoLabel == null) {
        break missingId;
      }

      id = R.id.ideaHeader;
      RelativeLayout ideaHeader = rootView.findViewById(id);
      if (ideaHeader == null) {
        break missingId;
      }

      id = R.id.ideaImage;
      ImageView ideaImage = rootView.findViewById(id);
      if (ideaImage == null) {
        break missingId;
      }

      id = R.id.ideaIndustry;
      TextView ideaIndustry = rootView.findViewById(id);
      if (ideaIndustry == null) {
        break missingId;
      }

      id = R.id.ideaInstructions;
      TextView ideaInstructions = rootView.findViewById(id);
      if (ideaInstructions == null) {
        break missingId;
      }

      id = R.id.ideaInstructionsLayout;
      LinearLayout ideaInstructionsLayout = rootView.findViewById(id);
      if (ideaInstructionsLayout == null) {
        break missingId;
      }

      id = R.id.ideaLayoutAttributes;
      LinearLayout ideaLayoutAttributes = rootView.findViewById(id);
      if (ideaLayoutAttributes == null) {
        break missingId;
      }

      id = R.id.ideaLayoutRatingStars;
      LinearLayout ideaLayoutRatingStars = rootView.findViewById(id);
      if (ideaLayoutRatingStars == null) {
        break missingId;
      }

      id = R.id.ideaName;
      TextView ideaName = rootView.findViewById(id);
      if (ideaName == null) {
        break missingId;
      }

      id = R.id.ideaNominal;
      TextView ideaNominal = rootView.findViewById(id);
      if (ideaNominal == null) {
        break missingId;
      }

      id = R.id.ideaPercent;
      TextView ideaPercent = rootView.findViewById(id);
      if (ideaPercent == null) {
        break missingId;
      }

      id = R.id.ideaPeriod;
      TextView ideaPeriod = rootView.findViewById(id);
      if (ideaPeriod == null) {
        break missingId;
      }

      id = R.id.ideaPlacement;
      TextView ideaPlacement = rootView.findViewById(id);
      if (ideaPlacement == null) {
        break missingId;
      }

      id = R.id.ideaRatingBottom;
      // Cast to AppCompatRatingBar on assignment, so a plain RatingBar carrying this ID fails here
      // even though it is non-null.
      AppCompatRatingBar ideaRatingBottom = rootView.findViewById(id);
      if (ideaRatingBottom == null) {
        break missingId;
      }

      id = R.id.ideaRegNo;
      TextView ideaRegNo = rootView.findViewById(id);
      if (ideaRegNo == null) {
        break missingId;
      }

      id = R.id.ideaTime;
      TextView ideaTime = rootView.findViewById(id);
      if (ideaTime == null) {
        break missingId;
      }

      id = R.id.ideaVolume;
      TextView ideaVolume = rootView.findViewById(id);
      if (ideaVolume == null) {
        break missingId;
      }

      id = R.id.infoLink;
      TextView infoLink = rootView.findViewById(id);
      if (infoLink == null) {
        break missingId;
      }

      id = R.id.issuer;
      TextView issuer = rootView.findViewById(id);
      if (issuer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.ratingBase;
      TextView ratingBase = rootView.findViewById(id);
      if (ratingBase == null) {
        break missingId;
      }

      id = R.id.ratingLayout;
      LinearLayout ratingLayout = rootView.findViewById(id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.ratingTop;
      RatingBar ratingTop = rootView.findViewById(id);
      if (ratingTop == null) {
        break missingId;
      }

      id = R.id.repaymentDate;
      TextView repaymentDate = rootView.findViewById(id);
      if (repaymentDate == null) {
        break missingId;
      }

      id = R.id.repaymentDateTitle;
      TextView repaymentDateTitle = rootView.findViewById(id);
      if (repaymentDateTitle == null) {
        break missingId;
      }

      id = R.id.separator;
      // Needs no particular class, so only absence can end the block at this step.
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      // A view of a class other than SwipeRefreshLayout or its subclasses fails on this assignment
      // rather than at the null check.
      SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Toolbar here is the androidx appcompat widget, not the framework one, so the layout must
      // use that class for the cast to succeed.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast makes a root of any type other than
      // RelativeLayout throw ClassCastException at this point, after the filterLayout binding has
      // already been built.
      return new FragmentInitialOfferingIdeaInfoBinding((RelativeLayout) rootView,
          activityBuyIdeaTwoConnectivityWrapper, activityIdeaLayoutNameStars,
          activityIdeaLayoutPercentTime, binding_filterLayout, ideaBid, ideaClosing,
          ideaClosingCountdown, ideaClosingLayout, ideaCouponValues, ideaDescription,
          ideaDescriptionLayout, ideaDuInfoLabel, ideaHeader, ideaImage, ideaIndustry,
          ideaInstructions, ideaInstructionsLayout, ideaLayoutAttributes, ideaLayoutRatingStars,
          ideaName, ideaNominal, ideaPercent, ideaPeriod, ideaPlacement, ideaRatingBottom, ideaRegNo,
          ideaTime, ideaVolume, infoLink, issuer, progress, ratingBase, ratingLayout, ratingTop,
          repaymentDate, repaymentDateTitle, separator, swipeContainer, toolbar);
    }
    // Converts the numeric id into a readable name of the form "package:type/entry". For example,
    // a missing ideaBid gives "Missing required view with ID: com.pelvalin.septem:id/ideaBid".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception at bind time means no caller ever holds a binding with a null
    // field. The exception carries the resource name rather than the raw integer ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
