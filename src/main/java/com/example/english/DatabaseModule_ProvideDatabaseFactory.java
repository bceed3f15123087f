/*
 * Hands EnglishDatabase to Dagger: get() takes a Context from the injected provider and passes it
 * to DatabaseModule's provideDatabase. Nothing is cached here, so every get() call reaches
 * provideDatabase again.
 */
package com.example.english;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand in the form Dagger gives the factory of a @Provides method, like the other
 * DatabaseModule factories beside it.
 */
public final class DatabaseModule_ProvideDatabaseFactory implements Factory<EnglishDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EnglishDatabase get() {
    return provideDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(contextProvider);
  }

  public static EnglishDatabase provideDatabase(Context context) {
    // checkNotNullFromProvides throws instead of returning null, so a null from the module fails
    // at injection time.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(context));
  }
}
