/*
 * Declares the one method for injecting a ContactFragment's fields.
 */
package com.tormerio.got7fakevideocall.ui.artist.contact;

public interface ContactFragment_GeneratedInjector {
  void injectContactFragment(ContactFragment contactFragment);
}
