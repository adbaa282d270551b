/*
 * Fills an ArtistActivity's uiHelper and sharedPreferences fields through Dagger's MembersInjector
 * interface. Each provider is stored at construction. injectMembers pulls one value from each
 * provider and routes it through the matching static setter, uiHelper first.
 */
package com.tormerio.got7fakevideocall.ui.artist;

import android.content.SharedPreferences;

import com.tormerio.got7fakevideocall.util.UiHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArtistActivity_MembersInjector implements MembersInjector<ArtistActivity> {
  private final Provider<UiHelper> uiHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ArtistActivity_MembersInjector(Provider<UiHelper> uiHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.uiHelperProvider = uiHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ArtistActivity> create(Provider<UiHelper> uiHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ArtistActivity_MembersInjector(uiHelperProvider, sharedPreferencesProvider);
  }

  /**
   * Both providers are queried on each call, so a second injection can hand the activity different
   * objects if the providers are unscoped.
   */
  @Override
  public void injectMembers(ArtistActivity instance) {
    injectUiHelper(instance, uiHelperProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * The static setters take ready values and do not touch the providers, so they can be called
   * with any instance.
   */
  public static void injectUiHelper(ArtistActivity instance, UiHelper uiHelper) {
    instance.uiHelper = uiHelper;
  }

  public static void injectSharedPreferences(ArtistActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
