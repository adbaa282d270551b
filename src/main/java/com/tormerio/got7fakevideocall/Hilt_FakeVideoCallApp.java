package com.tormerio.got7fakevideocall;

import android.app.Application;

import com.tormerio.got7fakevideocall.di.AppComponent;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * In the shape Hilt generates for the @HiltAndroidApp class: holds the app's one component, which
 * the Hilt_ entry points ask for.
 */
public abstract class Hilt_FakeVideoCallApp extends Application implements GeneratedComponentManager<Object> {
  private AppComponent component;

  @Override
  public synchronized Object generatedComponent() {
    if (component == null) {
      component = new AppComponent(this);
    }
    return component;
  }
}
