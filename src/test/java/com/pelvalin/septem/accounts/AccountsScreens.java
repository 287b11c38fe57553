package com.pelvalin.septem.accounts;

import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.accounts.data.AccountsResponse;
import com.pelvalin.septem.accounts.view.account.AccountActivity;
import com.pelvalin.septem.accounts.view.account.AccountMenuItem;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.createOperation.view.ordering.OrderingActivity;
import com.pelvalin.septem.createOperation.view.sell.SellIdeaEnterAmountActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** What the accounts tests share besides com.pelvalin.septem.Screens: reading screens, the server's accounts. */
final class AccountsScreens {

    private AccountsScreens() {
    }

    /** The texts of all TextViews under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The seeded account with this id, for changing it in serverData. */
    static JsonObject account(JsonObject data, int id) {
        for (com.google.gson.JsonElement e : data.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no account " + id);
    }

    /** The account as the server keeps it now, read through the app's API. */
    static AccountsResponse.Account serverAccount(int id) {
        for (AccountsResponse.Account a : App.instance(SeptemApi.class).accounts().blockingGet().getAccounts()) {
            if (a.getId() == id) return a;
        }
        throw new AssertionError("the server has no account " + id);
    }

    /** The account screen as the accounts list opens it. */
    static AccountActivity accountScreen(int id, String name, int type, double balance, int status) {
        return Robolectric.buildActivity(AccountActivity.class, AccountActivity.newIntent(
                Screens.app(), id, name, type, balance, 0.0, status)).setup().get();
    }

    /** The account screen's own menu, once it is made. */
    static Menu menu(AccountActivity screen) {
        Toolbar toolbar = screen.findViewById(R.id.activity_account_toolbar);
        Screens.waitUntil("the menu", () -> toolbar.getMenu().size() > 0);
        return toolbar.getMenu();
    }

    /** Taps the item of the account screen's own menu, which must be there and enabled. */
    static void choose(AccountActivity screen, AccountMenuItem item) {
        MenuItem shown = menu(screen).findItem(item.getId());
        assertTrue(item + " is in the menu and enabled", shown != null && shown.isVisible() && shown.isEnabled());
        menu(screen).performIdentifierAction(item.getId(), 0);
    }

    /** The amount screen of a sale of the 40 bonds of asset 501 on account 11, with this volume typed. */
    static SellIdeaEnterAmountActivity saleAmount(String volume) {
        SellIdeaEnterAmountActivity screen = Robolectric.buildActivity(SellIdeaEnterAmountActivity.class,
                SellIdeaEnterAmountActivity.newIntent(Screens.app(), 11, 501)).setup().get();
        TextView held = screen.findViewById(R.id.totalVolume);
        Screens.waitUntil("the asset", () -> held.getText().length() > 0);
        ((EditText) screen.findViewById(R.id.securitiesVolumeInput)).setText(volume);
        return screen;
    }

    /** Taps Next on an amount screen, then asks for the code on the order screen it opens; returns that screen. */
    static OrderingActivity orderWithCodeSent(View next) {
        Screens.waitUntil("Next to be enabled", next::isEnabled);
        next.performClick();
        OrderingActivity order = Robolectric.buildActivity(OrderingActivity.class,
                Screens.waitForStart(OrderingActivity.class)).setup().get();
        View getSms = order.findViewById(R.id.getSmsButton);
        TextView name = order.findViewById(R.id.ideaName);
        Screens.waitUntil("the order", () -> name.getText().length() > 0 && getSms.isShown());
        getSms.performClick();
        View codeEntry = order.findViewById(R.id.inputSms);
        Screens.waitUntil("the code entry", () -> codeEntry.getVisibility() == View.VISIBLE);
        return order;
    }

    /** Types the code on the order screen; returns the view of the result it leads to ("order_success" or "order_failure"). */
    static View typeCode(OrderingActivity order, String code, String result) {
        ((EditText) order.findViewById(R.id.inputSms).findViewById(R.id.invisibleCodeEditText)).setText(code);
        Fragment ordering = order.getSupportFragmentManager().findFragmentById(R.id.container);
        Screens.waitUntil("the " + result, () -> ordering.getChildFragmentManager().findFragmentByTag(result) != null
                && ((DialogFragment) ordering.getChildFragmentManager().findFragmentByTag(result)).getView() != null);
        return ordering.getChildFragmentManager().findFragmentByTag(result).requireView();
    }

    /** The code of the last SMS, as the phone shows it. */
    static String smsCode() {
        try {
            return StubServerRule.smsCode();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
