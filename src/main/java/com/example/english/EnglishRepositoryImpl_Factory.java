/*
 * Builds EnglishRepositoryImpl, the top-level class distinct from
 * EnglishDatabase.EnglishRepositoryImpl, by passing an EnglishDao from its provider straight to
 * the constructor.
 */
package com.example.english;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnglishRepositoryImpl_Factory implements Factory<EnglishRepositoryImpl> {
  private final Provider<EnglishDao> daoProvider;

  public EnglishRepositoryImpl_Factory(Provider<EnglishDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public EnglishRepositoryImpl get() {
    // A new repository is built on every get() call; only the dao's sharing depends on provider
    // scoping.
    return newInstance(daoProvider.get());
  }

  public static EnglishRepositoryImpl_Factory create(Provider<EnglishDao> daoProvider) {
    return new EnglishRepositoryImpl_Factory(daoProvider);
  }

  public static EnglishRepositoryImpl newInstance(EnglishDao dao) {
    return new EnglishRepositoryImpl(dao);
  }
}
