package com.tormerio.got7fakevideocall

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tormerio.stubs.AppStart
import com.tormerio.stubs.ConfigServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Files

/** The host as the start sets it up, and the few steps the tests share. */
val app get() = RuntimeEnvironment.getApplication()!!
val prefs get() = app.getSharedPreferences("app_preferences", 0)!!

fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
    Robolectric.buildActivity(cls, intent).setup().get().also { AppStart.settle() }

fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

/** Serves a changed copy of the stubs/ configuration (none for null); [restoreConfig] goes back. */
fun serveConfig(change: (String) -> String?) {
    val dir = Files.createTempDirectory("data")
    val source = ConfigServer.defaultDataDir()
    change(Files.readString(source.resolve("configuration.json")))?.let { Files.writeString(dir.resolve("configuration.json"), it) }
    for (name in listOf("moreapps.json", "artists.json")) Files.copy(source.resolve(name), dir.resolve(name))
    ConfigServer.start(dir)
}

fun restoreConfig() = ConfigServer.start(ConfigServer.defaultDataDir())

/** The shown view (of the activity or the latest dialog) with this text. */
fun View.withText(text: String): View? {
    if (this is TextView && this.text.toString() == text && isShown) return this
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).withText(text)?.let { return it }
    return null
}

fun clickInDialog(text: String) {
    ShadowDialog.getLatestDialog().window!!.decorView.withText(text)!!.performClick()
    AppStart.settle()
}
