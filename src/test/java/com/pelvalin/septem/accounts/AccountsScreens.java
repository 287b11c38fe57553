package com.pelvalin.septem.accounts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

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
}
