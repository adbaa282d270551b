/*
 * Declares the one method for injecting a ChatsFragment's fields.
 */
package com.tormerio.got7fakevideocall.ui.artist.chat;

public interface ChatsFragment_GeneratedInjector {
  void injectChatsFragment(ChatsFragment chatsFragment);
}
