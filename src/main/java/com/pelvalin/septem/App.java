/*
 * Boots the application process: onCreate stores the static app reference, opens the Toothpick
 * root scope keyed by this Application, sets up storage, the database and the analytics SDKs, then
 * registers for foreground and background callbacks and starts push-token registration. The static
 * instance() helper resolves dependencies from that root scope, so it works only after onCreate
 * has set app and installed the modules. Going to background in real mode asks AlarmManagerHelper
 * to kill the app after 15 minutes. Coming back cancels that request, and if the stored
 * "app_was_killed" flag is 1 it restarts at LoginActivity in a cleared task.
 */
package com.pelvalin.septem;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import androidx.multidex.MultiDexApplication;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.SingleInstallBroadcastReceiver;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.pelvalin.septem.accounts.di.AccountsModule;
import com.pelvalin.septem.activity.LoginActivity;
import com.pelvalin.septem.api.BrokerageReportApiModule;
import com.pelvalin.septem.api.HealthCheckApiModule;
import com.pelvalin.septem.api.SeptemApiModule;
import com.pelvalin.septem.api.YangoApiModule;
import com.pelvalin.septem.assets.di.AssetsModule;
import com.pelvalin.septem.authorization.di.AuthModule;
import com.pelvalin.septem.bankAccounts.di.BankAccountsModule;
import com.pelvalin.septem.customServer.domain.ServerPreferences;
import com.pelvalin.septem.dadata.di.DaDataModule;
import com.pelvalin.septem.di.SeptemModule;
import com.pelvalin.septem.documents.di.DocumentsModule;
import com.pelvalin.septem.featureToggles.di.FeatureTogglesModule;
import com.pelvalin.septem.helpers.AssetsHelper;
import com.pelvalin.septem.helpers.ShPrefsSingleton;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.ideas.di.CalculatorDataModule;
import com.pelvalin.septem.ideas.di.IdeasModule;
import com.pelvalin.septem.model.db.DB;
import com.pelvalin.septem.operationsHistory.di.OperationsHistoryModule;
import com.pelvalin.septem.periodic.AlarmManagerHelper;
import com.pelvalin.septem.periodic.OnClearAppFromRecentService;
import com.pelvalin.septem.preorders.di.PreordersModule;
import com.pelvalin.septem.profile.di.ProfileModule;
import com.pelvalin.septem.push.di.PushModule;
import com.pelvalin.septem.push.domain.RegisterDeviceProcessor;
import com.pelvalin.septem.reports.di.ReportsModule;
import com.pelvalin.septem.securities.di.SecuritiesModule;
import com.pelvalin.septem.support.di.ApplicationSettingsModule;
import com.pelvalin.septem.yango_broken.di.YangoBrokenModule;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.push.YandexMetricaPush;
import com.pyrus.pyrusservicedesk.PyrusServiceDesk;

import io.fabric.sdk.android.Fabric;
import ru.cylevik.architecture.mvvm.RxViewOutput;
import toothpick.Toothpick;
import toothpick.config.Module;

/**
 * Implements CheckBackgroundOrForeground.Listener so that onBecameForeground and
 * onBecameBackground get visibility changes once onCreate has registered this instance.
 */
public class App extends MultiDexApplication implements CheckBackgroundOrForeground.Listener {

    /**
     * Google Analytics tracker id, used only when getDefaultTracker first builds the tracker.
     */
    private static final String trackerId = "YOUR_GA_TRACKER_ID";
    /**
     * Cached tracker, created once inside the synchronized getDefaultTracker.
     */
    private Tracker mTracker;

    /**
     * Key that onCreate passes to YandexMetricaConfig.newConfigBuilder.
     */
    private static final String YANDEX_API_KEY = "YOUR_YANDEX_API_KEY";

    //тестовый ключ
    private static final String YANDEX_API_KEY_WITH_TEST = "YOUR_YANDEX_TEST_API_KEY";

    /**
     * Set to true only when no first-launch time is stored yet, and it decides whether the first
     * activation is reported as an update.
     */
    private boolean isFirstApplicationLaunch = false;

    /**
     * Int key in the default SharedPreferences: 1 triggers a restart at login, 0 is the reset
     * value, and -1 is returned when the key is absent.
     */
    private static final String APP_WAS_KILLED = "app_was_killed";

