/*
 * Produces an EnglishRepository by fetching an EnglishDao and a CoroutineScope from two providers
 * and handing both to DatabaseModule.INSTANCE.provideRepository.
 */
package com.example.english;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class DatabaseModule_ProvideRepositoryFactory implements Factory<EnglishRepository> {
  private final Provider<EnglishDao> daoProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public DatabaseModule_ProvideRepositoryFactory(Provider<EnglishDao> daoProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.daoProvider = daoProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public EnglishRepository get() {
    // The dao provider is called before the scope provider, and each get() asks both again, so any
    // sharing comes from their scoping.
    return provideRepository(daoProvider.get(), scopeProvider.get());
  }

  public static DatabaseModule_ProvideRepositoryFactory create(Provider<EnglishDao> daoProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new DatabaseModule_ProvideRepositoryFactory(daoProvider, scopeProvider);
  }

  public static EnglishRepository provideRepository(EnglishDao dao, CoroutineScope scope) {
    // A null return from the module method throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideRepository(dao, scope));
  }
}
