/*
 * Opens an asset's card, its issuer, its coupons and the quiz against the stub server, building
 * each next activity from the Intent the previous one started. asset signs in, builds the card for
 * fixed ids and waits until its name loads. Some tests first edit the stub server's JSON through
 * Screens.serverData to set up a sold asset or a low-risk client. The quiz test plays the web
 * view's part with answer and get: it fetches the quiz form over HTTP and reports each visited
 * address to the app's WebViewClient. It then hands the quiz result back to the card.
 */
package com.pelvalin.septem.ideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.assets.view.asset.AssetActivity;
import com.pelvalin.septem.assets.view.coupons.CouponsActivity;
import com.pelvalin.septem.createOperation.view.buy.BuyIdeaEnterAmountActivity;
import com.pelvalin.septem.issuer.view.IssuerActivity;
import com.pelvalin.septem.quiz.view.QuizActivity;
import com.pelvalin.septem.quiz.view.QuizDialog;
import com.pelvalin.septem.quiz.view.QuizResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** An asset's card, its coupons and issuer, and the quiz before a risky purchase. */
@RunWith(RobolectricTestRunner.class)
public class AssetTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private AssetActivity asset() {
        // The default asset: ids 501, 301 and 101 must match the stub data, where its short name
        // is СевЭнерг1.
        return asset(501, 301, 101, "СевЭнерг1");
    }

    private AssetActivity asset(int assetId, int ideaId, int securityId, String shortName) {
        Screens.signIn();
        AssetActivity activity = Robolectric.buildActivity(AssetActivity.class,
                AssetActivity.newIntent(Screens.app(), 11, assetId, ideaId, securityId, 150000.0, 1012.5, 1008.0, 40, 0)).setup().get();
        TextView name = activity.findViewById(R.id.assetName);
        // The name arrives after a server call, so the test waits for it before comparing.
        Screens.waitUntil("the asset", () -> name.getText().length() > 0);
        assertEquals(shortName, name.getText().toString());
        return activity;
    }

    @Test
    public void assetOpensItsIssuerWithRatings() {
        AssetActivity activity = asset();
        activity.findViewById(R.id.assetNameLayout).performClick();
        Intent issuerIntent = Screens.waitForStart(IssuerActivity.class);
        // The card passes its security id, 101 here, to the issuer screen.
        assertEquals(101, issuerIntent.getIntExtra(IssuerActivity.SECURITY_ID_KEY, -1));

        IssuerActivity issuer = Robolectric.buildActivity(IssuerActivity.class, issuerIntent).setup().get();
        TextView name = issuer.findViewById(R.id.issuerName);
        Screens.waitUntil("the issuer", () -> name.getText().length() > 0);
        assertEquals("ПАО «Северная энергия»", name.getText().toString());
        // The stub data holds two ratings for this issuer.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) issuer.findViewById(R.id.ratingsList)).getAdapter().getItemCount());
    }

    @Test
    public void assetListsItsCoupons() {
        AssetActivity activity = asset();
        activity.findViewById(R.id.currentIncomeLayout).performClick();
        Intent couponsIntent = Screens.waitForStart(CouponsActivity.class);
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class, couponsIntent).setup().get();
        ListView list = coupons.findViewById(R.id.activity_coupons_list);
        Screens.waitUntil("the coupons", () -> list.getAdapter() != null);
        // Asset 501 comes back with three coupons.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void couponsOfAnAssetTheServerNoLongerHoldsSayTheyCouldNotBeLoaded() throws Exception {
        // the bonds of asset 501 were sold since the coupons screen was last open
        Screens.serverData(data -> data.getAsJsonArray("assets").remove(0));
        Screens.signIn();
        // the screen comes back from the Intent the asset's card sent, as after the app was closed in the background
        Intent intent = new Intent(Screens.app(), CouponsActivity.class)
                .putExtra("account_id", 11).putExtra("balance", 150000.0).putExtra("asset_id", 501);
        // The extras mirror what the card sends, with asset_id 501, the asset just removed from
        // the data.
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class, intent).setup().get();
        // The failure shows only as a toast, so the test waits until any toast appears.
        Screens.waitUntil("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Не удалось получить информацию по активу", ShadowToast.getTextOfLatestToast());
        // No adapter is set when loading fails.
        assertNull(((ListView) coupons.findViewById(R.id.activity_coupons_list)).getAdapter());
    }

    @Test
    public void lowRiskClientPassesTheQuizAndGoesOnToBuyHighYieldBonds() throws Exception {
        // a client with a low risk profile, who has agreed to the use of cash on both accounts
        Screens.serverData(data -> {
            // The client gets finance_risks entry 2 as its risk profile, and the second account
            // gets cash use confirmed.
            data.getAsJsonArray("clients").get(0).getAsJsonObject().add("finance_risk", data.getAsJsonArray("finance_risks").get(2));
            data.getAsJsonArray("accounts").get(1).getAsJsonObject().addProperty("cash_usage_confirmed", true);
        });
        AssetActivity activity = asset(502, 302, 102, "ГорЛиз3");
        activity.findViewById(R.id.buyButton).performClick();
        // The dialog is added under its tag after the click and gets its view later, so the test
        // waits for both.
        Screens.waitUntil("the quiz offer", () -> activity.getSupportFragmentManager().findFragmentByTag(QuizDialog.class.getName()) != null
                && activity.getSupportFragmentManager().findFragmentByTag(QuizDialog.class.getName()).getView() != null);
        activity.getSupportFragmentManager().findFragmentByTag(QuizDialog.class.getName()).requireView().findViewById(R.id.getTested).performClick();
        Intent quizIntent = Screens.waitForStart(QuizActivity.class);

        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, quizIntent).setup().get();
        WebView page = quiz.findViewById(R.id.webContainer);
        Screens.waitUntil("the quiz page", () -> shadowOf(page).getLastLoadedUrl() != null);
        answer(page, "q1=2&q2=1");
        Screens.waitUntil("the quiz to close", quiz::isFinishing);
        // The quiz closes itself once its WebViewClient sees the answer page, with RESULT_OK as
        // its result.
        assertEquals(QuizResult.RESULT_OK, shadowOf(quiz).getResultCode());

        // Robolectric does not deliver activity results by itself, so the quiz's result is handed
        // to the card directly, and only then does the card go on to the buy screen.
        shadowOf(activity).receiveResult(quizIntent, QuizResult.RESULT_OK, null);
        Intent buy = Screens.waitForStart(BuyIdeaEnterAmountActivity.class);
        // The buy screen gets the ISIN of asset 502 from the stub data.
        assertEquals("RU000A100002", buy.getStringExtra(BuyIdeaEnterAmountActivity.ISIN_KEY));
    }

    /**
     * Does what the web view does with the quiz page: ticks these answers, sends the page's form and
     * follows the answer page, telling the app's WebViewClient each address it visits.
     */
    private static void answer(WebView view, String answers) throws Exception {
        // The last URL the app loaded into the web view is the quiz form.
        String url = shadowOf(view).getLastLoadedUrl();
        String form = get(url);
        // The form's action and hidden key are found with regexes, and the assertion prints the
        // page if either is missing.
        Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(form);
        Matcher key = Pattern.compile("name=\"key\" value=\"([^\"]*)\"").matcher(form);
        assertTrue(form, action.find() && key.find());
        // The action is resolved against the form's URL, and the key and answers are joined as its
        // query, so the sent address ends in ?key=K&q1=2&q2=1.
        String sent = URI.create(url).resolve(action.group(1)) + "?key=" + key.group(1) + "&" + answers;
        // The app's client learns each new address from these visited-history callbacks, as it
        // would from a real web view.
        shadowOf(view).getWebViewClient().doUpdateVisitedHistory(view, sent, false);
        // The answer page gives the next address after url=, and that address is reported as the
        // second visit.
        Matcher next = Pattern.compile("url=([^\"]*)\"").matcher(get(sent));
        assertTrue(next.find());
        shadowOf(view).getWebViewClient().doUpdateVisitedHistory(view, next.group(1), false);
    }

    private static String get(String url) throws Exception {
        // Reads the whole response as UTF-8, and the stream is closed even when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
