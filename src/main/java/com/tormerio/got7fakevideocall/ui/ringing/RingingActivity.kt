/*
 * Shows an incoming call from the artist passed in the "artist" extra, plays the device's default
 * ringtone and waits for a button. Accept stops the ring and hands the same artist to
 * CameraActivity, Decline just stops it, and both close this screen. onDestroy stops the ring for
 * any other way out.
 */
package com.tormerio.got7fakevideocall.ui.ringing

import android.content.Intent
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tormerio.got7fakevideocall.R
import com.tormerio.got7fakevideocall.model.ArtistApi
import com.tormerio.got7fakevideocall.ui.camera.CameraActivity
import com.tormerio.got7fakevideocall.util.UiHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RingingActivity : Hilt_RingingActivity() {
    /**
     * Readable from outside so the ring's state can be checked, while only this activity sets it.
     */
    var ringtone: Ringtone? = null
        private set

    @Inject
    lateinit var uiHelper: UiHelper

    /**
     * The Hilt base class injects uiHelper before its super.onCreate, so uiHelper is set by the
     * time this body reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ringing)

        //the call needs the video: warn, but keep ringing
        if (!uiHelper.connectivityStatus) {
            uiHelper.showToastNoInternet(this)
        }

        // A missing extra gives null: the name then shows empty and Glide gets a null model, but
        // the screen still rings.
        val artist = intent.getParcelableExtra<ArtistApi>("artist")

        //set caller info
        findViewById<TextView>(R.id.textName).text = artist?.name
        Glide.with(this)
            .load(artist?.avatar)
            .circleCrop()
            .into(findViewById<ImageView>(R.id.imageAvatar))

        //ring with the device's default ringtone
        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
        ringtone?.play()

        //set buttons on click listeners
        findViewById<Button>(R.id.buttonAccept).setOnClickListener {
            stopRinging()
            val intent = Intent(this, CameraActivity::class.java)
            intent.putExtra("artist", artist)
            startActivity(intent)
            finish()
        }
        findViewById<Button>(R.id.buttonDecline).setOnClickListener {
            stopRinging()
            finish()
        }
    }

    override fun onDestroy() {
        stopRinging()
        super.onDestroy()
    }

    private fun stopRinging() {
        ringtone?.stop()
    }
}
