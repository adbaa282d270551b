/*
 * Declares the one method for injecting a LobbyFragment's fields.
 */
package com.tormerio.got7fakevideocall.ui.artist.lobby;

public interface LobbyFragment_GeneratedInjector {
  void injectLobbyFragment(LobbyFragment lobbyFragment);
}
