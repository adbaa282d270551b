package com.tormerio.got7fakevideocall.ui.artist.lobby;

import android.content.Context;

import com.tormerio.got7fakevideocall.ui.artist.ArtistListFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * In the shape Hilt's Gradle plugin generates for an @AndroidEntryPoint fragment: the fields are
 * injected when the fragment attaches.
 */
public abstract class Hilt_LobbyFragment extends ArtistListFragment {
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ((LobbyFragment_GeneratedInjector) ((GeneratedComponentManager<?>) context.getApplicationContext())
        .generatedComponent()).injectLobbyFragment(UnsafeCasts.<LobbyFragment>unsafeCast(this));
  }
}
