/*
 * Wraps the activity_edo_contract_props layout in an object that holds a typed reference to the
 * RelativeLayout root and to each of thirty-one views inside it. Callers get an instance through
 * inflate, which inflates the layout, attaches it to a parent if asked, and passes the root to
 * bind. bind can also be called directly on a view that is already inflated. bind looks up every
 * id in a fixed order and builds the binding only when all of them are found, so every public
 * field is non-null once an instance exists. If any lookup fails, bind throws an exception naming
 * the first id it could not find.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvalin.septem.R;

/**
 * View binding for activity_edo_contract_props.xml.
 */
public final class ActivityEdoContractPropsBinding implements ViewBinding {
    /**
     * getRoot returns this. It is the exact view handed to bind, cast to RelativeLayout, so the
     * top element of the layout must be a RelativeLayout.
     */
    private final RelativeLayout rootView;

    /**
     * Each public field holds the view found under the id whose snake_case name matches it. Each
     * is set once in the constructor and never reassigned, so holders can cache them for the life
     * of the view tree.
     */
    public final LinearLayout EDOPropsActFactAddressLayoutNew;
    public final EditText EDOPropsActFactFullAddressNew;
    /**
     * Several EditText fields sit beside a TextInputLayout field whose name adds a trailing L. The
     * binding only stores both references and does nothing to link them.
     */
    public final TextInputLayout EDOPropsActFactFullAddressNewL;
    public final TextView EDOPropsActFactFullAddressNewLabel;
    public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;
    public final ScrollView activityEdoContractPropsScrollview;
    public final Button edcPropSignContract;
    public final EditText edcPropsEmail;
    public final TextInputLayout edcPropsEmailL;
    public final EditText edcPropsPhone;
    public final TextInputLayout edcPropsPhoneL;
    public final EditText edoPropsBirthDate;
    public final TextInputLayout edoPropsBirthDateL;
    public final EditText edoPropsBirthPlace;
    public final TextInputLayout edoPropsBirthPlaceL;
    public final TextView edoPropsContacts;
    public final TextView edoPropsFio;
    public final EditText edoPropsInn;
    public final TextInputLayout edoPropsInnL;
    public final TextView edoPropsIssued;
    public final TextView edoPropsPassport;
    public final CheckBox edoPropsPersDataCheckbox;
    public final LinearLayout edoPropsPersDataLayout;
    public final TextView edoPropsPersDataText2;
    public final TextView edoPropsPersonalData;
    public final LinearLayout edoPropsSmevStatus;
    public final ImageView edoPropsSmevStatusIndicator;
    public final EditText edoPropsSnils;
    public final TextInputLayout edoPropsSnilsL;
    public final Toolbar edoPropsToolbar;
    public final LinearLayout sendSmsViewgroup;

