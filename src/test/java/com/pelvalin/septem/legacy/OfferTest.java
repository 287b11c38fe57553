/*
 * Drives a new client from phone registration to a signed brokerage contract through Robolectric
 * activities, against the server held by the rule. contractThrough registers the phone and picks a
 * way in the contract dialog. From there the route goes either through ESIA (esiaPropsConfirmed,
 * signInAtEsia) or through the typed SMEV form, the polling run by runSmevCheck and the address
 * lists. Each step waits, with waitFor, opened or shown, for the screen the previous click started
 * before acting on it. The offer is then signed with an SMS code read back from the server, and
 * the client is read through SeptemApi.userInfo.
 */
package com.pelvalin.septem.legacy;

import static com.pelvalin.septem.legacy.Legacy.opened;
import static com.pelvalin.septem.legacy.Legacy.shown;
import static com.pelvalin.septem.legacy.Legacy.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.AssetsActivity;
import com.pelvalin.septem.activity.EdoContractPropsActivity;
import com.pelvalin.septem.activity.EdoContractPropsSmevActivity;
import com.pelvalin.septem.activity.KladrSettlementResultsActivity;
import com.pelvalin.septem.activity.KladrStreetResultsActivity;
import com.pelvalin.septem.activity.OfferActivity;
import com.pelvalin.septem.activity.RegistrationPhoneActivity;
import com.pelvalin.septem.activity.SplashActivity;
import com.pelvalin.septem.activity.VeryfySMSCodeActivity;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.dialogs.DialogSmevSent;
import com.pelvalin.septem.dialogs.EnterIntoEDODialog;
import com.pelvalin.septem.dialogs.EsiaDialog;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.periodic.SmevCheckResultService;
import com.pelvalin.septem.profile.data.ClientInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * A new user, registered by phone, signs a brokerage contract: identity from ESIA or
 * checked by the state services (SMEV), the contract props, the offer signed by SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferTest {

    /**
     * SMS codes and the stored client are read back from this rule's server, so the tests assert
     * what the server kept and not only what the screens show.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /** A new user registers by phone from the older splash and picks a way to sign the contract on the assets screen. */
    private static void contractThrough(int way) throws Exception {
        // The device state is set on the application before any activity is built, so the splash
        // starts from it.
        Legacy.device(Screens.app());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.splash_register).performClick();
        // opened returns the activity the previous click started; no screen after the splash is
        // built directly.
        RegistrationPhoneActivity reg = opened(RegistrationPhoneActivity.class);
        type(reg, R.id.registration_phone, "+79035550011");
        ((CheckBox) reg.findViewById(R.id.reg_pers_data_checkbox)).setChecked(true);
        reg.findViewById(R.id.registration_next).performClick();
        VeryfySMSCodeActivity verify = opened(VeryfySMSCodeActivity.class);
        // Typing the code the server sent is enough to move on: no confirm button is clicked
        // before the assets screen is expected.
        type(verify, R.id.invisible_code_edit_text, waitFor(StubServerRule::smsCode));

        AssetsActivity assets = opened(AssetsActivity.class);
        // waitFor keeps polling the lookup until it yields the view, as the assets screen fills in
        // after its loads.
        waitFor(() -> assets.<View>findViewById(R.id.assets_edo_button)).performClick();
        // way is a view id in EnterIntoEDODialog: dialog_edo_through_gos leads to ESIA and
        // dialog_edo_through_smev to the typed SMEV form.
        shown(EnterIntoEDODialog.class).findViewById(way).performClick();
    }

    /** Signs in at ESIA and confirms the props it fills in; returns how the props screen opens the offer. */
    private static Intent esiaPropsConfirmed() throws Exception {
        contractThrough(R.id.dialog_edo_through_gos);
        // After the sign-in, the props screen opens with the identity ESIA supplied; only the
        // e-mail is typed below.
        signInAtEsia(shown(EsiaDialog.class));
        EdoContractPropsActivity props = opened(EdoContractPropsActivity.class);
        // ESIA's e-mail is one the form refuses: the user types another
        type(props, R.id.edc_props_email, "anna@mail.ru");
        props.findViewById(R.id.edc_prop_sign_contract).performClick();
        // The Intent that started the offer is returned, not the activity, so a caller can build
        // either the older or the newer offer screen from the same extras.
        return Screens.waitForStart(OfferActivity.class);
    }

    @Test
    public void esiaIdentityAndOfferSignedBySmsRegisterTheClient() throws Exception {
        // Builds the older OfferActivity from the captured Intent, so it runs with the extras the
        // props screen sent.
        OfferActivity offer = Robolectric.buildActivity(OfferActivity.class, esiaPropsConfirmed()).setup().get();
        signOffer(offer);

        opened(AssetsActivity.class);
        // A positive client id shows that signing stored the new client.
        assertTrue(UrlHelper.getClientId(offer) > 0);
        // the server keeps the client with the identity from ESIA
        ClientInfo client = App.instance(SeptemApi.class).userInfo().blockingGet().getClientInfo();
        // The last name and INN were never typed, so matching them shows that the ESIA identity
        // reached the server.
        assertEquals("Кузнецова", client.getLastName());
        assertEquals("165012345680", client.getInn());
    }

    @Test
    public void newerOfferRegistersTheClientAndAsksToConfirmTheEmail() throws Exception {
        Intent older = esiaPropsConfirmed();
        // The same extras are retargeted with setClass to the newer offer screen; the qualified
        // name tells it apart from the imported older class of the same simple name.
        com.pelvalin.septem.offer.OfferActivity offer = Robolectric.buildActivity(com.pelvalin.septem.offer.OfferActivity.class,
                new Intent(older).setClass(Screens.app(), com.pelvalin.septem.offer.OfferActivity.class)).setup().get();
        signOffer(offer);

        // The newer screen asks for the e-mail in an AlertDialog whose text is in
        // android.R.id.message.
        TextView confirm = shown(AlertDialog.class).findViewById(android.R.id.message);
        assertTrue(confirm.getText().toString(), confirm.getText().toString().startsWith("Подтвердите e-mail"));
        // The e-mail typed on the props screen is the one the server keeps.
        assertEquals("anna@mail.ru", App.instance(SeptemApi.class).userInfo().blockingGet().getClientInfo().getEmail());
    }

    @Test
    public void smevCheckedIdentityAndOfferRegisterTheClient() throws Exception {
        contractThrough(R.id.dialog_edo_through_smev);
        // No identity data comes in on this route, so every field of the form is typed by hand.
        EdoContractPropsSmevActivity smev = opened(EdoContractPropsSmevActivity.class);
        type(smev, R.id.edo_props_last_name, "Кузнецова");
        type(smev, R.id.edo_props_first_name, "Анна");
        type(smev, R.id.edo_props_middle_name, "Сергеевна");
        type(smev, R.id.edo_props_birth_date, "03.08.1992");
        type(smev, R.id.edo_props_place_of_birth, "г. Казань");
        type(smev, R.id.edo_props_passport_serial, "9212");
        type(smev, R.id.edo_props_passport_number, "654321");
        type(smev, R.id.edo_props_issue_date, "10.09.2012");
        type(smev, R.id.edo_props_passport_issuer, "МВД по Республике Татарстан");
        type(smev, R.id.edo_props_passport_issuer_code, "160005");
        type(smev, R.id.edo_props_inn, "165012345680");
        type(smev, R.id.edo_props_email, "anna@mail.ru");
        smev.findViewById(R.id.edc_prop_sign_contract).performClick();
        // The sign click asks for an SMS code on this same screen; typeSmsCode waits for its
        // field.
        typeSmsCode(smev);
        // OK on the sent dialog leads to the props screen, which stays locked until the check
        // answers.
        shown(DialogSmevSent.class).findViewById(R.id.dialog_smev_sent_ok).performClick();

        EdoContractPropsActivity props = opened(EdoContractPropsActivity.class);
        assertFalse("the form waits for the check", props.findViewById(R.id.edo_props_reg_settlement).isEnabled());
        // the device runs the polling the app scheduled: the state services answer on the second check
        runSmevCheck();
        // One run would leave the settlement field disabled, since the answer only comes on the
        // second check.
        runSmevCheck();
        waitFor(() -> props.findViewById(R.id.edo_props_reg_settlement).isEnabled());

        // the address is picked from the address lists, the house typed; the postal code follows
        props.findViewById(R.id.edo_props_reg_settlement).performClick();
        pick(opened(KladrSettlementResultsActivity.class), "Москва");
        props.findViewById(R.id.edo_props_reg_street).performClick();
        pick(opened(KladrStreetResultsActivity.class), "Тверская");
        type(props, R.id.edo_props_reg_house, "1");
        // Moves the main looper a second on, so work posted with a delay after the house was typed
        // can run before the postal code is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> ((EditText) props.findViewById(R.id.edo_props_reg_index)).length() == 6);
        // the check was made on the INN: the contract also asks for the SNILS
        type(props, R.id.edo_props_snils, "98765432183");
        props.findViewById(R.id.edc_prop_sign_contract).performClick();
        signOffer(opened(OfferActivity.class));

        opened(AssetsActivity.class);
        ClientInfo client = App.instance(SeptemApi.class).userInfo().blockingGet().getClientInfo();
        assertEquals("Кузнецова", client.getLastName());
        // The SNILS typed on the props screen reached the server.
        assertEquals("98765432183", client.getSnils());
    }

    /**
     * setText puts the whole text in at once: the field's listeners see one change, not single
     * keystrokes.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** The ESIA page in the dialog's browser: it sends the browser back to the app with a one-time code. */
    private static void signInAtEsia(EsiaDialog esia) throws Exception {
        // The dialog's WebView loads its URL after it is shown, so the last loaded URL is polled
        // from its shadow.
        String url = waitFor(() -> shadowOf(esia.mWebView).getLastLoadedUrl());
        String page;
        // The page is read straight from that URL as UTF-8 text; try-with-resources closes the
        // stream.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher back = Pattern.compile("url=(septem://[^\"]+)").matcher(page);
        // The page is the failure message, so a missing link shows what came back.
        assertTrue(page, back.find());
        // Hands the app-scheme URL to the dialog's own WebViewClient, as a browser redirect would,
        // so the dialog's own handling takes it.
        shadowOf(esia.mWebView).getWebViewClient().shouldOverrideUrlLoading(esia.mWebView, back.group(1));
    }

    /** The device fires the alarm the app set and runs the SMEV check it starts. */
    private static void runSmevCheck() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) Screens.app().getSystemService(Context.ALARM_SERVICE));
        // Fires the next alarm the app scheduled; the shadow records the service it starts without
        // running it.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Intent poll = shadowOf(Screens.app()).getNextStartedService();
        // The service is built from the recorded Intent and taken through create and one start
        // command with flags 0 and start id 1.
        ServiceController<SmevCheckResultService> check = Robolectric.buildService(SmevCheckResultService.class, poll).create().startCommand(0, 1);
        // The check counts as finished once the service has stopped itself; destroy then ends its
        // lifecycle. Each call uses up one alarm and one started service.
        waitFor(() -> shadowOf(check.get()).isStoppedBySelf());
        check.destroy();
    }

    /** Searches an address list and taps the first line found. */
    private static void pick(Activity list, String search) throws Exception {
        // Typing the query starts the list's search.
        type(list, R.id.kladr_results_input, search);
        ListView results = list.findViewById(R.id.kladr_results_list);
        waitFor(() -> results.getAdapter().getCount() > 0);
        // Taps row 0 with a view the adapter draws for it, as the list is not laid out here.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
    }

    /** Asks for the SMS code on an offer screen and types it. */
    private static void signOffer(Activity offer) throws Exception {
        // The same send button id is used by the older and the newer offer screens.
        offer.findViewById(R.id.activity_offer_send_sms_button).performClick();
        typeSmsCode(offer);
    }

    private static void typeSmsCode(Activity screen) throws Exception {
        // The code field is polled for, as it appears only after the code has been asked for.
        EditText code = waitFor(() -> screen.findViewById(R.id.invisible_code_edit_text));
        code.setText(waitFor(StubServerRule::smsCode));
    }
}
