/*
 * Declares the one method for injecting an ArtistActivity's fields.
 */
package com.tormerio.got7fakevideocall.ui.artist;

public interface ArtistActivity_GeneratedInjector {
  void injectArtistActivity(ArtistActivity artistActivity);
}
