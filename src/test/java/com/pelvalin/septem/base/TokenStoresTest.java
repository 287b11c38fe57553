/*
 * Checks that the two token stores share sign-ins. A key the older screens save through UrlHelper
 * lets SeptemApi list accounts. A demo token set in TokenRepository comes back from
 * UrlHelper.getKey and authorises a hand-built OkHttp request. Both tests get their tokens from
 * the stub server through SeptemApi.
 */
package com.pelvalin.septem.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelvalin.septem.App;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.authorization.data.DemoLoginRequest;
import com.pelvalin.septem.authorization.data.LoginRequest;
import com.pelvalin.septem.authorization.data.TokenRepository;
import com.pelvalin.septem.helpers.OkHttpSingleton;
import com.pelvalin.septem.helpers.UrlHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Request;
import okhttp3.Response;

/** A sign-in through either generation authorises the other generation's requests. */
@RunWith(RobolectricTestRunner.class)
public class TokenStoresTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void olderSignInAuthorisesTheNewerApi() {
        String key = App.instance(SeptemApi.class)
                .login(new LoginRequest(StubServerRule.PHONE, StubServerRule.PASSWORD)).blockingGet().getToken();
        // What the older login screen keeps after signing in.
        UrlHelper.saveKey(key, app);
        UrlHelper.saveUserRealMode(app);

        // A non-empty account list shows that the newer API sent the key saved in the older store.
        assertTrue(App.instance(SeptemApi.class).accounts().blockingGet().getAccounts().size() > 0);
    }

    @Test
    public void newerDemoLoginAuthorisesTheOlderModels() throws Exception {
        // Both request fields are empty strings, and the stub server still returns a demo token.
        String demoToken = App.instance(SeptemApi.class).demoLogin(new DemoLoginRequest("", "")).blockingGet().getToken();
        App.instance(TokenRepository.class).setDemoToken(demoToken);

        // The header uses the Token scheme with the key read from the older store, as the older
        // models build their requests.
        Request request = new Request.Builder().url(UrlHelper.getAccountsUrl())
                .addHeader("Authorization", "Token " + UrlHelper.getKey(app)).get().build();
        try (Response response = OkHttpSingleton.getInstance().newCall(request).execute()) {
            // 200 means the server took the demo token; try-with-resources closes the response.
            assertEquals(200, response.code());
        }
    }
}
