/*
 * Declares one method that takes a ChatActivity so its fields get injected.
 */
package com.tormerio.got7fakevideocall.ui.chat;

public interface ChatActivity_GeneratedInjector {
  void injectChatActivity(ChatActivity activity);
}
