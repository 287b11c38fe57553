/*
 * Supplies Toothpick with a ReportsViewModel: createInstance resolves fourteen collaborators from
 * the requesting scope and passes them straight to the constructor. They cover report and account
 * use cases, account, date and content mappers, stored report dates and request times, a Bundle
 * and an error adapter. No scope or singleton annotation is declared, so the requesting scope
 * serves as the target.
 */
package com.pelvalin.septem.reports.view;

import android.os.Bundle;

import com.pelvalin.septem.accounts.data.AccountInfoRepository;
import com.pelvalin.septem.accounts.domain.AllAccountsUseCase;
import com.pelvalin.septem.accounts.domain.MonthDatesUseCase;
import com.pelvalin.septem.accounts.view.AccountsMapper;
import com.pelvalin.septem.reports.data.LastDepoReportDateRepository;
import com.pelvalin.septem.reports.data.LastReportsRequestsTimeRepository;
import com.pelvalin.septem.reports.domain.BrokerageReportFileUseCase;
import com.pelvalin.septem.reports.domain.DepoReportUseCase;
import com.pelvalin.septem.reports.domain.GetPeriodUseCase;
import com.pelvalin.septem.reports.domain.ReportsItemsUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class ReportsViewModel__Factory implements Factory<ReportsViewModel> {
  @Override
  public ReportsViewModel createInstance(Scope scope) {
    // The target scope is fetched once and reused for every lookup below.
    Scope targetScope = getTargetScope(scope);
    ReportsItemsUseCase param0 = targetScope.getInstance(ReportsItemsUseCase.class);
    AllAccountsUseCase param1 = targetScope.getInstance(AllAccountsUseCase.class);
    AccountsMapper param2 = targetScope.getInstance(AccountsMapper.class);
    DateMapper param3 = targetScope.getInstance(DateMapper.class);
    LastDepoReportDateRepository param4 = targetScope.getInstance(LastDepoReportDateRepository.class);
    AccountInfoRepository param5 = targetScope.getInstance(AccountInfoRepository.class);
    DepoReportUseCase param6 = targetScope.getInstance(DepoReportUseCase.class);
    ReportContentItemMapper param7 = targetScope.getInstance(ReportContentItemMapper.class);
    BrokerageReportFileUseCase param8 = targetScope.getInstance(BrokerageReportFileUseCase.class);
    GetPeriodUseCase param9 = targetScope.getInstance(GetPeriodUseCase.class);
    LastReportsRequestsTimeRepository param10 = targetScope.getInstance(LastReportsRequestsTimeRepository.class);
    MonthDatesUseCase param11 = targetScope.getInstance(MonthDatesUseCase.class);
    // Bundle has no factory of its own here, so whoever opens the scope must have bound one in it
    // or a parent.
    Bundle param12 = targetScope.getInstance(Bundle.class);
    RxViewOutput.ErrorAdapter param13 = targetScope.getInstance(RxViewOutput.ErrorAdapter.class);
    // Each parameter has a distinct type, so a reordered constructor signature would fail to
    // compile rather than silently swap values.
    return new ReportsViewModel(param0, param1, param2, param3, param4, param5, param6, param7, param8, param9, param10, param11, param12, param13);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Returning false means Toothpick is not told to keep a single ReportsViewModel per scope, so
   * repeated getInstance calls are not cached on that basis.
   */
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
