/*
 * Checks the Toothpick root scope that the App opens: one type from each module must resolve to
 * the same instance on repeated App.instance calls. The second test signs in straight through
 * SeptemApi against the stub server and stores the token and authorised state. It then builds
 * AccountsViewModel for a bare activity and idles the main looper until the accounts output
 * reaches a final state. Last, it checks that a scope opened for that activity hands back the
 * app's repository.
 */
package com.pelvalin.septem.base;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.pelvalin.septem.App;
import com.pelvalin.septem.AppStateWatcher;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.accounts.data.AccountsRepository;
import com.pelvalin.septem.accounts.view.accounts.Accounts;
import com.pelvalin.septem.accounts.view.accounts.AccountsViewModel;
import com.pelvalin.septem.api.BrokerageReportApi;
import com.pelvalin.septem.api.HealthCheckApi;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.api.YangoApi;
import com.pelvalin.septem.assets.data.AssetsRepository;
import com.pelvalin.septem.authorization.data.AuthState;
import com.pelvalin.septem.authorization.data.AuthStateRepository;
import com.pelvalin.septem.authorization.data.LoginRequest;
import com.pelvalin.septem.authorization.data.TokenRepository;
import com.pelvalin.septem.bankAccounts.data.BankAccountsRepository;
import com.pelvalin.septem.dadata.data.DaDataApi;
import com.pelvalin.septem.documents.data.SignedDocumentsRepository;
import com.pelvalin.septem.featureToggles.data.FeatureTogglesRepository;
import com.pelvalin.septem.ideas.data.CalculatorDataRepository;
import com.pelvalin.septem.ideas.data.IdeasRepository;
import com.pelvalin.septem.operationsHistory.data.OperationsRepository;
import com.pelvalin.septem.preorders.data.PreordersRepository;
import com.pelvalin.septem.profile.data.ProfileRepository;
import com.pelvalin.septem.push.data.FirebaseTokenRepository;
import com.pelvalin.septem.reports.data.LastReportsRequestsTimeRepository;
import com.pelvalin.septem.securities.data.SecurityRepository;
import com.pelvalin.septem.support.data.ApplicationSettingsRepository;
import com.pelvalin.septem.yango_broken.view.YangoBrokenManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import ru.cylevik.architecture.mvvm.RxViewOutput;
import ru.cylevik.architecture.mvvm.State;
import ru.cylevik.architecture.mvvm.ViewModels;
import toothpick.Toothpick;

/** App.onCreate opens the root scope with every module; the newer screens' view models live on it. */
@RunWith(RobolectricTestRunner.class)
public class AppScopeTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void appOpensTheRootScopeWithEveryModule() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertTrue(Toothpick.isScopeOpen(app));
        // One type per module; a type bound per call instead of once would yield two instances and
        // fail the assertSame.
        Class<?>[] oneOfEachModule = {SeptemApi.class, HealthCheckApi.class, BrokerageReportApi.class, YangoApi.class,
                DaDataApi.class, AuthStateRepository.class, FirebaseTokenRepository.class, FeatureTogglesRepository.class,
                YangoBrokenManager.class, ProfileRepository.class, AccountsRepository.class, AssetsRepository.class,
                SecurityRepository.class, IdeasRepository.class, CalculatorDataRepository.class,
                LastReportsRequestsTimeRepository.class, OperationsRepository.class, BankAccountsRepository.class,
                SignedDocumentsRepository.class, PreordersRepository.class, ApplicationSettingsRepository.class,
                RxViewOutput.ErrorAdapter.class, AppStateWatcher.class};
        for (Class<?> type : oneOfEachModule) {
            assertSame(type.getSimpleName() + " is one per app", App.instance(type), App.instance(type));
        }
    }

    @Test
    public void viewModelLoadsThroughTheRepositoriesOfTheAppScope() {
        // The login reaches the stub server through the real API; blockingGet waits for the token
        // on this thread.
        String token = App.instance(SeptemApi.class)
                .login(new LoginRequest(StubServerRule.PHONE, StubServerRule.PASSWORD)).blockingGet().getToken();
        // Token and AUTHORIZED are both set before the view model exists, so its first load runs
        // signed in.
        App.instance(TokenRepository.class).setToken(token);
        App.instance(AuthStateRepository.class).setState(AuthState.AUTHORIZED);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AccountsViewModel viewModel = ViewModels.INSTANCE.get(AccountsViewModel.class, activity, module -> null);
        List<State<? extends Accounts>> states = new ArrayList<>();
        // Each emitted state is kept in order; the Kotlin lambda must return Unit.
        viewModel.accounts().observe(activity, state -> {
            states.add(state);
            return Unit.INSTANCE;
        });

        // States are posted to the main looper, which Robolectric does not run by itself, so it is
        // idled over and over until the last state is Completed or Error, or 20 seconds pass.
        long end = System.currentTimeMillis() + 20_000;
        while (!(last(states) instanceof State.Completed) && !(last(states) instanceof State.Error)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An Error also ends the wait but fails here, with every collected state in the message.
        assertTrue("accounts arrive, got " + states, last(states) instanceof State.Completed);
        // The screen's scope hands out the app's repository.
        assertSame(App.instance(AccountsRepository.class),
                Toothpick.openScopes(activity.getApplicationContext(), activity).getInstance(AccountsRepository.class));
    }

    /**
     * Returns null for an empty list, so before the first state both instanceof checks in the wait
     * loop are false.
     */
    private static <T> T last(List<T> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