    /**
     * Base address for the four main API modules, installed whether or not a custom server is set.
     */
    private static final String SEPTEM_API = "https://bonds.example";
    /**
     * Default DaData endpoint, replaced by the custom server address when one is enabled.
     */
    private static final String DADATA_API = "https://suggestions.dadata.ru";
    private static final String DADATA_KEY = "YOUR_DADATA_API_KEY";

    private static final String ZENVIREN_APP_ID = "YOUR_ZENVIREN_APP_ID";

    /**
     * Assigned first in onCreate, and instance() builds its scope lookup from it.
     */
    private static App app;

    /**
     * Static so that screens can check the chat without holding App, and it becomes true only
     * after PyrusServiceDesk.init returns.
     */
    private static boolean zenvirenChatInitialized = false;

    /**
     * One watcher instance is both bound into the root scope and registered as a visibility
     * listener, so injected consumers see the same object that receives the callbacks.
     */
    private final AppStateWatcher appStateWatcher = new AppStateWatcher();

    /**
     * Kept only in memory, so it reads false again after each process restart.
     */
    private static boolean shownUpdateInfoWhenBlockDialog = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the root scope is opened because instance(), called at the end of this
        // method, looks the scope up through this reference.
        app = this;

        Fabric.with(this, new Crashlytics());

        ShPrefsSingleton.init(this);
        openRootScope();

        AssetsHelper.init(getApplicationContext());

        // The flag is set to true before init, so a successful init leaves it true; any exception
        // from DB.init turns it false and shows a long toast, and startup goes on without the
        // database.
        try {
            //пробуем проинницилизировать базу данных
            DB.isDatabaseAvailable = true;
            DB.init(this);
        } catch (Exception e) {
            //если инниц не прошел, то
            DB.isDatabaseAvailable = false;
            //сообщить об этом пользователю
            Toast.makeText(this, "Для использования приложения необходимо ему разрешить доступ к памяти", Toast.LENGTH_LONG).show();
        }
        //приводим режим работы приложения в соответствие с реальным
        UrlHelper.saveUserDemoMode(getApplicationContext());
        AppAnalyticsHelper.setUserMode(getApplicationContext());

        // An empty stored first-launch time marks the first launch, and this class only reads that
        // value.
        if (UrlHelper.getFirstAppLaunchTime(getApplicationContext()).equals("")) {
            isFirstApplicationLaunch = true;
        }

        YandexMetricaConfig.Builder configBuilder = YandexMetricaConfig.newConfigBuilder(YANDEX_API_KEY);

        if (!isFirstApplicationLaunch) {
            // On a later launch, e.g. an existing install upgraded to a build with the SDK, the
            // first activation counts as an update, not a new install.
            configBuilder.handleFirstActivationAsUpdate(true);
        }

        YandexMetricaConfig extendedConfig = configBuilder.build();

        YandexMetrica.activate(getApplicationContext(), extendedConfig);
        YandexMetrica.enableActivityAutoTracking(this);

        SingleInstallBroadcastReceiver appsFlyerBroadcastReceiver = new SingleInstallBroadcastReceiver();
        // Registers the AppsFlyer install receiver with YandexMetrica so that install-referrer
        // broadcasts also reach it.
        YandexMetrica.registerReferrerBroadcastReceivers(appsFlyerBroadcastReceiver);
        AppsFlyerLib.getInstance().startTracking(this, "YOUR_APPSFLYER_DEV_KEY");

        YandexMetricaPush.init(getApplicationContext());

        PyrusServiceDesk.init(this, ZENVIREN_APP_ID);
        // Set only after init returns, so an exception in init leaves the flag false.
        zenvirenChatInitialized = true;

        // init(this) must run before get() is used, and App is added as a listener before the
        // watcher.
        CheckBackgroundOrForeground.init(this).addListener(this);
        CheckBackgroundOrForeground.get().addListener(appStateWatcher);

        // Starts OnClearAppFromRecentService on every process start.
        startService(new Intent(getBaseContext(), OnClearAppFromRecentService.class));