    /**
     * Only bind calls this private constructor, after every lookup has succeeded, so no argument
     * reaching it is null. To add a view, add a field, a parameter here, an assignment, a lookup
     * in bind and an argument in the final constructor call, all in the same order.
     */
    private ActivityEdoContractPropsBinding(
        RelativeLayout rootView,
        LinearLayout EDOPropsActFactAddressLayoutNew,
        EditText EDOPropsActFactFullAddressNew,
        TextInputLayout EDOPropsActFactFullAddressNewL,
        TextView EDOPropsActFactFullAddressNewLabel,
        RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
        ScrollView activityEdoContractPropsScrollview,
        Button edcPropSignContract,
        EditText edcPropsEmail,
        TextInputLayout edcPropsEmailL,
        EditText edcPropsPhone,
        TextInputLayout edcPropsPhoneL,
        EditText edoPropsBirthDate,
        TextInputLayout edoPropsBirthDateL,
        EditText edoPropsBirthPlace,
        TextInputLayout edoPropsBirthPlaceL,
        TextView edoPropsContacts,
        TextView edoPropsFio,
        EditText edoPropsInn,
        TextInputLayout edoPropsInnL,
        TextView edoPropsIssued,
        TextView edoPropsPassport,
        CheckBox edoPropsPersDataCheckbox,
        LinearLayout edoPropsPersDataLayout,
        TextView edoPropsPersDataText2,
        TextView edoPropsPersonalData,
        LinearLayout edoPropsSmevStatus,
        ImageView edoPropsSmevStatusIndicator,
        EditText edoPropsSnils,
        TextInputLayout edoPropsSnilsL,
        Toolbar edoPropsToolbar,
        LinearLayout sendSmsViewgroup
    ) {
        // Each assignment copies a reference; no view is cloned or changed.
        this.rootView = rootView;
        this.EDOPropsActFactAddressLayoutNew = EDOPropsActFactAddressLayoutNew;
        this.EDOPropsActFactFullAddressNew = EDOPropsActFactFullAddressNew;
        this.EDOPropsActFactFullAddressNewL = EDOPropsActFactFullAddressNewL;
        this.EDOPropsActFactFullAddressNewLabel = EDOPropsActFactFullAddressNewLabel;
        this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
        this.activityEdoContractPropsScrollview = activityEdoContractPropsScrollview;
        this.edcPropSignContract = edcPropSignContract;
        this.edcPropsEmail = edcPropsEmail;
        this.edcPropsEmailL = edcPropsEmailL;
        this.edcPropsPhone = edcPropsPhone;
        this.edcPropsPhoneL = edcPropsPhoneL;
        this.edoPropsBirthDate = edoPropsBirthDate;
        this.edoPropsBirthDateL = edoPropsBirthDateL;
        this.edoPropsBirthPlace = edoPropsBirthPlace;
        this.edoPropsBirthPlaceL = edoPropsBirthPlaceL;
        this.edoPropsContacts = edoPropsContacts;
        this.edoPropsFio = edoPropsFio;
        this.edoPropsInn = edoPropsInn;
        this.edoPropsInnL = edoPropsInnL;
        this.edoPropsIssued = edoPropsIssued;
        this.edoPropsPassport = edoPropsPassport;
        this.edoPropsPersDataCheckbox = edoPropsPersDataCheckbox;
        this.edoPropsPersDataLayout = edoPropsPersDataLayout;
        this.edoPropsPersDataText2 = edoPropsPersDataText2;
        this.edoPropsPersonalData = edoPropsPersonalData;
        this.edoPropsSmevStatus = edoPropsSmevStatus;
        this.edoPropsSmevStatusIndicator = edoPropsSmevStatusIndicator;
        this.edoPropsSnils = edoPropsSnils;
        this.edoPropsSnilsL = edoPropsSnilsL;
        this.edoPropsToolbar = edoPropsToolbar;
        this.sendSmsViewgroup = sendSmsViewgroup;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower RelativeLayout return type, so callers need
     * no cast when they pass it to setContentView or read layout-specific properties.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, which fits an activity that passes getRoot to
     * setContentView. With a null parent the inflater has no parent to build LayoutParams, so the
     * layout_* attributes on the root element are not applied at this point.
     */
    public static ActivityEdoContractPropsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is non-null, it supplies LayoutParams for the inflated root even if
     * attachToParent is false. This lets a caller add the view later without losing its size
     * attributes.
     */
    public static ActivityEdoContractPropsBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // The inflater is always told not to attach. With true it would return parent instead of
        // the layout root, and bind would then search and cast the wrong view. Attachment is done
        // by hand on the next lines instead.
        View root = inflater.inflate(R.layout.activity_edo_contract_props, parent, false);
        // Passing attachToParent true with a null parent makes addView throw a
        // NullPointerException, because nothing checks parent first.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attachment, so a failed lookup in bind leaves the view already
        // added to parent.
        return bind(root);
    }

