/*
 * Supplies the CoroutineScope that DatabaseModule.INSTANCE creates, through Dagger's Factory
 * interface, using one shared factory object; get() and the static provideCoroutineScope() both
 * reach the same module method.
 */
package com.example.english;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class DatabaseModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideCoroutineScope();
  }

  public static DatabaseModule_ProvideCoroutineScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideCoroutineScope() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCoroutineScope());
  }

  private static final class InstanceHolder {
    private static final DatabaseModule_ProvideCoroutineScopeFactory INSTANCE = new DatabaseModule_ProvideCoroutineScopeFactory();
  }
}
