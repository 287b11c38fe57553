/*
 * Robolectric tests of push handling and deep links against the stub server. push builds a
 * Firebase RemoteMessage from alternating keys and values, and the tests feed it straight into a
 * messaging service's onMessageReceived; a new token goes through onNewToken. notifications reads
 * what was posted through the shadow NotificationManager. throughMainScreen builds a main screen
 * and then the DeepLinkActivity it starts, the route taken both by a tapped notification and by a
 * link that opened the splash. The last tests store a link, then check which screen
 * DeepLinkActivity opens, and that a link stored 31 minutes earlier is dropped without opening
 * anything.
 */
package com.pelvalin.septem.start;

import static com.pelvalin.septem.Screens.app;
import static com.pelvalin.septem.Screens.signIn;
import static com.pelvalin.septem.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvalin.septem.App;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.LoginActivity;
import com.pelvalin.septem.activity.ReceiptDataActivity;
import com.pelvalin.septem.deeplinks.data.DeepLink;
import com.pelvalin.septem.deeplinks.data.DeepLinkPreferences;
import com.pelvalin.septem.deeplinks.domain.SaveDeepLinkUseCase;
import com.pelvalin.septem.deeplinks.view.DeepLinkActivity;
import com.pelvalin.septem.main.view.MainActivity;
import com.pelvalin.septem.push.data.FirebaseMsgService;
import com.pelvalin.septem.splash.view.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Push and deep links, and the rule that an old deep link is dropped. */
@RunWith(RobolectricTestRunner.class)
public class PushAndDeepLinkTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Collects started activities; waitForStart removes each match, so MainActivity can be waited
     * for twice in one test.
     */
    private final Screens screens = new Screens();

    private static RemoteMessage push(String... keyAndValue) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("septem@fcm.googleapis.com");
        // Keys and values alternate, so an odd number of arguments makes the last key read past
        // the end of the array and throw.
        for (int i = 0; i < keyAndValue.length; i += 2) builder.addData(keyAndValue[i], keyAndValue[i + 1]);
        return builder.build();
    }

    private static List<Notification> notifications() {
        // Every notification posted so far in this test, as Robolectric recorded it.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Opens the main screen the given Intent leads to and the deep link screen it starts. */
    private DeepLinkActivity throughMainScreen(Intent main) {
        // The main screen is built only so that it starts DeepLinkActivity; its controller is not
        // kept.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        return Robolectric.buildActivity(DeepLinkActivity.class, screens.waitForStart(DeepLinkActivity.class)).setup().get();
    }

    @Test
    public void chatPushNotifiesAndItsTapOpensTheSupportChat() {
        Screens.returningUser();
        Robolectric.buildService(FirebaseMsgService.class).create().get()
                .onMessageReceived(push("message_text", "Вам ответили в чате", "title", "Поддержка", "type", "1"));

        assertEquals("the message and its chat group", 2, notifications().size());
        // The message is picked out by its text rather than by position, because the group
        // notification is posted alongside it.
        Notification message = notifications().stream()
                .filter(n -> "Вам ответили в чате".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))))
                .findFirst().get();
        assertEquals("Поддержка", String.valueOf(message.extras.getCharSequence(Notification.EXTRA_TITLE)));

        // The PendingIntent is not sent; its saved Intent is handed to the splash by hand, as a
        // tap would deliver it.
        Intent tap = shadowOf(message.contentIntent).getSavedIntent();
        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        throughMainScreen(screens.waitForStart(MainActivity.class));
        // The chat opens as a dialog, so the test waits for any AlertDialog to appear and then
        // checks its title.
        waitUntil("the chat", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog chat = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Чат с поддержкой", String.valueOf(shadowOf(chat).getTitle()));
    }

    @Test
    public void newPushTokenIsRegisteredWithTheServer() throws Exception {
        signIn();
        // onNewToken is called directly, as Firebase would call it; the app then has to send the
        // token to the server.
        Robolectric.buildService(FirebaseMsgService.class).create().get().onNewToken("token-42");
        waitUntil("register_device", () -> {
            try {
                // Reads the stub server's current data and looks through the first client's
                // devices for one with the token; any error while reading becomes an
                // AssertionError.
                JsonObject data = StubServerRule.data();
                for (JsonElement d : data.getAsJsonArray("clients").get(0).getAsJsonObject().getAsJsonArray("devices")) {
                    JsonObject info = d.getAsJsonObject().getAsJsonObject("device_info");
                    if ("token-42".equals(info.get("registration_id").getAsString())) {
                        // A device with the token but another type ends this poll with false, so
                        // the wait goes on.
                        return "android".equals(info.get("device_type").getAsString());
                    }
                }
                return false;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void olderPushServiceNotifiesAndLeadsToLogin() {
        // This is the older service in the push package, a different class from push.data's; no
        // one is signed in, and its tap is expected to open the login screen.
        Robolectric.buildService(com.pelvalin.septem.push.FirebaseMsgService.class).create().get()
                .onMessageReceived(push("message_text", "Новая идея"));
        Notification n = notifications().get(0);
        assertEquals("Yango", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(LoginActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void linkThatOpenedTheAppIsFollowedAfterTheStart() {
        Screens.returningUser();
        // A browsable VIEW Intent for the profile link, as a browser would send it.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://septem.example/link/profile"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Checks that the manifest's intent filter routes this link to the splash.
        assertEquals("the link opens the app's splash", SplashActivity.class.getName(),
                app().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Robolectric.buildActivity(SplashActivity.class, view).setup();
        DeepLinkActivity link = throughMainScreen(screens.waitForStart(MainActivity.class));
        // The first MainActivity Intent was already taken by the wait above, so this is the second
        // one, which the deep link screen starts on tab 2 for the profile link.
        Intent profile = screens.waitForStart(MainActivity.class);
        assertEquals(2, profile.getIntExtra(MainActivity.ACTIVE_TAB_KEY, -1));
        // Having forwarded the link, the deep link screen finishes.
        assertTrue(link.isFinishing());
    }

    @Test
    public void linksRouteToTheirScreens() {
        signIn();
        // Each case saves a link and then builds DeepLinkActivity with no Intent, so the screen
        // follows the stored link.
        SaveDeepLinkUseCase save = App.instance(SaveDeepLinkUseCase.class);

        save.invoke(Uri.parse("https://septem.example/link/acc_fill?account=11"));
        Robolectric.buildActivity(DeepLinkActivity.class).setup();
        // An acc_fill link with account=11 opens the receipt screen for account 11.
        assertEquals(11, screens.waitForStart(ReceiptDataActivity.class).getIntExtra("account_id", -1));

        save.invoke(Uri.parse("https://septem.example/link/assets"));
        Robolectric.buildActivity(DeepLinkActivity.class).setup();
        // An assets link opens the main screen on tab 0.
        assertEquals(0, screens.waitForStart(MainActivity.class).getIntExtra(MainActivity.ACTIVE_TAB_KEY, -1));

        save.invoke(Uri.parse("https://septem.example/link/promocode?promo=" + StubServerRule.PROMO_CODE));
        // The promo link does not leave the deep link screen; that screen shows a fragment tagged
        // promo itself, so it is kept and waited on.
        DeepLinkActivity promo = Robolectric.buildActivity(DeepLinkActivity.class).setup().get();
        waitUntil("the promo code dialog", () -> promo.getSupportFragmentManager().findFragmentByTag("promo") != null);
    }

    @Test
    public void linkOlderThanHalfAnHourIsDropped() {
        DeepLinkPreferences preferences = App.instance(DeepLinkPreferences.class);
        // 31 minutes back, one minute past the half-hour limit: 31 × 60 000 = 1 860 000 ms.
        long savedAt = System.currentTimeMillis() - 31 * 60_000;
        preferences.getDeepLink().set(new DeepLink("https://septem.example/link/profile", savedAt));

        DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class).setup().get();
        waitUntil("the link screen to close", link::isFinishing);
        // The stale link started no screen at all.
        assertTrue(screens.drain().isEmpty());
        assertNull("the link is used up", preferences.getDeepLink().get());
    }
}
