/*
 * Application class whose Hilt base, Hilt_FakeVideoCallApp, lazily creates the single AppComponent
 * that every entry point asks for.
 */
package com.tormerio.got7fakevideocall

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class FakeVideoCallApp : Hilt_FakeVideoCallApp()
