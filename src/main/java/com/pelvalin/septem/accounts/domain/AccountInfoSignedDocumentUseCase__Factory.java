/*
 * Toothpick factory for AccountInfoSignedDocumentUseCase, which combines two repositories:
 * AccountsRepository from the accounts data package and SignedDocumentsRepository from the
 * documents data package, both resolved in the given scope.
 */
package com.pelvalin.septem.accounts.domain;

import com.pelvalin.septem.accounts.data.AccountsRepository;
import com.pelvalin.septem.documents.data.SignedDocumentsRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountInfoSignedDocumentUseCase__Factory implements Factory<AccountInfoSignedDocumentUseCase> {
  @Override
  public AccountInfoSignedDocumentUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Each repository comes from targetScope, which is the caller's own scope, and both are passed
    // to the constructor in the order they are resolved here.
    AccountsRepository accountsRepository = targetScope.getInstance(AccountsRepository.class);
    SignedDocumentsRepository signedDocumentsRepository = targetScope.getInstance(SignedDocumentsRepository.class);
    return new AccountInfoSignedDocumentUseCase(accountsRepository, signedDocumentsRepository);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

}
