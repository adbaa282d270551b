/*
 * Robolectric tests of the call flow. The ringing screen plays the default ringtone and obeys
 * Accept and Decline. The video call screen plays the artist's video from the served
 * configuration, shows the camera preview when camera permission is granted, and ends with a toast
 * when the artist has no video.
 */
package com.tormerio.got7fakevideocall.ui.call

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.media.RingtoneManager
import android.view.SurfaceView
import android.widget.TextView
import android.widget.VideoView
import com.tormerio.got7fakevideocall.R
import com.tormerio.got7fakevideocall.app
import com.tormerio.got7fakevideocall.launch
import com.tormerio.got7fakevideocall.model.ArtistApi
import com.tormerio.got7fakevideocall.nextStarted
import com.tormerio.got7fakevideocall.ui.camera.CameraActivity
import com.tormerio.got7fakevideocall.ui.ringing.RingingActivity
import com.tormerio.stubs.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class CallTest {
    /**
     * Only the name is given, yet the video the call screen plays still resolves to Mark's entry
     * in the served configuration.
     */
    private val mark = ArtistApi("Mark Tuan")

    @Before
    fun setUp() { AppStart.install() }

    private fun <T : Activity> call(cls: Class<T>, artist: ArtistApi = mark) =
        launch(cls, Intent(app, cls).putExtra("artist", artist))

    private fun ring(): RingingActivity {
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        // Robolectric's media player needs media info for the default ringtone's URI, here 30000
        // ms long, before it can play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(30000, 0))
        // A nonzero ring volume is set before launch so that the ringtone is playing when ring
        // returns.
        app.getSystemService(AudioManager::class.java).setStreamVolume(AudioManager.STREAM_RING, 5, 0)
        return call(RingingActivity::class.java).also { assertTrue(it.ringtone!!.isPlaying) }
    }

    @Test
    fun ringsAndAcceptOpensTheVideoCall() {
        val ringing = ring()
        assertEquals("Mark Tuan", ringing.findViewById<TextView>(R.id.textName).text.toString())
        ringing.findViewById<TextView>(R.id.buttonAccept).performClick()
        // Accept must stop the ring before leaving, not only when the activity is destroyed.
        assertFalse(ringing.ringtone!!.isPlaying)
        val next = nextStarted()!!
        assertEquals(CameraActivity::class.java.name, next.component!!.className)
        assertEquals(mark, next.getParcelableExtra<ArtistApi>("artist"))
        assertTrue(ringing.isFinishing)
    }

    @Test
    fun declineStopsRinging() {
        val ringing = ring()
        ringing.findViewById<TextView>(R.id.buttonDecline).performClick()
        assertFalse(ringing.ringtone!!.isPlaying)
        assertTrue(ringing.isFinishing)
    }

    @Test
    fun videoCallPlaysTheArtistsVideoWithTheFrontCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val camera = call(CameraActivity::class.java)
        camera.playsMarksVideo()
        val holder = shadowOf(camera.findViewById<SurfaceView>(R.id.surfaceViewPreview)).fakeSurfaceHolder
        // Calls surfaceCreated on every registered callback, as Android would once the preview
        // surface exists, and after this the camera is expected to preview.
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        assertTrue(shadowOf(camera.camera).isPreviewing)
        camera.findViewById<TextView>(R.id.buttonEndCall).performClick()
        assertTrue(camera.isFinishing)
    }

    @Test
    fun artistWithoutVideoEndsTheCall() {
        // Nobody has no video in the served configuration, so the call screen shows the failure
        // toast and finishes.
        val camera = call(CameraActivity::class.java, ArtistApi("Nobody"))
        assertEquals("Failed to retrieve data", ShadowToast.getTextOfLatestToast())
        assertTrue(camera.isFinishing)
    }

    @Test
    fun noCameraPermissionPlaysTheVideoOnly() {
        val camera = call(CameraActivity::class.java)
        camera.playsMarksVideo()
        // Without a granted camera permission no camera is opened, yet the video still plays.
        assertNull(camera.camera)
    }

    private fun CameraActivity.playsMarksVideo() = assertEquals("http://config.example:8102/videos/mark.mp4",
        shadowOf(findViewById<VideoView>(R.id.videoView)).videoURIString)
}
