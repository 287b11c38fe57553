/*
 * Binds the views of the activity_edo_contract_props_smev layout to typed final fields so callers
 * can reach each one without repeated lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up every required id under that root in a fixed order and
 * passes the results to the private constructor. The root itself is cast to RelativeLayout and is
 * returned both by getRoot and as one of the public fields. If any id is absent, bind stops at the
 * first missing one and throws rather than returning a partly filled binding.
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
 * Only bind creates instances, so every public field holds a non-null view from one tree and is
 * set once. Holding the binding keeps that whole tree reachable.
 */
public final class ActivityEdoContractPropsSmevBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as
   * activityEdoContractPropsSmev, because bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Unlike the root, this view is found by id under the root. bind therefore fails if the layout
   * lacks activity_buy_idea_two_connectivity_wrapper.
   */
  @NonNull
  public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  @NonNull
  public final RelativeLayout activityEdoContractPropsSmev;

  @NonNull
  public final TextView edcPropShow115;

  @NonNull
  public final TextView edcPropShow115First;

  @NonNull
  public final Button edcPropSignContract;

  @NonNull
  public final ScrollView edoContractPropsSmevScroll;

  @NonNull
  public final EditText edoPropsBirthDate;

  @NonNull
  public final TextInputLayout edoPropsBirthDateL;

  @NonNull
  public final LinearLayout edoPropsCaption;

  @NonNull
  public final TextView edoPropsContacts;

  @NonNull
  public final EditText edoPropsEmail;

  @NonNull
  public final TextInputLayout edoPropsEmailL;

  @NonNull
  public final EditText edoPropsFirstName;

  @NonNull
  public final EditText edoPropsInn;

  @NonNull
  public final TextInputLayout edoPropsInnL;

  @NonNull
  public final EditText edoPropsIssueDate;

  @NonNull
  public final TextInputLayout edoPropsIssueDateL;

  @NonNull
  public final TextInputLayout edoPropsLastFirstNameL;

  @NonNull
  public final EditText edoPropsLastName;

  @NonNull
  public final TextInputLayout edoPropsLastNameL;

  @NonNull
  public final EditText edoPropsMiddleName;

  @NonNull
  public final TextInputLayout edoPropsMiddleNameL;

  @NonNull
  public final EditText edoPropsPassportIssuer;

  /**
   * Typed as MonitoringEditText rather than EditText. The view behind
   * edo_props_passport_issuer_code must be of that class, or bind fails with a ClassCastException
   * when it assigns the lookup result.
   */
  @NonNull
  public final MonitoringEditText edoPropsPassportIssuerCode;

  @NonNull
  public final TextInputLayout edoPropsPassportIssuerCodeL;

  @NonNull
  public final TextInputLayout edoPropsPassportIssuerL;

  /**
   * The same typed-lookup rule as for edoPropsPassportIssuerCode applies to this field.
   */
  @NonNull
  public final MonitoringEditText edoPropsPassportNumber;

  @NonNull
  public final TextInputLayout edoPropsPassportNumberL;

  /**
   * The same typed-lookup rule as for edoPropsPassportIssuerCode applies here as well.
   */
  @NonNull
  public final MonitoringEditText edoPropsPassportSerial;

  @NonNull
  public final TextInputLayout edoPropsPassportSerialL;

  @NonNull
  public final TextView edoPropsPersonalData;

  @NonNull
  public final EditText edoPropsPhone;

  @NonNull
  public final TextInputLayout edoPropsPhoneL;

  @NonNull
  public final EditText edoPropsPlaceOfBirth;

  @NonNull
  public final TextInputLayout edoPropsPlaceOfBirthL;

  @NonNull
  public final CheckBox edoPropsSmevPersDataCheckbox;

  @NonNull
  public final LinearLayout edoPropsSmevPersDataLayout;

  @NonNull
  public final TextView edoPropsSmevPersDataText2;

  @NonNull
  public final Toolbar edoPropsToolbar;

  @NonNull
  public final CheckBox noMiddleNameCheckbox;

  @NonNull
  public final LinearLayout sendSmsViewgroup;

  @NonNull
  public final RelativeLayout veryfySmsCodeFragment;

  /**
   * Private so that only bind can create a binding, and only after all lookups succeed. The
   * parameter order must match the argument list at the end of bind. Many neighbouring parameters
   * share a type, so a swap would still compile but would wire the wrong views to the fields.
   */
  private ActivityEdoContractPropsSmevBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
      @NonNull RelativeLayout activityEdoContractPropsSmev, @NonNull TextView edcPropShow115,
      @NonNull TextView edcPropShow115First, @NonNull Button edcPropSignContract,
      @NonNull ScrollView edoContractPropsSmevScroll, @NonNull EditText edoPropsBirthDate,
      @NonNull TextInputLayout edoPropsBirthDateL, @NonNull LinearLayout edoPropsCaption,
      @NonNull TextView edoPropsContacts, @NonNull EditText edoPropsEmail,
      @NonNull TextInputLayout edoPropsEmailL, @NonNull EditText edoPropsFirstName,
      @NonNull EditText edoPropsInn, @NonNull TextInputLayout edoPropsInnL,
      @NonNull EditText edoPropsIssueDate, @NonNull TextInputLayout edoPropsIssueDateL,
      @NonNull TextInputLayout edoPropsLastFirstNameL, @NonNull EditText edoPropsLastName,
      @NonNull TextInputLayout edoPropsLastNameL, @NonNull EditText edoPropsMiddleName,
      @NonNull TextInputLayout edoPropsMiddleNameL, @NonNull EditText edoPropsPassportIssuer,
      @NonNull MonitoringEditText edoPropsPassportIssuerCode,
      @NonNull TextInputLayout edoPropsPassportIssuerCodeL,
      @NonNull TextInputLayout edoPropsPassportIssuerL,
      @NonNull MonitoringEditText edoPropsPassportNumber,
      @NonNull TextInputLayout edoPropsPassportNumberL,
      @NonNull MonitoringEditText edoPropsPassportSerial,
      @NonNull TextInputLayout edoPropsPassportSerialL, @NonNull TextView edoPropsPersonalData,
      @NonNull EditText edoPropsPhone, @NonNull TextInputLayout edoPropsPhoneL,
      @NonNull EditText edoPropsPlaceOfBirth, @NonNull TextInputLayout edoPropsPlaceOfBirthL,
      @NonNull CheckBox edoPropsSmevPersDataCheckbox,
      @NonNull LinearLayout edoPropsSmevPersDataLayout,
      @NonNull TextView edoPropsSmevPersDataText2, @NonNull Toolbar edoPropsToolbar,
      @NonNull CheckBox noMiddleNameCheckbox, @NonNull LinearLayout sendSmsViewgroup,
      @NonNull RelativeLayout veryfySmsCodeFragment) {
    // Each parameter is stored as the same reference it arrived as. Nothing is checked again here,
    // because bind has already ruled out null for every view.
    this.rootView = rootView;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
    this.activityEdoContractPropsSmev = activityEdoContractPropsSmev;
    this.edcPropShow115 = edcPropShow115;
    this.edcPropShow115First = edcPropShow115First;
    this.edcPropSignContract = edcPropSignContract;
    this.edoContractPropsSmevScroll = edoContractPropsSmevScroll;
    this.edoPropsBirthDate = edoPropsBirthDate;
    this.edoPropsBirthDateL = edoPropsBirthDateL;
    this.edoPropsCaption = edoPropsCaption;
    this.edoPropsContacts = edoPropsContacts;
    this.edoPropsEmail = edoPropsEmail;
    this.edoPropsEmailL = edoPropsEmailL;
    this.edoPropsFirstName = edoPropsFirstName;
    this.edoPropsInn = edoPropsInn;
    this.edoPropsInnL = edoPropsInnL;
    this.edoPropsIssueDate = edoPropsIssueDate;
    this.edoPropsIssueDateL = edoPropsIssueDateL;
    this.edoPropsLastFirstNameL = edoPropsLastFirstNameL;
    this.edoPropsLastName = edoPropsLastName;
    this.edoPropsLastNameL = edoPropsLastNameL;
    this.edoPropsMiddleName = edoPropsMiddleName;
    this.edoPropsMiddleNameL = edoPropsMiddleNameL;
    this.edoPropsPassportIssuer = edoPropsPassportIssuer;
    this.edoPropsPassportIssuerCode = edoPropsPassportIssuerCode;
    this.edoPropsPassportIssuerCodeL = edoPropsPassportIssuerCodeL;
    this.edoPropsPassportIssuerL = edoPropsPassportIssuerL;
    this.edoPropsPassportNumber = edoPropsPassportNumber;
    this.edoPropsPassportNumberL = edoPropsPassportNumberL;
    this.edoPropsPassportSerial = edoPropsPassportSerial;
    this.edoPropsPassportSerialL = edoPropsPassportSerialL;
    this.edoPropsPersonalData = edoPropsPersonalData;
    this.edoPropsPhone = edoPropsPhone;
    this.edoPropsPhoneL = edoPropsPhoneL;
    this.edoPropsPlaceOfBirth = edoPropsPlaceOfBirth;
    this.edoPropsPlaceOfBirthL = edoPropsPlaceOfBirthL;
    this.edoPropsSmevPersDataCheckbox = edoPropsSmevPersDataCheckbox;
    this.edoPropsSmevPersDataLayout = edoPropsSmevPersDataLayout;
    this.edoPropsSmevPersDataText2 = edoPropsSmevPersDataText2;
    this.edoPropsToolbar = edoPropsToolbar;
    this.noMiddleNameCheckbox = noMiddleNameCheckbox;
    this.sendSmsViewgroup = sendSmsViewgroup;
    this.veryfySmsCodeFragment = veryfySmsCodeFragment;
  }

  /**
   * Returns the root that bind received, typed as RelativeLayout rather than View because bind
   * cast it to that class.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With no parent, the root's own layout_ attributes
   * are not turned into layout params, and the caller must add the returned root to a container
   * itself.
   */
  @NonNull
  public static ActivityEdoContractPropsSmevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEdoContractPropsSmevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. Attachment
    // stays false here and is done separately, so bind always receives this layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_edo_contract_props_smev, parent, false);
    // Callers that pass true must also pass a parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing id is detected only once the root is already inside
    // the parent.
    return bind(root);
  }

  /**
   * Looks up each required view beneath rootView and constructs the binding only when every lookup
   * succeeds. It can also be used on a tree inflated elsewhere, as long as that tree's root is a
   * RelativeLayout.
   */
  @NonNull
  public static ActivityEdoContractPropsSmevBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with a single
    // break. The success path ends inside the block with a return, so the code after the block
    // runs only on failure.
    missingId: {
      // id is assigned before every lookup so that, when a break happens, it names exactly the
      // view that was not found.
      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = rootView.findViewById(id);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up by id, so this field can never be missing.
      // A root of another class fails here with a ClassCastException instead of the missing-view
      // error.
      RelativeLayout activityEdoContractPropsSmev = (RelativeLayout) rootView;
      id = R.id.edc_prop_show_115;
      TextView edcPropShow115 = rootView.findViewById(id);
      if (edcPropShow115 == null) {
        break missingId;
      }

      id = R.id.edc_prop_show_115_first;
      TextView edcPropShow115First = rootView.findViewById(id);
      if (edcPropShow115First == null) {
        break missingId;
      }

      // Example: if the layout had no edc_prop_sign_contract, the three earlier lookups succeed
      // and id stays set to R.id.edc_prop_sign_contract. The break then skips everything below,
      // and the exception message ends in id/edc_prop_sign_contract.
      id = R.id.edc_prop_sign_contract;
      Button edcPropSignContract = rootView.findViewById(id);
      if (edcPropSignContract == null) {
        break missingId;
      }

      id = R.id.edo_contract_props_smev_scroll;
      ScrollView edoContractPropsSmevScroll = rootView.findViewById(id);
      if (edoContractPropsSmevScroll == null) {
        break missingId;
      }

      // Checks run in the listed order, so when several ids are missing only the first one in this
      // sequence is reported.
      id = R.id.edo_props_birth_date;
      EditText edoPropsBirthDate = rootView.findViewById(id);
      if (edoPropsBirthDate == null) {
        break missingId;
      }

      id = R.id.edo_props_birth_date_l;
      TextInputLayout edoPropsBirthDateL = rootView.findViewById(id);
      if (edoPropsBirthDateL == null) {
        break missingId;
      }

      id = R.id.edo_props_caption;
      LinearLayout edoPropsCaption = rootView.findViewById(id);
      if (edoPropsCaption == null) {
        break missingId;
      }

      id = R.id.edo_props_contacts;
      TextView edoPropsContacts = rootView.findViewById(id);
      if (edoPropsContacts == null) {
        break missingId;
      }

      id = R.id.edo_props_email;
      EditText edoPropsEmail = rootView.findViewById(id);
      if (edoPropsEmail == null) {
        break missingId;
      }

      id = R.id.edo_props_email_l;
      TextInputLayout edoPropsEmailL = rootView.findViewById(id);
      if (edoPropsEmailL == null) {
        break missingId;
      }

      id = R.id.edo_props_first_name;
      EditText edoPropsFirstName = rootView.findViewById(id);
      if (edoPropsFirstName == null) {
        break missingId;
      }

      id = R.id.edo_props_inn;
      EditText edoPropsInn = rootView.findViewById(id);
      if (edoPropsInn == null) {
        break missingId;
      }

      id = R.id.edo_props_inn_l;
      TextInputLayout edoPropsInnL = rootView.findViewById(id);
      if (edoPropsInnL == null) {
        break missingId;
      }

      id = R.id.edo_props_issue_date;
      EditText edoPropsIssueDate = rootView.findViewById(id);
      if (edoPropsIssueDate == null) {
        break missingId;
      }

      id = R.id.edo_props_issue_date_l;
      TextInputLayout edoPropsIssueDateL = rootView.findViewById(id);
      if (edoPropsIssueDateL == null) {
        break missingId;
      }

      id = R.id.edo_props_last_first_name_l;
      TextInputLayout edoPropsLastFirstNameL = rootView.findViewById(id);
      if (edoPropsLastFirstNameL == null) {
        break missingId;
      }

      id = R.id.edo_props_last_name;
      EditText edoPropsLastName = rootView.findViewById(id);
      if (edoPropsLastName == null) {
        break missingId;
      }

      id = R.id.edo_props_last_name_l;
      TextInputLayout edoPropsLastNameL = rootView.findViewById(id);
      if (edoPropsLastNameL == null) {
        break missingId;
      }

      id = R.id.edo_props_middle_name;
      EditText edoPropsMiddleName = rootView.findViewById(id);
      if (edoPropsMiddleName == null) {
        break missingId;
      }

      id = R.id.edo_props_middle_name_l;
      TextInputLayout edoPropsMiddleNameL = rootView.findViewById(id);
      if (edoPropsMiddleNameL == null) {
        break missingId;
      }

      id = R.id.edo_props_passport_issuer;
      EditText edoPropsPassportIssuer = rootView.findViewById(id);
      if (edoPropsPassportIssuer == null) {
        break missingId;
      }

      // findViewById is generic, so the cast to MonitoringEditText happens on this assignment. A
      // null result still passes the cast and is caught by the check below.
      id = R.id.edo_props_passport_issuer_code;
      MonitoringEditText edoPropsPassportIssuerCode = rootView.findViewById(id);
      if (edoPropsPassportIssuerCode == null) {
        break missingId;
      }

      id = R.id.edo_props_passport_issuer_code_l;
      TextInputLayout edoPropsPassportIssuerCodeL = rootView.findViewById(id);
      if (edoPropsPassportIssuerCodeL == null) {
        break missingId;
      }

      id = R.id.edo_props_passport_issuer_l;
      TextInputLayout edoPropsPassportIssuerL = rootView.findViewById(id);
      if (edoPropsPassportIssuerL == null) {
        break missingId;
      }

      id = R.id.edo_props_passport_number;
      MonitoringEditText edoPropsPassportNumber = rootView.findViewById(id);
      if (edoPropsPassportNumber == null) {
        break missingId;
      }

      id = R.id.edo_props_passport_number_l;
      TextInputLayout edoPropsPassportNumberL = rootView.findViewById(id);
      if (edoPropsPassportNumberL == null) {
        break missingId;
      }

      id = R.id.edo_props_passport_serial;
      MonitoringEditText edoPropsPassportSerial = rootView.findViewById(id);
      if (edoPropsPassportSerial == null) {
        break missingId;
      }

      id = R.id.edo_props_passport_serial_l;
      TextInputLayout edoPropsPassportSerialL = rootView.findViewById(id);
      if (edoPropsPassportSerialL == null) {
        break missingId;
      }

      id = R.id.edo_props_personal_data;
      TextView edoPropsPersonalData = rootView.findViewById(id);
      if (edoPropsPersonalData == null) {
        break missingId;
      }

      id = R.id.edo_props_phone;
      EditText edoPropsPhone = rootView.findViewById(id);
      if (edoPropsPhone == null) {
        break missingId;
      }

      id = R.id.edo_props_phone_l;
      TextInputLayout edoPropsPhoneL = rootView.findViewById(id);
      if (edoPropsPhoneL == null) {
        break missingId;
      }

      id = R.id.edo_props_place_of_birth;
      EditText edoPropsPlaceOfBirth = rootView.findViewById(id);
      if (edoPropsPlaceOfBirth == null) {
        break missingId;
      }

      id = R.id.edo_props_place_of_birth_l;
      TextInputLayout edoPropsPlaceOfBirthL = rootView.findViewById(id);
      if (edoPropsPlaceOfBirthL == null) {
        break missingId;
      }

      id = R.id.edo_props_smev_pers_data_checkbox;
      CheckBox edoPropsSmevPersDataCheckbox = rootView.findViewById(id);
      if (edoPropsSmevPersDataCheckbox == null) {
        break missingId;
      }

      id = R.id.edo_props_smev_pers_data_layout;
      LinearLayout edoPropsSmevPersDataLayout = rootView.findViewById(id);
      if (edoPropsSmevPersDataLayout == null) {
        break missingId;
      }

      id = R.id.edo_props_smev_pers_data_text_2;
      TextView edoPropsSmevPersDataText2 = rootView.findViewById(id);
      if (edoPropsSmevPersDataText2 == null) {
        break missingId;
      }

      id = R.id.edo_props_toolbar;
      Toolbar edoPropsToolbar = rootView.findViewById(id);
      if (edoPropsToolbar == null) {
        break missingId;
      }

      // Both checkboxes are required views. bind only keeps references to them and never reads
      // their checked state.
      id = R.id.no_middle_name_checkbox;
      CheckBox noMiddleNameCheckbox = rootView.findViewById(id);
      if (noMiddleNameCheckbox == null) {
        break missingId;
      }

      id = R.id.send_sms_viewgroup;
      LinearLayout sendSmsViewgroup = rootView.findViewById(id);
      if (sendSmsViewgroup == null) {
        break missingId;
      }

      // This is the last required lookup; once it passes, every local above is known to be
      // non-null.
      id = R.id.veryfy_sms_code_fragment;
      RelativeLayout veryfySmsCodeFragment = rootView.findViewById(id);
      if (veryfySmsCodeFragment == null) {
        break missingId;
      }

      // The cast root is passed twice, as rootView and as activityEdoContractPropsSmev, so both
      // fields point to one object.
      return new ActivityEdoContractPropsSmevBinding((RelativeLayout) rootView,
          activityBuyIdeaTwoConnectivityWrapper, activityEdoContractPropsSmev, edcPropShow115,
          edcPropShow115First, edcPropSignContract, edoContractPropsSmevScroll, edoPropsBirthDate,
          edoPropsBirthDateL, edoPropsCaption, edoPropsContacts, edoPropsEmail, edoPropsEmailL,
          edoPropsFirstName, edoPropsInn, edoPropsInnL, edoPropsIssueDate, edoPropsIssueDateL,
          edoPropsLastFirstNameL, edoPropsLastName, edoPropsLastNameL, edoPropsMiddleName,
          edoPropsMiddleNameL, edoPropsPassportIssuer, edoPropsPassportIssuerCode,
          edoPropsPassportIssuerCodeL, edoPropsPassportIssuerL, edoPropsPassportNumber,
          edoPropsPassportNumberL, edoPropsPassportSerial, edoPropsPassportSerialL,
          edoPropsPersonalData, edoPropsPhone, edoPropsPhoneL, edoPropsPlaceOfBirth,
          edoPropsPlaceOfBirthL, edoPropsSmevPersDataCheckbox, edoPropsSmevPersDataLayout,
          edoPropsSmevPersDataText2, edoPropsToolbar, noMiddleNameCheckbox, sendSmsViewgroup,
          veryfySmsCodeFragment);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message names the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised at bind time rather than at first use of a field, which keeps the
    // non-null promise on every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
