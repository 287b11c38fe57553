/*
 * Assembles a MainViewModel for Toothpick from twelve dependencies resolved in the requesting
 * scope: the Context, account, asset, profile, auth-state and risk-questionnaire repositories,
 * account use cases and mappers, and an error adapter. Each one is looked up by its class in turn
 * and handed to the constructor by position, so the order of the getInstance calls must match the
 * constructor's parameter order. getTargetScope returns the given scope, so resolution starts
 * there and moves up to parent scopes.
 */
package com.pelvalin.septem.main.view;

import android.content.Context;

import com.pelvalin.septem.accounts.data.AccountInfoRepository;
import com.pelvalin.septem.accounts.domain.AccountCloseOpportunityUseCase;
import com.pelvalin.septem.accounts.domain.AllAccountsUseCase;
import com.pelvalin.septem.accounts.domain.TabsScreensUseCase;
import com.pelvalin.septem.accounts.view.AccountsMapper;
import com.pelvalin.septem.accounts.view.account.AccountMenuItemsMapper;
import com.pelvalin.septem.assets.data.AssetsRepository;
import com.pelvalin.septem.authorization.data.AuthStateRepository;
import com.pelvalin.septem.main.data.RiskQuestionnaireRepository;
import com.pelvalin.septem.profile.data.ProfileRepository;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

public final class MainViewModel__Factory implements Factory<MainViewModel> {

  @Override
  public MainViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context param0 = targetScope.getInstance(Context.class);
    AllAccountsUseCase param1 = targetScope.getInstance(AllAccountsUseCase.class);
    AssetsRepository param2 = targetScope.getInstance(AssetsRepository.class);
    AccountsMapper param3 = targetScope.getInstance(AccountsMapper.class);
    AuthStateRepository param4 = targetScope.getInstance(AuthStateRepository.class);
    AccountInfoRepository param5 = targetScope.getInstance(AccountInfoRepository.class);
    ProfileRepository param6 = targetScope.getInstance(ProfileRepository.class);
    TabsScreensUseCase param7 = targetScope.getInstance(TabsScreensUseCase.class);
    RiskQuestionnaireRepository param8 = targetScope.getInstance(RiskQuestionnaireRepository.class);
    AccountMenuItemsMapper param9 = targetScope.getInstance(AccountMenuItemsMapper.class);
    AccountCloseOpportunityUseCase param10 = targetScope.getInstance(AccountCloseOpportunityUseCase.class);
    // This is requested by the RxViewOutput.ErrorAdapter type, so the scope needs a binding for
    // that type itself, and that binding decides which class fills it.
    RxViewOutput.ErrorAdapter param11 = targetScope.getInstance(RxViewOutput.ErrorAdapter.class);
    return new MainViewModel(param0, param1, param2, param3, param4, param5, param6, param7, param8, param9, param10, param11);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // A new MainViewModel is built on every createInstance call.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

}
