package com.pelvalin.septem.legacy;

import static com.pelvalin.septem.legacy.Legacy.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.BuyIdeaTwoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 36: an older buy, confirmed by SMS on BuyIdeaTwo, ends in the success dialog. */
@RunWith(RobolectricTestRunner.class)
public class OldBuyTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** Opens BuyIdeaTwo as BuyIdeaOne does for bonds of idea 301 on account 11 and asks for the SMS code. */
    private static EditText buyAndAskForCode(long volume) throws Exception {
        Legacy.signIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyIdeaTwoActivity.class)
                .putExtra("account_id", 11).putExtra("idea_id", 301).putExtra("idea_name", "Северная энергия БО-01")
                .putExtra("isin", "RU000A100001").putExtra("offer_price", 1012.5).putExtra("volume", volume)
                .putExtra("total_sum", 1012.5 * volume).putExtra("rest", 150000 - 1012.5 * volume).putExtra("comission", 6.08)
                .putExtra("mode", "buy");
        BuyIdeaTwoActivity buy = Robolectric.buildActivity(BuyIdeaTwoActivity.class, intent).setup().get();
        buy.findViewById(R.id.activity_offer_send_sms_button).performClick();
        return waitFor(() -> buy.findViewById(R.id.invisible_code_edit_text));
    }

    private static Dialog shownDialogWith(int viewId) throws Exception {
        return waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(viewId) != null ? d : null;
        });
    }

    @Test
    public void buyConfirmedBySmsShowsTheOrder() throws Exception {
        EditText code = buyAndAskForCode(2);
        code.setText(waitFor(StubServerRule::smsCode));

        Dialog done = shownDialogWith(R.id.dialog_buy_success_desc);
        String text = ((TextView) done.findViewById(R.id.dialog_buy_success_desc)).getText().toString();
        assertTrue(text, text.contains("покупку 2 шт") && text.contains("Северная энергия БО-01"));
    }

    @Test
    public void wrongCodeCostsAnAttemptAndARefusedBuyShowsTheReason() throws Exception {
        EditText code = buyAndAskForCode(2);
        String right = waitFor(StubServerRule::smsCode);
        code.setText(String.format("%04d", (Integer.parseInt(right) + 1) % 10000));
        View root = code.getRootView();
        TextView attempts = root.findViewById(R.id.attempts);
        waitFor(() -> attempts.getText().toString().endsWith("2"));
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest == null || !latest.isShowing() || latest.findViewById(R.id.dialog_buy_success_desc) == null);

        // 1000 bonds cost more than the account holds: the server refuses and the dialog says why
        EditText code2 = buyAndAskForCode(1000);
        code2.setText(waitFor(StubServerRule::smsCode));
        Dialog refused = shownDialogWith(R.id.dialog_buy_error_desc);
        String reason = ((TextView) refused.findViewById(R.id.dialog_buy_error_desc)).getText().toString();
        assertTrue(reason, reason.startsWith("Недостаточно средств"));
    }
}
