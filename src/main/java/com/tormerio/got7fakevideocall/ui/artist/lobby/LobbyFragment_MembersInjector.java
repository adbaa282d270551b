/*
 * Fills a LobbyFragment's uiHelper and sharedPreferences fields under Dagger's MembersInjector
 * interface. Both providers are captured by the constructor. injectMembers draws one value from
 * each provider and applies it through the static setter for that field, uiHelper first.
 */
package com.tormerio.got7fakevideocall.ui.artist.lobby;

import android.content.SharedPreferences;

import com.tormerio.got7fakevideocall.util.UiHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LobbyFragment_MembersInjector implements MembersInjector<LobbyFragment> {
  private final Provider<UiHelper> uiHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LobbyFragment_MembersInjector(Provider<UiHelper> uiHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.uiHelperProvider = uiHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<LobbyFragment> create(Provider<UiHelper> uiHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LobbyFragment_MembersInjector(uiHelperProvider, sharedPreferencesProvider);
  }

  /**
   * Providers are consulted anew on every call, so the objects supplied depend on their scoping.
   */
  @Override
  public void injectMembers(LobbyFragment instance) {
    injectUiHelper(instance, uiHelperProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * The static setters bypass the providers and write the given value straight into the field.
   */
  public static void injectUiHelper(LobbyFragment instance, UiHelper uiHelper) {
    instance.uiHelper = uiHelper;
  }

  public static void injectSharedPreferences(LobbyFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
