/*
 * Builds an EnglishDao by pulling an EnglishDatabase from the injected provider and passing it to
 * DatabaseModule.INSTANCE.provideEnglishDao, rejecting a null result.
 */
package com.example.english;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideEnglishDaoFactory implements Factory<EnglishDao> {
  private final Provider<EnglishDatabase> dbProvider;

  public DatabaseModule_ProvideEnglishDaoFactory(Provider<EnglishDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public EnglishDao get() {
    // The database is fetched again on each get(); whether it is the same instance each time
    // depends on how that provider is scoped.
    return provideEnglishDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideEnglishDaoFactory create(
      Provider<EnglishDatabase> dbProvider) {
    return new DatabaseModule_ProvideEnglishDaoFactory(dbProvider);
  }

  public static EnglishDao provideEnglishDao(EnglishDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideEnglishDao(db));
  }
}
