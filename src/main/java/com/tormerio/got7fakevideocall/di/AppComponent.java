/*
 * Holds the app-wide dependencies and injects them into each Android entry point. The constructor
 * opens the private "app_preferences" store once, wraps it in a provider that always returns that
 * instance, and builds a UiHelper provider from a factory given the application. Each inject
 * method builds its class's members injector from these providers to set the target's @Inject
 * fields. The Hilt_ bases call these methods before super.onCreate for activities and after
 * super.onAttach for fragments. Hilt_FakeVideoCallApp creates one instance lazily, so all screens
 * share the same preferences object.
 */
package com.tormerio.got7fakevideocall.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.tormerio.got7fakevideocall.ui.admob.RewardedBeforeArtistActivity;
import com.tormerio.got7fakevideocall.ui.admob.RewardedBeforeArtistActivity_GeneratedInjector;
import com.tormerio.got7fakevideocall.ui.admob.RewardedBeforeArtistActivity_MembersInjector;
import com.tormerio.got7fakevideocall.ui.artist.ArtistActivity;
import com.tormerio.got7fakevideocall.ui.artist.ArtistActivity_GeneratedInjector;
import com.tormerio.got7fakevideocall.ui.artist.ArtistActivity_MembersInjector;
import com.tormerio.got7fakevideocall.ui.artist.chat.ChatsFragment;
import com.tormerio.got7fakevideocall.ui.artist.chat.ChatsFragment_GeneratedInjector;
import com.tormerio.got7fakevideocall.ui.artist.chat.ChatsFragment_MembersInjector;
import com.tormerio.got7fakevideocall.ui.artist.contact.ContactFragment;
import com.tormerio.got7fakevideocall.ui.artist.contact.ContactFragment_GeneratedInjector;
import com.tormerio.got7fakevideocall.ui.artist.contact.ContactFragment_MembersInjector;
import com.tormerio.got7fakevideocall.ui.artist.lobby.LobbyFragment;
import com.tormerio.got7fakevideocall.ui.artist.lobby.LobbyFragment_GeneratedInjector;
import com.tormerio.got7fakevideocall.ui.artist.lobby.LobbyFragment_MembersInjector;
import com.tormerio.got7fakevideocall.ui.biography.BiographyActivity;
import com.tormerio.got7fakevideocall.ui.biography.BiographyActivity_GeneratedInjector;
import com.tormerio.got7fakevideocall.ui.biography.BiographyActivity_MembersInjector;
import com.tormerio.got7fakevideocall.ui.camera.CameraActivity;
import com.tormerio.got7fakevideocall.ui.camera.CameraActivity_GeneratedInjector;
import com.tormerio.got7fakevideocall.ui.camera.CameraActivity_MembersInjector;
import com.tormerio.got7fakevideocall.ui.chat.ChatActivity;
import com.tormerio.got7fakevideocall.ui.chat.ChatActivity_GeneratedInjector;
import com.tormerio.got7fakevideocall.ui.chat.ChatActivity_MembersInjector;
import com.tormerio.got7fakevideocall.ui.main.MainActivity;
import com.tormerio.got7fakevideocall.ui.main.MainActivity_GeneratedInjector;
import com.tormerio.got7fakevideocall.ui.main.MainActivity_MembersInjector;
import com.tormerio.got7fakevideocall.ui.ringing.RingingActivity;
import com.tormerio.got7fakevideocall.ui.ringing.RingingActivity_GeneratedInjector;
import com.tormerio.got7fakevideocall.ui.ringing.RingingActivity_MembersInjector;
import com.tormerio.got7fakevideocall.util.UiHelper;
import com.tormerio.got7fakevideocall.util.UiHelper_Factory;

import javax.inject.Provider;

/**
 * The app's singleton component, in the shape Hilt generates it: one SharedPreferences for the
 * whole app and a UiHelper factory, handed to each entry point's members injector.
 */
