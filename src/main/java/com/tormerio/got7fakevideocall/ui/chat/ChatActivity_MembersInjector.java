/*
 * Fills a ChatActivity's uiHelper and sharedPreferences fields from two providers. injectMembers
 * asks each provider for a value when it runs and writes the values through the static setters,
 * which callers can also use directly with objects they already hold.
 */
package com.tormerio.got7fakevideocall.ui.chat;

import android.content.SharedPreferences;

import com.tormerio.got7fakevideocall.util.UiHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  private final Provider<UiHelper> uiHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ChatActivity_MembersInjector(Provider<UiHelper> uiHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.uiHelperProvider = uiHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ChatActivity> create(Provider<UiHelper> uiHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ChatActivity_MembersInjector(uiHelperProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    // The providers are read here rather than in the constructor, so each injection pulls current
    // values; uiHelper is assigned before sharedPreferences.
    injectUiHelper(instance, uiHelperProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectUiHelper(ChatActivity instance, UiHelper uiHelper) {
    // Assigns the field directly, so ChatActivity must keep it non-private and visible within this
    // package.
    instance.uiHelper = uiHelper;
  }

  public static void injectSharedPreferences(ChatActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