        // registers the push token with the server (register_device) now and whenever it changes
        instance(RegisterDeviceProcessor.class).invoke();
    }

    /**
     * The root scope is keyed by the Application. The newer clients are made for the default
     * server, and CustomServerInterceptor takes each request to the custom server when one is set
     * (ServerPreferences); DaData and the older code take its address when the app starts.
     */
    private void openRootScope() {
        // Read directly and not through the scope, because the scope is being built here and does
        // not exist yet.
        ServerPreferences serverPreferences = new ServerPreferences(this);
        String apiUrl = serverPreferences.url();
        // Boolean.TRUE.equals counts a missing (null) setting as false.
        boolean customServer = Boolean.TRUE.equals(serverPreferences.getUseCustomServer().get());
        // With a custom server, DaData requests go to the same address as the API; otherwise they
        // go to DADATA_API.
        String daDataUrl = customServer ? apiUrl : DADATA_API;
        // the older code takes the custom server through UrlHelper
        if (customServer) UrlHelper.setServerUrlApi(apiUrl);
        Module appModule = new Module();
        // App-level bindings: the ErrorAdapter for RxViewOutput error handling and the shared
        // appStateWatcher.
        appModule.bind(RxViewOutput.ErrorAdapter.class).toInstance(new ErrorAdapter(this));
        appModule.bind(AppStateWatcher.class).toInstance(appStateWatcher);
        Toothpick.openScope(this).installModules(
                new SeptemModule(this),
                appModule,
                new SeptemApiModule(SEPTEM_API),
                new HealthCheckApiModule(SEPTEM_API),
                new BrokerageReportApiModule(SEPTEM_API),
                new YangoApiModule(SEPTEM_API),
                new DaDataModule(daDataUrl, DADATA_KEY),
                new AuthModule(),
                new PushModule(),
                new FeatureTogglesModule(),
                new YangoBrokenModule(),
                new ProfileModule(),
                new AccountsModule(),
                new AssetsModule(),
                new SecuritiesModule(),
                new IdeasModule(),
                new CalculatorDataModule(),
                new ReportsModule(),
                new OperationsHistoryModule(),
                new BankAccountsModule(),
                new DocumentsModule(),
                new PreordersModule(),
                new ApplicationSettingsModule());
    }

    /**
     * Resolves from the scope keyed by app; it needs onCreate to have set app and installed the
     * modules first.
     */
    public static <T> T instance(Class<T> cls) {
        return Toothpick.openScope(app).getInstance(cls);
    }

    public static boolean isZenvirenChatInitialized() {
        return zenvirenChatInitialized;
    }

    public static boolean isShownUpdateInfoWhenBlockDialog() {
        return shownUpdateInfoWhenBlockDialog;
    }

    /**
     * Only changes the in-memory flag, which is not persisted.
     */
    public static void setShownUpdateInfoWhenBlockDialog(boolean shown) {
        shownUpdateInfoWhenBlockDialog = shown;
    }

    /**
     * synchronized means the lazy creation runs once even if several threads call this at the same
     * time.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(trackerId);
        }
        return mTracker;
    }

    @Override
    public void onBecameForeground() {
        // Cancels any kill that onBecameBackground scheduled, so returning within 15 minutes keeps
        // the process.
        AlarmManagerHelper.cancelKillingAppAfterNMillis(getApplicationContext());

        // Only the value 1 triggers the restart; 0 and the -1 default do nothing.
        if (getAppWasKilled() == 1) {
            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
            // NEW_TASK is needed to start from the application context, and CLEAR_TASK with it
            // drops existing activities so that login is the only screen.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_NO_ANIMATION |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);

            // Reset to 0 so that the next return to foreground does not restart again.
            saveAppWasKilledZero();
        }

    }

    @Override
    public void onBecameBackground() {
        // "real".equals is safe when the mode is null, and demo or other modes never schedule the
        // kill.
        if ("real".equals(UrlHelper.getUserMode(getApplicationContext()))) {
            // 900000 ms is 15 minutes.
            AlarmManagerHelper.scheduleKillingAppAfterNMillis(getApplicationContext(), 900000L);
        }
    }

    public int getAppWasKilled() {
        //получаем настройки по умолчанию
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        int appWasKilled = mPreferences.getInt(APP_WAS_KILLED, -1);

        return appWasKilled;
    }

    public void saveAppWasKilledZero() {
        //получаем настройки по умолчанию
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // apply() writes asynchronously, so an immediate read in this process already sees 0 from
        // memory.
        mPreferences.edit().putInt(APP_WAS_KILLED, 0).apply();
    }

    public void postToastMessage(final String message) {
        // Posting to the main looper lets this be called from any thread while the toast is still
        // shown on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(
                        getApplicationContext(),
                        message,
                        Toast.LENGTH_LONG).show();
            }
        });
    }

}
