package com.tormerio.got7fakevideocall;

/** In the shape the Android build generates it; BOT chooses the chat's bot ("LOCAL" or "ONLINE"). */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.tormerio.got7fakevideocall";
  public static final String BOT = "LOCAL";
}
