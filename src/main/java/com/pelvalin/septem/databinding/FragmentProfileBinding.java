/*
 * Holds typed, final references to the 52 views of the fragment_profile layout plus its top
 * ConstraintLayout, and builds them from a view tree. The inflate overloads turn the layout
 * resource into that tree, optionally add it to a parent, and pass the root to bind. bind looks
 * each id up beneath the root in declaration order, then either calls the private constructor with
 * all of them or throws naming the first id that has no view. After construction nothing changes:
 * callers read views through the fields, and getRoot hands back the tree's top view.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

/**
 * Implements ViewBinding so generic code can fetch the top view through getRoot without knowing
 * this type. Instances come only from bind, since the constructor is private.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Same object bind received, cast to ConstraintLayout; it stays private and is exposed through
   * getRoot, which fixes that method's return type to this class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group draws nothing itself and changes the visibility of the views it lists
   * together, so one call on it shows or hides that whole set.
   */
  @NonNull
  public final Group demoAccountLayout;

  @NonNull
  public final TextView demoProfileTitle;

  /**
   * Guidelines are invisible positioning anchors that other views constrain to. They are looked up
   * and kept like any other view, so a layout without this id fails bind.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline50;

  @NonNull
  public final Guideline guidelineDemo;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final View imageLine;

  /**
   * Clickable areas are plain Views rather than buttons. This class registers no listeners on
   * them, so click handling is attached by whatever code reads these fields.
   */
  @NonNull
  public final View logoutClickableArea;

  @NonNull
  public final View logoutClickableAreaLine;

  /**
   * Typed as ScrollView, so the layout must declare a ScrollView or subclass at
   * main_account_layout. Otherwise bind fails with ClassCastException rather than the missing-id
   * exception.
   */
  @NonNull
  public final ScrollView mainAccountLayout;

  @NonNull
  public final ImageView personImage;

  /**
   * Several views come in pairs whose second member carries a Pnd suffix, as this one does with
   * personImage. Both halves are required and bound independently, so removing either id from the
   * layout breaks bind.
   */
  @NonNull
  public final ImageView personImagePnd;

  @NonNull
  public final View profileBankaccountsClickableArea;

  @NonNull
  public final ImageView profileBankaccountsImage;

  @NonNull
  public final View profileBankaccountsLine;

  @NonNull
  public final Button profileButtonSigninAsClient;

  @NonNull
  public final TextView profileChangePin;

  @NonNull
  public final View profileChangePinLine;

  @NonNull
  public final View profileClientInfoClickableArea;

  @NonNull
  public final Group profileClientInfoClickableAreaContent;

  @NonNull
  public final View profileClientInfoClickableAreaPnd;

  @NonNull
  public final View profileClientInfoLine;

  /**
   * As with any Group, a visibility set directly on a view it references is overridden by the
   * Group's own visibility. Toggle the Group, not its members.
   */
  @NonNull
  public final Group profileClientPndInfoLayout;

  @NonNull
  public final View profileDocumentsClickableArea;

  @NonNull
  public final View profileDocumentsClickableAreaLine;

  @NonNull
  public final TextView profilePndInProgressLabel;

  @NonNull
  public final TextView profilePndWarningText1;

  @NonNull
  public final TextView profilePndWarningText2;

  @NonNull
  public final TextView profilePndWarningText3;

  @NonNull
  public final View profilePromocodeClickableArea;

  @NonNull
  public final View profilePromocodeClickableAreaLine;

  @NonNull
  public final TextView profileSupport;

  @NonNull
  public final View profileSupportClickableArea;

  /**
   * Demo-suffixed areas are separate views from their unsuffixed counterparts, each with its own
   * id and field. A listener or visibility set on one does not apply to the other.
   */
  @NonNull
  public final View profileSupportClickableAreaDemo;

  @NonNull
  public final View profileSupportClickableAreaLine;

  @NonNull
  public final ImageView profileSupportIcon;

  @NonNull
  public final View profileSupportLine;

  @NonNull
  public final TextView profileUserNameTv;

  @NonNull
  public final TextView profileUserNameTvPnd;

  @NonNull
  public final TextView profileUserPhoneTv;

  @NonNull
  public final TextView profileUserPhoneTvPnd;

  /**
   * Space is a lightweight View that takes room in the layout but draws nothing. Like the others,
   * it must exist under the id space.
   */
  @NonNull
  public final Space space;

  /**
   * SwipeRefreshLayout wraps one scrollable child and shows the pull-to-refresh spinner. This
   * holder only stores the reference, so refresh listeners and state are set by whoever reads the
   * field.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final View termsOfServiceLine;

  @NonNull
  public final TextView termsOfServiceTv;

  @NonNull
  public final TextView tutorial;

  @NonNull
  public final View tutorialClickableArea;

  @NonNull
  public final View tutorialClickableAreaDemo;

  @NonNull
  public final View tutorialClickableAreaLine;

  @NonNull
  public final ImageView tutorialIcon;

  @NonNull
  public final View tutorialLine;

  /**
   * Only stores its arguments and performs no lookups or checks. The argument order must match
   * bind's call exactly, because many parameters share the type View and a swap would compile yet
   * wire the wrong view to a field.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView, @NonNull Group demoAccountLayout,
      @NonNull TextView demoProfileTitle, @NonNull Guideline guideline,
      @NonNull Guideline guideline50, @NonNull Guideline guidelineDemo, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull View imageLine, @NonNull View logoutClickableArea,
      @NonNull View logoutClickableAreaLine, @NonNull ScrollView mainAccountLayout,
      @NonNull ImageView personImage, @NonNull ImageView personImagePnd,
      @NonNull View profileBankaccountsClickableArea, @NonNull ImageView profileBankaccountsImage,
      @NonNull View profileBankaccountsLine, @NonNull Button profileButtonSigninAsClient,
      @NonNull TextView profileChangePin, @NonNull View profileChangePinLine,
      @NonNull View profileClientInfoClickableArea,
      @NonNull Group profileClientInfoClickableAreaContent,
      @NonNull View profileClientInfoClickableAreaPnd, @NonNull View profileClientInfoLine,
      @NonNull Group profileClientPndInfoLayout, @NonNull View profileDocumentsClickableArea,
      @NonNull View profileDocumentsClickableAreaLine, @NonNull TextView profilePndInProgressLabel,
      @NonNull TextView profilePndWarningText1, @NonNull TextView profilePndWarningText2,
      @NonNull TextView profilePndWarningText3, @NonNull View profilePromocodeClickableArea,
      @NonNull View profilePromocodeClickableAreaLine, @NonNull TextView profileSupport,
      @NonNull View profileSupportClickableArea, @NonNull View profileSupportClickableAreaDemo,
      @NonNull View profileSupportClickableAreaLine, @NonNull ImageView profileSupportIcon,
      @NonNull View profileSupportLine, @NonNull TextView profileUserNameTv,
      @NonNull TextView profileUserNameTvPnd, @NonNull TextView profileUserPhoneTv,
      @NonNull TextView profileUserPhoneTvPnd, @NonNull Space space,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull View termsOfServiceLine,
      @NonNull TextView termsOfServiceTv, @NonNull TextView tutorial,
      @NonNull View tutorialClickableArea, @NonNull View tutorialClickableAreaDemo,
      @NonNull View tutorialClickableAreaLine, @NonNull ImageView tutorialIcon,
      @NonNull View tutorialLine) {
    this.rootView = rootView;
    this.demoAccountLayout = demoAccountLayout;
    this.demoProfileTitle = demoProfileTitle;
    this.guideline = guideline;
    this.guideline50 = guideline50;
    this.guidelineDemo = guidelineDemo;
    this.image1 = image1;
    this.image2 = image2;
    this.imageLine = imageLine;
    this.logoutClickableArea = logoutClickableArea;
    this.logoutClickableAreaLine = logoutClickableAreaLine;
    this.mainAccountLayout = mainAccountLayout;
    this.personImage = personImage;
    this.personImagePnd = personImagePnd;
    this.profileBankaccountsClickableArea = profileBankaccountsClickableArea;
    this.profileBankaccountsImage = profileBankaccountsImage;
    this.profileBankaccountsLine = profileBankaccountsLine;
    this.profileButtonSigninAsClient = profileButtonSigninAsClient;
    this.profileChangePin = profileChangePin;
    this.profileChangePinLine = profileChangePinLine;
    this.profileClientInfoClickableArea = profileClientInfoClickableArea;
    this.profileClientInfoClickableAreaContent = profileClientInfoClickableAreaContent;
    this.profileClientInfoClickableAreaPnd = profileClientInfoClickableAreaPnd;
    this.profileClientInfoLine = profileClientInfoLine;
    this.profileClientPndInfoLayout = profileClientPndInfoLayout;
    this.profileDocumentsClickableArea = profileDocumentsClickableArea;
    this.profileDocumentsClickableAreaLine = profileDocumentsClickableAreaLine;
    this.profilePndInProgressLabel = profilePndInProgressLabel;
    this.profilePndWarningText1 = profilePndWarningText1;
    this.profilePndWarningText2 = profilePndWarningText2;
    this.profilePndWarningText3 = profilePndWarningText3;
    this.profilePromocodeClickableArea = profilePromocodeClickableArea;
    this.profilePromocodeClickableAreaLine = profilePromocodeClickableAreaLine;
    this.profileSupport = profileSupport;
    this.profileSupportClickableArea = profileSupportClickableArea;
    this.profileSupportClickableAreaDemo = profileSupportClickableAreaDemo;
    this.profileSupportClickableAreaLine = profileSupportClickableAreaLine;
    this.profileSupportIcon = profileSupportIcon;
    this.profileSupportLine = profileSupportLine;
    this.profileUserNameTv = profileUserNameTv;
    this.profileUserNameTvPnd = profileUserNameTvPnd;
    this.profileUserPhoneTv = profileUserPhoneTv;
    this.profileUserPhoneTvPnd = profileUserPhoneTvPnd;
    this.space = space;
    this.swipeContainer = swipeContainer;
    this.termsOfServiceLine = termsOfServiceLine;
    this.termsOfServiceTv = termsOfServiceTv;
    this.tutorial = tutorial;
    this.tutorialClickableArea = tutorialClickableArea;
    this.tutorialClickableAreaDemo = tutorialClickableAreaDemo;
    this.tutorialClickableAreaLine = tutorialClickableAreaLine;
    this.tutorialIcon = tutorialIcon;
    this.tutorialLine = tutorialLine;
  }

  /**
   * Returns the same object bind received, never a new lookup, with its type narrowed from View to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. The root is inflated detached, so its layout params are not
   * derived from any container, and the caller must add it somewhere itself.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since it is dereferenced
   * at addView.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build the root's layout params from it, while false
    // keeps the inflater from attaching. Any attachment happens on the next line instead, so bind
    // always receives the layout's own root rather than the parent the inflater would return.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView. If a view is missing, the exception is thrown with the root already
    // attached to parent.
    return bind(root);
  }

  /**
   * Works on any already-built tree, including one inflated elsewhere. rootView itself must be a
   * ConstraintLayout, or the cast at construction throws ClassCastException, which can only happen
   * after all 52 lookups succeed.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found ends the block with its id.
    int id;
    // Each failed lookup breaks out with id still holding that view's id. The only normal exit
    // from the block is its return, so reaching the code after the block always means a view was
    // missing.
    missingId: {
      // id is assigned before every lookup, which also makes it definitely assigned when the code
      // after the block reads it.
      id = R.id.demo_account_layout;
      // findViewById searches rootView and its descendants; if two views share an id, the one
      // found first is bound. The cast throws ClassCastException when the view found is not a
      // Group.
      Group demoAccountLayout = (Group) rootView.findViewById(id);
      if (demoAccountLayout == null) {
        break missingId;
      }

      id = R.id.demo_profile_title;
      TextView demoProfileTitle = (TextView) rootView.findViewById(id);
      if (demoProfileTitle == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline50;
      Guideline guideline50 = (Guideline) rootView.findViewById(id);
      if (guideline50 == null) {
        break missingId;
      }

      id = R.id.guideline_demo;
      Guideline guidelineDemo = (Guideline) rootView.findViewById(id);
      if (guidelineDemo == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = (ImageView) rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = (ImageView) rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image_line;
      // Lines and clickable areas are typed plain View, so no cast is made and any view class at
      // this id is accepted.
      View imageLine = rootView.findViewById(id);
      if (imageLine == null) {
        break missingId;
      }

      id = R.id.logout_clickable_area;
      View logoutClickableArea = rootView.findViewById(id);
      if (logoutClickableArea == null) {
        break missingId;
      }

      id = R.id.logout_clickable_area_line;
      View logoutClickableAreaLine = rootView.findViewById(id);
      if (logoutClickableAreaLine == null) {
        break missingId;
      }

      id = R.id.main_account_layout;
      ScrollView mainAccountLayout = (ScrollView) rootView.findViewById(id);
      if (mainAccountLayout == null) {
        break missingId;
      }

      id = R.id.person_image;
      ImageView personImage = (ImageView) rootView.findViewById(id);
      if (personImage == null) {
        break missingId;
      }

      id = R.id.person_image_pnd;
      ImageView personImagePnd = (ImageView) rootView.findViewById(id);
      if (personImagePnd == null) {
        break missingId;
      }

      id = R.id.profile_bankaccounts_clickable_area;
      View profileBankaccountsClickableArea = rootView.findViewById(id);
      if (profileBankaccountsClickableArea == null) {
        break missingId;
      }

      id = R.id.profile_bankaccounts_image;
      ImageView profileBankaccountsImage = (ImageView) rootView.findViewById(id);
      if (profileBankaccountsImage == null) {
        break missingId;
      }

      id = R.id.profile_bankaccounts_line;
      View profileBankaccountsLine = rootView.findViewById(id);
      if (profileBankaccountsLine == null) {
        break missingId;
      }

      id = R.id.profile_button_signin_as_client;
      Button profileButtonSigninAsClient = (Button) rootView.findViewById(id);
      if (profileButtonSigninAsClient == null) {
        break missingId;
      }

      id = R.id.profile_change_pin;
      TextView profileChangePin = (TextView) rootView.findViewById(id);
      if (profileChangePin == null) {
        break missingId;
      }

      id = R.id.profile_change_pin_line;
      View profileChangePinLine = rootView.findViewById(id);
      if (profileChangePinLine == null) {
        break missingId;
      }

      id = R.id.profile_client_info_clickable_area;
      View profileClientInfoClickableArea = rootView.findViewById(id);
      if (profileClientInfoClickableArea == null) {
        break missingId;
      }

      id = R.id.profile_client_info_clickable_area_content;
      Group profileClientInfoClickableAreaContent = (Group) rootView.findViewById(id);
      if (profileClientInfoClickableAreaContent == null) {
        break missingId;
      }

      id = R.id.profile_client_info_clickable_area_pnd;
      View profileClientInfoClickableAreaPnd = rootView.findViewById(id);
      if (profileClientInfoClickableAreaPnd == null) {
        break missingId;
      }

      id = R.id.profile_client_info_line;
      View profileClientInfoLine = rootView.findViewById(id);
      if (profileClientInfoLine == null) {
        break missingId;
      }

      id = R.id.profile_client_pnd_info_layout;
      Group profileClientPndInfoLayout = (Group) rootView.findViewById(id);
      if (profileClientPndInfoLayout == null) {
        break missingId;
      }

      id = R.id.profile_documents_clickable_area;
      View profileDocumentsClickableArea = rootView.findViewById(id);
      if (profileDocumentsClickableArea == null) {
        break missingId;
      }

      id = R.id.profile_documents_clickable_area_line;
      View profileDocumentsClickableAreaLine = rootView.findViewById(id);
      if (profileDocumentsClickableAreaLine == null) {
        break missingId;
      }

      id = R.id.profile_pnd_in_progress_label;
      TextView profilePndInProgressLabel = (TextView) rootView.findViewById(id);
      if (profilePndInProgressLabel == null) {
        break missingId;
      }

      id = R.id.profile_pnd_warning_text1;
      TextView profilePndWarningText1 = (TextView) rootView.findViewById(id);
      if (profilePndWarningText1 == null) {
        break missingId;
      }

      id = R.id.profile_pnd_warning_text2;
      TextView profilePndWarningText2 = (TextView) rootView.findViewById(id);
      if (profilePndWarningText2 == null) {
        break missingId;
      }

      id = R.id.profile_pnd_warning_text3;
      TextView profilePndWarningText3 = (TextView) rootView.findViewById(id);
      if (profilePndWarningText3 == null) {
        break missingId;
      }

      id = R.id.profile_promocode_clickable_area;
      View profilePromocodeClickableArea = rootView.findViewById(id);
      if (profilePromocodeClickableArea == null) {
        break missingId;
      }

      id = R.id.profile_promocode_clickable_area_line;
      View profilePromocodeClickableAreaLine = rootView.findViewById(id);
      if (profilePromocodeClickableAreaLine == null) {
        break missingId;
      }

      id = R.id.profile_support;
      TextView profileSupport = (TextView) rootView.findViewById(id);
      if (profileSupport == null) {
        break missingId;
      }

      id = R.id.profile_support_clickable_area;
      View profileSupportClickableArea = rootView.findViewById(id);
      if (profileSupportClickableArea == null) {
        break missingId;
      }

      id = R.id.profile_support_clickable_area_demo;
      View profileSupportClickableAreaDemo = rootView.findViewById(id);
      if (profileSupportClickableAreaDemo == null) {
        break missingId;
      }

      id = R.id.profile_support_clickable_area_line;
      View profileSupportClickableAreaLine = rootView.findViewById(id);
      if (profileSupportClickableAreaLine == null) {
        break missingId;
      }

      id = R.id.profile_support_icon;
      ImageView profileSupportIcon = (ImageView) rootView.findViewById(id);
      if (profileSupportIcon == null) {
        break missingId;
      }

      id = R.id.profile_support_line;
      View profileSupportLine = rootView.findViewById(id);
      if (profileSupportLine == null) {
        break missingId;
      }

      id = R.id.profile_user_name_tv;
      TextView profileUserNameTv = (TextView) rootView.findViewById(id);
      if (profileUserNameTv == null) {
        break missingId;
      }

      id = R.id.profile_user_name_tv_pnd;
      TextView profileUserNameTvPnd = (TextView) rootView.findViewById(id);
      if (profileUserNameTvPnd == null) {
        break missingId;
      }

      id = R.id.profile_user_phone_tv;
      TextView profileUserPhoneTv = (TextView) rootView.findViewById(id);
      if (profileUserPhoneTv == null) {
        break missingId;
      }

      id = R.id.profile_user_phone_tv_pnd;
      TextView profileUserPhoneTvPnd = (TextView) rootView.findViewById(id);
      if (profileUserPhoneTvPnd == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      // Worked example: if the layout lacked swipe_container but had every earlier id, the 43
      // lookups before this one succeed and this one yields null. id stays R.id.swipe_container
      // and bind throws naming it; later ids such as tutorial are never checked.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.terms_of_service_line;
      View termsOfServiceLine = rootView.findViewById(id);
      if (termsOfServiceLine == null) {
        break missingId;
      }

      id = R.id.terms_of_service_tv;
      TextView termsOfServiceTv = (TextView) rootView.findViewById(id);
      if (termsOfServiceTv == null) {
        break missingId;
      }

      id = R.id.tutorial;
      TextView tutorial = (TextView) rootView.findViewById(id);
      if (tutorial == null) {
        break missingId;
      }

      id = R.id.tutorial_clickable_area;
      View tutorialClickableArea = rootView.findViewById(id);
      if (tutorialClickableArea == null) {
        break missingId;
      }

      id = R.id.tutorial_clickable_area_demo;
      View tutorialClickableAreaDemo = rootView.findViewById(id);
      if (tutorialClickableAreaDemo == null) {
        break missingId;
      }

      id = R.id.tutorial_clickable_area_line;
      View tutorialClickableAreaLine = rootView.findViewById(id);
      if (tutorialClickableAreaLine == null) {
        break missingId;
      }

      id = R.id.tutorial_icon;
      ImageView tutorialIcon = (ImageView) rootView.findViewById(id);
      if (tutorialIcon == null) {
        break missingId;
      }

      id = R.id.tutorial_line;
      View tutorialLine = rootView.findViewById(id);
      if (tutorialLine == null) {
        break missingId;
      }

      // Reached only when all 52 lookups found a view. The cast of rootView here is the last point
      // where bind can fail.
      return new FragmentProfileBinding((ConstraintLayout) rootView, demoAccountLayout,
          demoProfileTitle, guideline, guideline50, guidelineDemo, image1, image2, imageLine,
          logoutClickableArea, logoutClickableAreaLine, mainAccountLayout, personImage, personImagePnd,
          profileBankaccountsClickableArea, profileBankaccountsImage, profileBankaccountsLine,
          profileButtonSigninAsClient, profileChangePin, profileChangePinLine,
          profileClientInfoClickableArea, profileClientInfoClickableAreaContent,
          profileClientInfoClickableAreaPnd, profileClientInfoLine, profileClientPndInfoLayout,
          profileDocumentsClickableArea, profileDocumentsClickableAreaLine, profilePndInProgressLabel,
          profilePndWarningText1, profilePndWarningText2, profilePndWarningText3,
          profilePromocodeClickableArea, profilePromocodeClickableAreaLine, profileSupport,
          profileSupportClickableArea, profileSupportClickableAreaDemo, profileSupportClickableAreaLine,
          profileSupportIcon, profileSupportLine, profileUserNameTv, profileUserNameTvPnd,
          profileUserPhoneTv, profileUserPhoneTvPnd, space, swipeContainer, termsOfServiceLine,
          termsOfServiceTv, tutorial, tutorialClickableArea, tutorialClickableAreaDemo,
          tutorialClickableAreaLine, tutorialIcon, tutorialLine);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // If the id is unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never get a holder with a null field. The
    // message ends with the name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