    public static ActivityEdoContractPropsBinding bind(View rootView) {
        // id is overwritten before each lookup. After a break, it therefore still holds the id
        // whose lookup returned null.
        int id;
        // The labeled block has only two exits. A break skips the return and falls to the throw
        // below; the return leaves only when all thirty-one lookups have succeeded.
        missingId: {
            id = R.id.EDO_props_act_fact_address_layout_new;
            // findViewById searches rootView and all of its descendants and returns null when no
            // view has the id. The result is cast to the declared type, so a view of another class
            // under this id throws ClassCastException instead of taking the missing-id path.
            LinearLayout EDOPropsActFactAddressLayoutNew = rootView.findViewById(R.id.EDO_props_act_fact_address_layout_new);
            if (EDOPropsActFactAddressLayoutNew == null) {
                break missingId;
            }

            id = R.id.EDO_props_act_fact_full_address_new;
            EditText EDOPropsActFactFullAddressNew = rootView.findViewById(R.id.EDO_props_act_fact_full_address_new);
            if (EDOPropsActFactFullAddressNew == null) {
                break missingId;
            }

            id = R.id.EDO_props_act_fact_full_address_new_l;
            TextInputLayout EDOPropsActFactFullAddressNewL = rootView.findViewById(R.id.EDO_props_act_fact_full_address_new_l);
            if (EDOPropsActFactFullAddressNewL == null) {
                break missingId;
            }

            id = R.id.EDO_props_act_fact_full_address_new_label;
            TextView EDOPropsActFactFullAddressNewLabel = rootView.findViewById(R.id.EDO_props_act_fact_full_address_new_label);
            if (EDOPropsActFactFullAddressNewLabel == null) {
                break missingId;
            }

            // The lookups are independent of each other; their order only decides which id is
            // reported when more than one is missing.
            id = R.id.activity_buy_idea_two_connectivity_wrapper;
            RelativeLayout activityBuyIdeaTwoConnectivityWrapper = rootView.findViewById(R.id.activity_buy_idea_two_connectivity_wrapper);
            if (activityBuyIdeaTwoConnectivityWrapper == null) {
                break missingId;
            }

            id = R.id.activity_edo_contract_props_scrollview;
            ScrollView activityEdoContractPropsScrollview = rootView.findViewById(R.id.activity_edo_contract_props_scrollview);
            if (activityEdoContractPropsScrollview == null) {
                break missingId;
            }

            // The sign button is looked up and stored like every other view. No listener or state
            // is set here; that is left to the code that holds the binding.
            id = R.id.edc_prop_sign_contract;
            Button edcPropSignContract = rootView.findViewById(R.id.edc_prop_sign_contract);
            if (edcPropSignContract == null) {
                break missingId;
            }

            id = R.id.edc_props_email;
            EditText edcPropsEmail = rootView.findViewById(R.id.edc_props_email);
            if (edcPropsEmail == null) {
                break missingId;
            }

            id = R.id.edc_props_email_l;
            TextInputLayout edcPropsEmailL = rootView.findViewById(R.id.edc_props_email_l);
            if (edcPropsEmailL == null) {
                break missingId;
            }

            id = R.id.edc_props_phone;
            EditText edcPropsPhone = rootView.findViewById(R.id.edc_props_phone);
            if (edcPropsPhone == null) {
                break missingId;
            }

            id = R.id.edc_props_phone_l;
            TextInputLayout edcPropsPhoneL = rootView.findViewById(R.id.edc_props_phone_l);
            if (edcPropsPhoneL == null) {
                break missingId;
            }

            id = R.id.edo_props_birth_date;
            EditText edoPropsBirthDate = rootView.findViewById(R.id.edo_props_birth_date);
            if (edoPropsBirthDate == null) {
                break missingId;
            }

            id = R.id.edo_props_birth_date_l;
            TextInputLayout edoPropsBirthDateL = rootView.findViewById(R.id.edo_props_birth_date_l);
            if (edoPropsBirthDateL == null) {
                break missingId;
            }

            id = R.id.edo_props_birth_place;
            EditText edoPropsBirthPlace = rootView.findViewById(R.id.edo_props_birth_place);
            if (edoPropsBirthPlace == null) {
                break missingId;
            }

            id = R.id.edo_props_birth_place_l;
            TextInputLayout edoPropsBirthPlaceL = rootView.findViewById(R.id.edo_props_birth_place_l);
            if (edoPropsBirthPlaceL == null) {
                break missingId;
            }

            id = R.id.edo_props_contacts;
            TextView edoPropsContacts = rootView.findViewById(R.id.edo_props_contacts);
            if (edoPropsContacts == null) {
                break missingId;
            }

            id = R.id.edo_props_fio;
            TextView edoPropsFio = rootView.findViewById(R.id.edo_props_fio);
            if (edoPropsFio == null) {
                break missingId;
            }

            id = R.id.edo_props_inn;
            EditText edoPropsInn = rootView.findViewById(R.id.edo_props_inn);
            if (edoPropsInn == null) {
                break missingId;
            }

            id = R.id.edo_props_inn_l;
            TextInputLayout edoPropsInnL = rootView.findViewById(R.id.edo_props_inn_l);
            if (edoPropsInnL == null) {
                break missingId;
            }

            id = R.id.edo_props_issued;
            TextView edoPropsIssued = rootView.findViewById(R.id.edo_props_issued);
            if (edoPropsIssued == null) {
                break missingId;
            }

            id = R.id.edo_props_passport;
            TextView edoPropsPassport = rootView.findViewById(R.id.edo_props_passport);
            if (edoPropsPassport == null) {
                break missingId;
            }

            // The CheckBox is stored as found, so its checked state is whatever the layout and any
            // saved instance state restore.
            id = R.id.edo_props_pers_data_checkbox;
            CheckBox edoPropsPersDataCheckbox = rootView.findViewById(R.id.edo_props_pers_data_checkbox);
            if (edoPropsPersDataCheckbox == null) {
                break missingId;
            }

            id = R.id.edo_props_pers_data_layout;
            LinearLayout edoPropsPersDataLayout = rootView.findViewById(R.id.edo_props_pers_data_layout);
            if (edoPropsPersDataLayout == null) {
                break missingId;
            }

            id = R.id.edo_props_pers_data_text_2;
            TextView edoPropsPersDataText2 = rootView.findViewById(R.id.edo_props_pers_data_text_2);
            if (edoPropsPersDataText2 == null) {
                break missingId;
            }

            id = R.id.edo_props_personal_data;
            TextView edoPropsPersonalData = rootView.findViewById(R.id.edo_props_personal_data);
            if (edoPropsPersonalData == null) {
                break missingId;
            }

            id = R.id.edo_props_smev_status;
            LinearLayout edoPropsSmevStatus = rootView.findViewById(R.id.edo_props_smev_status);
            if (edoPropsSmevStatus == null) {
                break missingId;
            }

            id = R.id.edo_props_smev_status_indicator;
            ImageView edoPropsSmevStatusIndicator = rootView.findViewById(R.id.edo_props_smev_status_indicator);
            if (edoPropsSmevStatusIndicator == null) {
                break missingId;
            }

            id = R.id.edo_props_snils;
            EditText edoPropsSnils = rootView.findViewById(R.id.edo_props_snils);
            if (edoPropsSnils == null) {
                break missingId;
            }

            id = R.id.edo_props_snils_l;
            TextInputLayout edoPropsSnilsL = rootView.findViewById(R.id.edo_props_snils_l);
            if (edoPropsSnilsL == null) {
                break missingId;
            }

            // Toolbar here is the androidx.appcompat class. A layout that used the framework
            // android.widget.Toolbar under this id would fail the cast.
            id = R.id.edo_props_toolbar;
            Toolbar edoPropsToolbar = rootView.findViewById(R.id.edo_props_toolbar);
            if (edoPropsToolbar == null) {
                break missingId;
            }

            // This is the last lookup. Reaching the return below means that no break was taken.
            id = R.id.send_sms_viewgroup;
            LinearLayout sendSmsViewgroup = rootView.findViewById(R.id.send_sms_viewgroup);
            if (sendSmsViewgroup == null) {
                break missingId;
            }

            // rootView is cast to RelativeLayout only here, after every child lookup has passed. A
            // root of another type would therefore pass all thirty-one lookups and then fail with
            // ClassCastException instead of the missing-id exception.
            return new ActivityEdoContractPropsBinding((RelativeLayout) rootView,
                EDOPropsActFactAddressLayoutNew,
                EDOPropsActFactFullAddressNew,
                EDOPropsActFactFullAddressNewL,
                EDOPropsActFactFullAddressNewLabel,
                activityBuyIdeaTwoConnectivityWrapper,
                activityEdoContractPropsScrollview,
                edcPropSignContract,
                edcPropsEmail,
                edcPropsEmailL,
                edcPropsPhone,
                edcPropsPhoneL,
                edoPropsBirthDate,
                edoPropsBirthDateL,
                edoPropsBirthPlace,
                edoPropsBirthPlaceL,
                edoPropsContacts,
                edoPropsFio,
                edoPropsInn,
                edoPropsInnL,
                edoPropsIssued,
                edoPropsPassport,
                edoPropsPersDataCheckbox,
                edoPropsPersDataLayout,
                edoPropsPersDataText2,
                edoPropsPersonalData,
                edoPropsSmevStatus,
                edoPropsSmevStatusIndicator,
                edoPropsSnils,
                edoPropsSnilsL,
                edoPropsToolbar,
                sendSmsViewgroup);
        }
        // Reached only through a break. getResourceName turns the numeric id back into its full
        // resource name in package:type/entry form. For example, if edo_props_inn is absent, the
        // eighteen earlier lookups have passed, id holds R.id.edo_props_inn, and the name ends in
        // id/edo_props_inn.
        String missingIdName = rootView.getResources().getResourceName(id);
        // Only the first missing view is reported, since lookups stop at the first null. A layout
        // missing both edc_props_email and edo_props_snils reports only edc_props_email. The
        // exception type is NullPointerException, so callers catching it must not assume it came
        // from a plain null dereference.
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