public final class AppComponent implements MainActivity_GeneratedInjector,
    ArtistActivity_GeneratedInjector, BiographyActivity_GeneratedInjector,
    ChatActivity_GeneratedInjector, RingingActivity_GeneratedInjector,
    CameraActivity_GeneratedInjector, RewardedBeforeArtistActivity_GeneratedInjector,
    LobbyFragment_GeneratedInjector, ContactFragment_GeneratedInjector,
    ChatsFragment_GeneratedInjector {
  /**
   * Built by UiHelper_Factory from a provider that returns the Application, so the only context
   * handed to UiHelper here is the application's.
   */
  private final Provider<UiHelper> uiHelperProvider;

  /**
   * Returns the one SharedPreferences opened in the constructor, so every screen and fragment
   * reads and writes the same "app_preferences" store.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppComponent(Application application) {
    // MODE_PRIVATE limits the file to this app, and the store is looked up here once per component
    // rather than per injection.
    SharedPreferences sharedPreferences =
        application.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    // The lambda captures the Application passed to the constructor, so UiHelper never receives an
    // activity context through this path.
    this.uiHelperProvider = UiHelper_Factory.create(() -> application);
    // A lambda over the captured local, so each get returns the same instance without another
    // getSharedPreferences call.
    this.sharedPreferencesProvider = () -> sharedPreferences;
  }

  @Override
  public void injectMainActivity(MainActivity activity) {
    // A members injector is created on every call from the same two providers; it sets the
    // activity's uiHelper and sharedPreferences fields.
    MainActivity_MembersInjector.create(uiHelperProvider, sharedPreferencesProvider).injectMembers(activity);
  }

  @Override
  public void injectArtistActivity(ArtistActivity artistActivity) {
    // Hilt_ArtistActivity calls this before super.onCreate, so the injected fields are ready
    // throughout the activity's own onCreate.
    ArtistActivity_MembersInjector.create(uiHelperProvider, sharedPreferencesProvider).injectMembers(artistActivity);
  }

  @Override
  public void injectBiographyActivity(BiographyActivity biographyActivity) {
    BiographyActivity_MembersInjector.create(uiHelperProvider, sharedPreferencesProvider).injectMembers(biographyActivity);
  }

  @Override
  public void injectChatActivity(ChatActivity activity) {
    ChatActivity_MembersInjector.create(uiHelperProvider, sharedPreferencesProvider).injectMembers(activity);
  }

  @Override
  public void injectRingingActivity(RingingActivity activity) {
    // RingingActivity's injector takes only the UiHelper provider, so that screen gets no
    // SharedPreferences from this component.
    RingingActivity_MembersInjector.create(uiHelperProvider).injectMembers(activity);
  }

  @Override
  public void injectCameraActivity(CameraActivity cameraActivity) {
    CameraActivity_MembersInjector.create(uiHelperProvider, sharedPreferencesProvider).injectMembers(cameraActivity);
  }

  @Override
  public void injectRewardedBeforeArtistActivity(
      RewardedBeforeArtistActivity rewardedBeforeArtistActivity) {
    RewardedBeforeArtistActivity_MembersInjector.create(uiHelperProvider, sharedPreferencesProvider)
        .injectMembers(rewardedBeforeArtistActivity);
  }

  @Override
  public void injectLobbyFragment(LobbyFragment lobbyFragment) {
    // Hilt_LobbyFragment calls this after super.onAttach, which comes before onCreateView, so
    // ArtistListFragment.onViewCreated finds uiHelper already set.
    LobbyFragment_MembersInjector.create(uiHelperProvider, sharedPreferencesProvider).injectMembers(lobbyFragment);
  }

  @Override
  public void injectContactFragment(ContactFragment contactFragment) {
    ContactFragment_MembersInjector.create(uiHelperProvider, sharedPreferencesProvider).injectMembers(contactFragment);
  }

  @Override
  public void injectChatsFragment(ChatsFragment chatsFragment) {
    ChatsFragment_MembersInjector.create(uiHelperProvider, sharedPreferencesProvider).injectMembers(chatsFragment);
  }
}
