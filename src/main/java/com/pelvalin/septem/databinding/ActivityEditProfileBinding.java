/*
 * Holds direct, typed references to the views of the activity_edit_profile layout, so callers need
 * no repeated findViewById lookups. Either inflate overload builds the view tree from that layout
 * resource and passes its root to bind. bind finds every required child by id, casts it to its
 * field's type and hands them all to the private constructor in one call. If any id is absent from
 * the tree, bind throws a NullPointerException naming the first missing id, so a returned instance
 * always has every field set. The included connectivity panel is wrapped in its own binding rather
 * than kept as a bare view.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvalin.septem.R;
import com.pelvalin.septem.vcl.MonitoringEditText;

/**
 * Instances are immutable. Every view reference is final and set once by the constructor, and the
 * only way to get an instance is through inflate or bind.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * This is the same object as activityEditProfile, because bind passes the root view for both. It
   * is kept private and exposed through getRoot, as the ViewBinding interface expects.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the layout's root itself rather than to a child. bind gets it by casting rootView,
   * not by an id lookup, so it is always the same instance that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout activityEditProfile;

  @NonNull
  public final ScrollView activityEditProfileScrollview;

  @NonNull
  public final EditText birthDateInput;

  @NonNull
  public final TextInputLayout birthDateLayout;

  @NonNull
  public final EditText birthPlaceInput;

  @NonNull
  public final TextInputLayout birthPlaceLayout;

  /**
   * Unlike the other fields, this holds a nested binding, not a view. It is built from the view
   * found under the connectivity_panel id, and the panel's own children are reached through it.
   */
  @NonNull
  public final IncludeConnectivityLayoutBinding connectivityPanel;

  @NonNull
  public final TextView contactLabel;

  @NonNull
  public final LinearLayout contactsLayout;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextInputLayout emailL;

  @NonNull
  public final EditText factAddressInput;

  @NonNull
  public final TextInputLayout factAddressInputLayout;

  @NonNull
  public final LinearLayout factAddressLayout;

  @NonNull
  public final TextView factAddressTitle;

  @NonNull
  public final TextView fioLabel;

  @NonNull
  public final TextView fioValue;

  @NonNull
  public final EditText firstNameInput;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final EditText innInput;

  @NonNull
  public final TextInputLayout innLayout;

  @NonNull
  public final EditText lastNameInput;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final EditText middleNameInput;

  @NonNull
  public final TextInputLayout middleNameLayout;

  @NonNull
  public final CheckBox noMiddleNameCheckbox;

  @NonNull
  public final TextView passportData;

  @NonNull
  public final EditText passportDateInput;

  @NonNull
  public final TextInputLayout passportDateLayout;

  @NonNull
  public final LinearLayout passportEditableLayout;

  /**
   * Declared with the app's MonitoringEditText type, as passportNumberInput and
   * passportSerialInput are. The layout must use that class for these ids, or the casts in bind
   * fail.
   */
  @NonNull
  public final MonitoringEditText passportIssuerCodeInput;

  @NonNull
  public final TextInputLayout passportIssuerCodeLayout;

  @NonNull
  public final TextView passportIssuerData;

  @NonNull
  public final EditText passportIssuerInput;

  @NonNull
  public final TextInputLayout passportIssuerLayout;

  /**
   * Required alongside passportEditableLayout. bind demands that both ids exist in the tree, and
   * findViewById finds a view whatever its visibility is at runtime.
   */
  @NonNull
  public final LinearLayout passportNoEditableLayout;

  @NonNull
  public final MonitoringEditText passportNumberInput;

  @NonNull
  public final TextInputLayout passportNumberLayout;

  @NonNull
  public final MonitoringEditText passportSerialInput;

  @NonNull
  public final TextInputLayout passportSerialLayout;

  @NonNull
  public final LinearLayout personalDataEditableLayout;

  @NonNull
  public final TextView personalDataTitle;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final TextInputLayout phoneL;

  @NonNull
  public final EditText registrationAddressInput;

  @NonNull
  public final TextInputLayout registrationAddressInputLayout;

  @NonNull
  public final LinearLayout registrationAddressLayout;

  @NonNull
  public final TextView registrationAddressTitle;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView saveChangesInfo;

  @NonNull
  public final TextView sendInfo;

  @NonNull
  public final EditText snilsInput;

  @NonNull
  public final TextInputLayout snilsLayout;

  @NonNull
  public final CheckBox theSameAddressCheckbox;

  @NonNull
  public final TextView theSameAddressLabel;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout verifySmsCodeLayout;

  /**
   * Private, so construction goes through bind, which ensures each argument was found and cast.
   * Many parameters share a type (EditText, TextInputLayout, TextView, LinearLayout), so the
   * compiler cannot catch two swapped arguments. The argument order in bind's return statement
   * must match this parameter list exactly.
   */
  private ActivityEditProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityEditProfile,
      @NonNull ScrollView activityEditProfileScrollview, @NonNull EditText birthDateInput,
      @NonNull TextInputLayout birthDateLayout, @NonNull EditText birthPlaceInput,
      @NonNull TextInputLayout birthPlaceLayout,
      @NonNull IncludeConnectivityLayoutBinding connectivityPanel, @NonNull TextView contactLabel,
      @NonNull LinearLayout contactsLayout, @NonNull EditText emailInput,
      @NonNull TextInputLayout emailL, @NonNull EditText factAddressInput,
      @NonNull TextInputLayout factAddressInputLayout, @NonNull LinearLayout factAddressLayout,
      @NonNull TextView factAddressTitle, @NonNull TextView fioLabel, @NonNull TextView fioValue,
      @NonNull EditText firstNameInput, @NonNull TextInputLayout firstNameLayout,
      @NonNull EditText innInput, @NonNull TextInputLayout innLayout,
      @NonNull EditText lastNameInput, @NonNull TextInputLayout lastNameLayout,
      @NonNull EditText middleNameInput, @NonNull TextInputLayout middleNameLayout,
      @NonNull CheckBox noMiddleNameCheckbox, @NonNull TextView passportData,
      @NonNull EditText passportDateInput, @NonNull TextInputLayout passportDateLayout,
      @NonNull LinearLayout passportEditableLayout,
      @NonNull MonitoringEditText passportIssuerCodeInput,
      @NonNull TextInputLayout passportIssuerCodeLayout, @NonNull TextView passportIssuerData,
      @NonNull EditText passportIssuerInput, @NonNull TextInputLayout passportIssuerLayout,
      @NonNull LinearLayout passportNoEditableLayout, @NonNull MonitoringEditText passportNumberInput,
      @NonNull TextInputLayout passportNumberLayout,
      @NonNull MonitoringEditText passportSerialInput,
      @NonNull TextInputLayout passportSerialLayout,
      @NonNull LinearLayout personalDataEditableLayout, @NonNull TextView personalDataTitle,
      @NonNull EditText phoneInput, @NonNull TextInputLayout phoneL,
      @NonNull EditText registrationAddressInput,
      @NonNull TextInputLayout registrationAddressInputLayout,
      @NonNull LinearLayout registrationAddressLayout,
      @NonNull TextView registrationAddressTitle, @NonNull Button saveButton,
      @NonNull TextView saveChangesInfo, @NonNull TextView sendInfo, @NonNull EditText snilsInput,
      @NonNull TextInputLayout snilsLayout, @NonNull CheckBox theSameAddressCheckbox,
      @NonNull TextView theSameAddressLabel, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout verifySmsCodeLayout) {
    // These are plain assignments with no checks. The @NonNull promises rely on bind having
    // rejected every null before calling here.
    this.rootView = rootView;
    this.activityEditProfile = activityEditProfile;
    this.activityEditProfileScrollview = activityEditProfileScrollview;
    this.birthDateInput = birthDateInput;
    this.birthDateLayout = birthDateLayout;
    this.birthPlaceInput = birthPlaceInput;
    this.birthPlaceLayout = birthPlaceLayout;
    this.connectivityPanel = connectivityPanel;
    this.contactLabel = contactLabel;
    this.contactsLayout = contactsLayout;
    this.emailInput = emailInput;
    this.emailL = emailL;
    this.factAddressInput = factAddressInput;
    this.factAddressInputLayout = factAddressInputLayout;
    this.factAddressLayout = factAddressLayout;
    this.factAddressTitle = factAddressTitle;
    this.fioLabel = fioLabel;
    this.fioValue = fioValue;
    this.firstNameInput = firstNameInput;
    this.firstNameLayout = firstNameLayout;
    this.innInput = innInput;
    this.innLayout = innLayout;
    this.lastNameInput = lastNameInput;
    this.lastNameLayout = lastNameLayout;
    this.middleNameInput = middleNameInput;
    this.middleNameLayout = middleNameLayout;
    this.noMiddleNameCheckbox = noMiddleNameCheckbox;
    this.passportData = passportData;
    this.passportDateInput = passportDateInput;
    this.passportDateLayout = passportDateLayout;
    this.passportEditableLayout = passportEditableLayout;
    this.passportIssuerCodeInput = passportIssuerCodeInput;
    this.passportIssuerCodeLayout = passportIssuerCodeLayout;
    this.passportIssuerData = passportIssuerData;
    this.passportIssuerInput = passportIssuerInput;
    this.passportIssuerLayout = passportIssuerLayout;
    this.passportNoEditableLayout = passportNoEditableLayout;
    this.passportNumberInput = passportNumberInput;
    this.passportNumberLayout = passportNumberLayout;
    this.passportSerialInput = passportSerialInput;
    this.passportSerialLayout = passportSerialLayout;
    this.personalDataEditableLayout = personalDataEditableLayout;
    this.personalDataTitle = personalDataTitle;
    this.phoneInput = phoneInput;
    this.phoneL = phoneL;
    this.registrationAddressInput = registrationAddressInput;
    this.registrationAddressInputLayout = registrationAddressInputLayout;
    this.registrationAddressLayout = registrationAddressLayout;
    this.registrationAddressTitle = registrationAddressTitle;
    this.saveButton = saveButton;
    this.saveChangesInfo = saveChangesInfo;
    this.sendInfo = sendInfo;
    this.snilsInput = snilsInput;
    this.snilsLayout = snilsLayout;
    this.theSameAddressCheckbox = theSameAddressCheckbox;
    this.theSameAddressLabel = theSameAddressLabel;
    this.toolbar = toolbar;
    this.verifySmsCodeLayout = verifySmsCodeLayout;
  }

  /**
   * Returns the top view of the inflated layout, the view the host displays. It is the same
   * instance that bind received, with no copy or wrapper.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_* attributes are not resolved against any
   * container and nothing is attached. The caller decides where getRoot() goes.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it
   * directly. When attachToParent is false, parent may be null; if given, it is used only to build
   * layout params.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller wants the root attached. With true,
    // LayoutInflater returns the parent instead of the inflated root, and bind needs the root.
    // Passing parent still lets the inflater create LayoutParams from the root's layout_*
    // attributes.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    // Adding the view by hand after inflation gives the same result as attachToRoot=true. It also
    // keeps root as the layout's own top view for the bind call.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching. So if a view is missing, the exception comes only after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree inflated from a layout with these ids, not only on one made by inflate.
   * rootView must be a RelativeLayout, or the first cast throws ClassCastException before any
   * lookup. Every other id is searched with findViewById over rootView and its descendants.
   */
  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call straight to the
    // throw at the end. The block never completes normally, because its last statement returns. id
    // always holds the most recent id tried, so after a break it names the missing view. Example:
    // if saveButton is absent, the lookups from activity_edit_profile_scrollview through
    // registrationAddressTitle succeed. Then id becomes R.id.saveButton, the null check breaks
    // out, and the message names that id; toolbar and later ids are never checked.
    missingId: {
      // The root gets no lookup and no null check. It is taken only by casting the @NonNull
      // rootView argument.
      RelativeLayout activityEditProfile = (RelativeLayout) rootView;

      // Lookups run in the fields' order. When several views are missing, only the first in this
      // order is reported, and fixing that one may then reveal the next.
      id = R.id.activity_edit_profile_scrollview;
      ScrollView activityEditProfileScrollview = (ScrollView) rootView.findViewById(id);
      if (activityEditProfileScrollview == null) {
        break missingId;
      }

      id = R.id.birthDateInput;
      EditText birthDateInput = (EditText) rootView.findViewById(id);
      if (birthDateInput == null) {
        break missingId;
      }

      id = R.id.birthDateLayout;
      TextInputLayout birthDateLayout = (TextInputLayout) rootView.findViewById(id);
      if (birthDateLayout == null) {
        break missingId;
      }

      id = R.id.birthPlaceInput;
      EditText birthPlaceInput = (EditText) rootView.findViewById(id);
      if (birthPlaceInput == null) {
        break missingId;
      }

      id = R.id.birthPlaceLayout;
      TextInputLayout birthPlaceLayout = (TextInputLayout) rootView.findViewById(id);
      if (birthPlaceLayout == null) {
        break missingId;
      }

      id = R.id.connectivity_panel;
      // Found as a plain View, since its concrete type belongs to the included layout. Only its
      // presence is checked here before it is wrapped.
      View connectivityPanel = rootView.findViewById(id);
      if (connectivityPanel == null) {
        break missingId;
      }
      // The included panel is bound inline. If the nested bind throws, the exception leaves this
      // method at once, and the lookups below never run.
      IncludeConnectivityLayoutBinding binding_connectivityPanel = IncludeConnectivityLayoutBinding.bind(connectivityPanel);

      id = R.id.contactLabel;
      TextView contactLabel = (TextView) rootView.findViewById(id);
      if (contactLabel == null) {
        break missingId;
      }

      id = R.id.contactsLayout;
      LinearLayout contactsLayout = (LinearLayout) rootView.findViewById(id);
      if (contactsLayout == null) {
        break missingId;
      }

      id = R.id.emailInput;
      EditText emailInput = (EditText) rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_l;
      TextInputLayout emailL = (TextInputLayout) rootView.findViewById(id);
      if (emailL == null) {
        break missingId;
      }

      id = R.id.factAddressInput;
      EditText factAddressInput = (EditText) rootView.findViewById(id);
      if (factAddressInput == null) {
        break missingId;
      }

      id = R.id.factAddressInputLayout;
      TextInputLayout factAddressInputLayout = (TextInputLayout) rootView.findViewById(id);
      if (factAddressInputLayout == null) {
        break missingId;
      }

      id = R.id.factAddressLayout;
      LinearLayout factAddressLayout = (LinearLayout) rootView.findViewById(id);
      if (factAddressLayout == null) {
        break missingId;
      }

      id = R.id.factAddressTitle;
      TextView factAddressTitle = (TextView) rootView.findViewById(id);
      if (factAddressTitle == null) {
        break missingId;
      }

      id = R.id.fioLabel;
      TextView fioLabel = (TextView) rootView.findViewById(id);
      if (fioLabel == null) {
        break missingId;
      }

      id = R.id.fioValue;
      TextView fioValue = (TextView) rootView.findViewById(id);
      if (fioValue == null) {
        break missingId;
      }

      id = R.id.firstNameInput;
      EditText firstNameInput = (EditText) rootView.findViewById(id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.firstNameLayout;
      TextInputLayout firstNameLayout = (TextInputLayout) rootView.findViewById(id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.innInput;
      EditText innInput = (EditText) rootView.findViewById(id);
      if (innInput == null) {
        break missingId;
      }

      id = R.id.innLayout;
      TextInputLayout innLayout = (TextInputLayout) rootView.findViewById(id);
      if (innLayout == null) {
        break missingId;
      }

      id = R.id.lastNameInput;
      EditText lastNameInput = (EditText) rootView.findViewById(id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.lastNameLayout;
      TextInputLayout lastNameLayout = (TextInputLayout) rootView.findViewById(id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.middleNameInput;
      EditText middleNameInput = (EditText) rootView.findViewById(id);
      if (middleNameInput == null) {
        break missingId;
      }

      id = R.id.middleNameLayout;
      TextInputLayout middleNameLayout = (TextInputLayout) rootView.findViewById(id);
      if (middleNameLayout == null) {
        break missingId;
      }

      id = R.id.noMiddleNameCheckbox;
      CheckBox noMiddleNameCheckbox = (CheckBox) rootView.findViewById(id);
      if (noMiddleNameCheckbox == null) {
        break missingId;
      }

      id = R.id.passportData;
      TextView passportData = (TextView) rootView.findViewById(id);
      if (passportData == null) {
        break missingId;
      }

      id = R.id.passportDateInput;
      EditText passportDateInput = (EditText) rootView.findViewById(id);
      if (passportDateInput == null) {
        break missingId;
      }

      id = R.id.passportDateLayout;
      TextInputLayout passportDateLayout = (TextInputLayout) rootView.findViewById(id);
      if (passportDateLayout == null) {
        break missingId;
      }

      id = R.id.passportEditableLayout;
      LinearLayout passportEditableLayout = (LinearLayout) rootView.findViewById(id);
      if (passportEditableLayout == null) {
        break missingId;
      }

      id = R.id.passportIssuerCodeInput;
      // A view of another class under this id passes the null check but fails this cast with
      // ClassCastException. That failure is not turned into the missing-view message.
      MonitoringEditText passportIssuerCodeInput = (MonitoringEditText) rootView.findViewById(id);
      if (passportIssuerCodeInput == null) {
        break missingId;
      }

      id = R.id.passportIssuerCodeLayout;
      TextInputLayout passportIssuerCodeLayout = (TextInputLayout) rootView.findViewById(id);
      if (passportIssuerCodeLayout == null) {
        break missingId;
      }

      id = R.id.passportIssuerData;
      TextView passportIssuerData = (TextView) rootView.findViewById(id);
      if (passportIssuerData == null) {
        break missingId;
      }

      id = R.id.passportIssuerInput;
      EditText passportIssuerInput = (EditText) rootView.findViewById(id);
      if (passportIssuerInput == null) {
        break missingId;
      }

      id = R.id.passportIssuerLayout;
      TextInputLayout passportIssuerLayout = (TextInputLayout) rootView.findViewById(id);
      if (passportIssuerLayout == null) {
        break missingId;
      }

      id = R.id.passportNoEditableLayout;
      LinearLayout passportNoEditableLayout = (LinearLayout) rootView.findViewById(id);
      if (passportNoEditableLayout == null) {
        break missingId;
      }

      id = R.id.passportNumberInput;
      MonitoringEditText passportNumberInput = (MonitoringEditText) rootView.findViewById(id);
      if (passportNumberInput == null) {
        break missingId;
      }

      id = R.id.passportNumberLayout;
      TextInputLayout passportNumberLayout = (TextInputLayout) rootView.findViewById(id);
      if (passportNumberLayout == null) {
        break missingId;
      }

      id = R.id.passportSerialInput;
      MonitoringEditText passportSerialInput = (MonitoringEditText) rootView.findViewById(id);
      if (passportSerialInput == null) {
        break missingId;
      }

      id = R.id.passportSerialLayout;
      TextInputLayout passportSerialLayout = (TextInputLayout) rootView.findViewById(id);
      if (passportSerialLayout == null) {
        break missingId;
      }

      id = R.id.personalDataEditableLayout;
      LinearLayout personalDataEditableLayout = (LinearLayout) rootView.findViewById(id);
      if (personalDataEditableLayout == null) {
        break missingId;
      }

      id = R.id.personalDataTitle;
      TextView personalDataTitle = (TextView) rootView.findViewById(id);
      if (personalDataTitle == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      EditText phoneInput = (EditText) rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phone_l;
      TextInputLayout phoneL = (TextInputLayout) rootView.findViewById(id);
      if (phoneL == null) {
        break missingId;
      }

      id = R.id.registrationAddressInput;
      EditText registrationAddressInput = (EditText) rootView.findViewById(id);
      if (registrationAddressInput == null) {
        break missingId;
      }

      id = R.id.registrationAddressInputLayout;
      TextInputLayout registrationAddressInputLayout = (TextInputLayout) rootView.findViewById(id);
      if (registrationAddressInputLayout == null) {
        break missingId;
      }

      id = R.id.registrationAddressLayout;
      LinearLayout registrationAddressLayout = (LinearLayout) rootView.findViewById(id);
      if (registrationAddressLayout == null) {
        break missingId;
      }

      id = R.id.registrationAddressTitle;
      TextView registrationAddressTitle = (TextView) rootView.findViewById(id);
      if (registrationAddressTitle == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = (Button) rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.saveChangesInfo;
      TextView saveChangesInfo = (TextView) rootView.findViewById(id);
      if (saveChangesInfo == null) {
        break missingId;
      }

      id = R.id.sendInfo;
      TextView sendInfo = (TextView) rootView.findViewById(id);
      if (sendInfo == null) {
        break missingId;
      }

      id = R.id.snilsInput;
      EditText snilsInput = (EditText) rootView.findViewById(id);
      if (snilsInput == null) {
        break missingId;
      }

      id = R.id.snilsLayout;
      TextInputLayout snilsLayout = (TextInputLayout) rootView.findViewById(id);
      if (snilsLayout == null) {
        break missingId;
      }

      id = R.id.theSameAddressCheckbox;
      CheckBox theSameAddressCheckbox = (CheckBox) rootView.findViewById(id);
      if (theSameAddressCheckbox == null) {
        break missingId;
      }

      id = R.id.theSameAddressLabel;
      TextView theSameAddressLabel = (TextView) rootView.findViewById(id);
      if (theSameAddressLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This is the last required view. Once it is found, every local is non-null and the holder
      // can be built.
      id = R.id.verifySmsCodeLayout;
      RelativeLayout verifySmsCodeLayout = (RelativeLayout) rootView.findViewById(id);
      if (verifySmsCodeLayout == null) {
        break missingId;
      }

      // rootView is cast again for the private root field. The same object is also passed as
      // activityEditProfile, so getRoot() and that field both return it. The connectivity slot
      // receives the nested binding, not the raw view found for it.
      return new ActivityEditProfileBinding((RelativeLayout) rootView, activityEditProfile,
          activityEditProfileScrollview, birthDateInput, birthDateLayout, birthPlaceInput,
          birthPlaceLayout, binding_connectivityPanel, contactLabel, contactsLayout, emailInput,
          emailL, factAddressInput, factAddressInputLayout, factAddressLayout, factAddressTitle,
          fioLabel, fioValue, firstNameInput, firstNameLayout, innInput, innLayout, lastNameInput,
          lastNameLayout, middleNameInput, middleNameLayout, noMiddleNameCheckbox, passportData,
          passportDateInput, passportDateLayout, passportEditableLayout, passportIssuerCodeInput,
          passportIssuerCodeLayout, passportIssuerData, passportIssuerInput, passportIssuerLayout,
          passportNoEditableLayout, passportNumberInput, passportNumberLayout, passportSerialInput,
          passportSerialLayout, personalDataEditableLayout, personalDataTitle, phoneInput, phoneL,
          registrationAddressInput, registrationAddressInputLayout, registrationAddressLayout,
          registrationAddressTitle, saveButton, saveChangesInfo, sendInfo, snilsInput, snilsLayout,
          theSameAddressCheckbox, theSameAddressLabel, toolbar, verifySmsCodeLayout);
    }
    // Reached only through a break, with id set to the lookup that failed. getResourceName turns
    // that integer into the full resource name, so the message names the missing view instead of
    // showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown instead of returning null, so bind never hands back a partly
    // filled binding. A caller that wants to tolerate a missing view has to catch this exception
    // itself.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
