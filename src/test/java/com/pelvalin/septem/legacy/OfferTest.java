package com.pelvalin.septem.legacy;

import static com.pelvalin.septem.legacy.Legacy.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pelvalin.septem.R;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.AssetsActivity;
import com.pelvalin.septem.activity.OfferActivity;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.requests.NewUserRequest;
import com.pelvalin.septem.model.responses.ClientInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 37: the brokerage offer signed by SMS registers the new client and opens the assets screen. */
@RunWith(RobolectricTestRunner.class)
public class OfferTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void offerSignedBySmsRegistersTheClient() throws Exception {
        Legacy.device(RuntimeEnvironment.getApplication());
        String phone = "+79035550011";
        UrlHelper.savePhone(phone, RuntimeEnvironment.getApplication());
        // what EdoContractProps hands on
        NewUserRequest request = new NewUserRequest();
        request.client_info = new ClientInfo();
        request.client_info.phone = phone;
        request.client_info.email = "new.client@mail.example";
        request.client_info.first_name = "Анна";
        request.client_info.last_name = "Кузнецова";
        request.client_info.middle_name = "Сергеевна";
        request.client_info.birth_date = "1990-02-03";
        request.client_info.document_number = "4512654321";
        request.client_info.inn = "770412345678";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferActivity.class)
                .putExtra("NEW_USER_REQUEST", request);
        OfferActivity offer = Robolectric.buildActivity(OfferActivity.class, intent).setup().get();

        offer.findViewById(R.id.activity_offer_send_sms_button).performClick();
        EditText code = waitFor(() -> offer.findViewById(R.id.invisible_code_edit_text));
        code.setText(waitFor(StubServerRule::smsCode));

        Intent next = waitFor(() -> shadowOf(offer).getNextStartedActivity());
        assertEquals(AssetsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UrlHelper.getKey(offer).length() > 0);
        assertTrue(UrlHelper.getClientId(offer) > 0);
    }
}
