/*
 * Assigns a ChatsFragment's uiHelper and sharedPreferences fields through Dagger's MembersInjector
 * interface. Two providers are held from construction. injectMembers asks each provider for a
 * value and hands it to the static setter for that field, in the order uiHelper then
 * sharedPreferences.
 */
package com.tormerio.got7fakevideocall.ui.artist.chat;

import android.content.SharedPreferences;

import com.tormerio.got7fakevideocall.util.UiHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatsFragment_MembersInjector implements MembersInjector<ChatsFragment> {
  private final Provider<UiHelper> uiHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ChatsFragment_MembersInjector(Provider<UiHelper> uiHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.uiHelperProvider = uiHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ChatsFragment> create(Provider<UiHelper> uiHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ChatsFragment_MembersInjector(uiHelperProvider, sharedPreferencesProvider);
  }

  /**
   * Fresh get() calls happen per injection, so the objects received follow the providers' scoping.
   */
  @Override
  public void injectMembers(ChatsFragment instance) {
    injectUiHelper(instance, uiHelperProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Plain field write, which needs the fragment's field to be reachable from this package.
   */
  public static void injectUiHelper(ChatsFragment instance, UiHelper uiHelper) {
    instance.uiHelper = uiHelper;
  }

  public static void injectSharedPreferences(ChatsFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
