/*
 * Base class of the application. It builds the app-wide Dagger component from the application
 * itself and injects the application's fields once, at the start of onCreate. componentManager and
 * generatedComponent hand that same component to the rest of Hilt.
 */
package com.example.english;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Written by hand in the form Hilt's processor gives the base class of a @HiltAndroidApp
 * application: it owns the SingletonC component and injects the application in onCreate.
 */
public abstract class Hilt_EnglishLearningApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerEnglishLearningApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_EnglishLearningApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injecting before super.onCreate means the fields are ready by the time a subclass's onCreate
    // continues after its super call.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag makes a second call do nothing, so the fields are injected only once.
    if (!injected) {
      injected = true;
      ((EnglishLearningApp_GeneratedInjector) generatedComponent()).injectEnglishLearningApp(UnsafeCasts.<EnglishLearningApp>unsafeCast(this));
    }
  }
}
