/*
 * Creates EnglishDatabase.EnglishRepositoryImpl objects by calling its constructor directly with
 * an EnglishDao and an external CoroutineScope taken from providers, unlike the module factories
 * above, which route through DatabaseModule.
 */
package com.example.english;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class EnglishDatabase_EnglishRepositoryImpl_Factory implements Factory<EnglishDatabase.EnglishRepositoryImpl> {
  private final Provider<EnglishDao> daoProvider;

  private final Provider<CoroutineScope> externalScopeProvider;

  public EnglishDatabase_EnglishRepositoryImpl_Factory(Provider<EnglishDao> daoProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    this.daoProvider = daoProvider;
    this.externalScopeProvider = externalScopeProvider;
  }

  @Override
  public EnglishDatabase.EnglishRepositoryImpl get() {
    // Each get() builds a new instance with no caching in this factory; the dao is fetched before
    // the scope.
    return newInstance(daoProvider.get(), externalScopeProvider.get());
  }

  public static EnglishDatabase_EnglishRepositoryImpl_Factory create(
      Provider<EnglishDao> daoProvider, Provider<CoroutineScope> externalScopeProvider) {
    return new EnglishDatabase_EnglishRepositoryImpl_Factory(daoProvider, externalScopeProvider);
  }

  public static EnglishDatabase.EnglishRepositoryImpl newInstance(EnglishDao dao,
      CoroutineScope externalScope) {
    // No null check is applied, since a constructor cannot return null.
    return new EnglishDatabase.EnglishRepositoryImpl(dao, externalScope);
  }
}
