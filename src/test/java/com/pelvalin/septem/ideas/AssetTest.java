package com.pelvalin.septem.ideas;

import static org.junit.Assert.assertEquals;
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
import com.pelvalin.septem.issuer.view.IssuerActivity;
import com.pelvalin.septem.quiz.view.QuizActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 26: an asset's card, its coupons and issuer, and the quiz before a risky purchase. */
@RunWith(RobolectricTestRunner.class)
public class AssetTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private AssetActivity asset() {
        Screens.signIn();
        AssetActivity activity = Robolectric.buildActivity(AssetActivity.class,
                AssetActivity.newIntent(Screens.app(), 11, 501, 301, 101, 150000.0, 1012.5, 1008.0, 40, 0)).setup().get();
        TextView name = activity.findViewById(R.id.assetName);
        Screens.waitUntil("the asset", () -> name.getText().length() > 0);
        assertEquals("СевЭнерг1", name.getText().toString());
        return activity;
    }

    @Test
    public void assetOpensItsIssuerWithRatings() {
        AssetActivity activity = asset();
        activity.findViewById(R.id.assetNameLayout).performClick();
        Intent issuerIntent = Screens.waitForStart(IssuerActivity.class);
        assertEquals(101, issuerIntent.getIntExtra(IssuerActivity.SECURITY_ID_KEY, -1));

        IssuerActivity issuer = Robolectric.buildActivity(IssuerActivity.class, issuerIntent).setup().get();
        TextView name = issuer.findViewById(R.id.issuerName);
        Screens.waitUntil("the issuer", () -> name.getText().length() > 0);
        assertEquals("ПАО «Северная энергия»", name.getText().toString());
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) issuer.findViewById(R.id.ratingsList)).getAdapter().getItemCount());
    }

    @Test
    public void assetListsItsCoupons() {
        AssetActivity activity = asset();
        activity.findViewById(R.id.currentIncomeLayout).performClick();
        Intent couponsIntent = Screens.waitForStart(CouponsActivity.class);
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class, couponsIntent).setup().get();
        ListView list = coupons.findViewById(R.id.activity_coupons_list);
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void quizOpensTheServersQuizPage() throws Exception {
        Screens.signIn();
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, QuizActivity.Companion.intent(Screens.app(), "bond")).setup().get();
        WebView page = quiz.findViewById(R.id.webContainer);
        Screens.waitUntil("the quiz page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(StubServerRule.url() + "/quiz/bond", shadowOf(page).getLastLoadedUrl());
    }
}
