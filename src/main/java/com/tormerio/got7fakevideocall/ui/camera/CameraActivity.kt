/*
 * Plays an artist's video full-screen as a call, with the front camera shown in a small preview.
 * onCreate fetches the configuration and picks the video whose artistName matches the "artist"
 * extra's name. Without a URL it shows a toast and finishes. The end of the video or the end-call
 * button finishes the activity, and onDestroy stops and releases the camera that
 * initFrontCameraPreview opened. The camera field is shared by the surface callbacks and
 * onDestroy.
 */
@file:Suppress("DEPRECATION")

package com.tormerio.got7fakevideocall.ui.camera

import android.content.SharedPreferences
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.Button
import android.widget.VideoView
import com.tormerio.got7fakevideocall.R
import com.tormerio.got7fakevideocall.di.APIService
import com.tormerio.got7fakevideocall.model.ArtistApi
import com.tormerio.got7fakevideocall.model.Configuration
import com.tormerio.got7fakevideocall.util.RetrofitBuilder
import com.tormerio.got7fakevideocall.util.TrackingUtility
import com.tormerio.got7fakevideocall.util.UiHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import retrofit2.Response

@AndroidEntryPoint
class CameraActivity : Hilt_CameraActivity() {
    /**
     * Readable outside, written only here; null until a front camera is opened, and null again
     * after onDestroy.
     */
    var camera: Camera? = null
        private set

    @Inject
    lateinit var uiHelper: UiHelper
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)

        // Null when no "artist" extra was sent; getVideoUrl then returns null without making a
        // request.
        val artist = intent.getParcelableExtra<ArtistApi>("artist")

        //find the artist's video in the configuration
        val videoUrl: String? = try {
            // runBlocking makes onCreate wait until getVideoUrl returns; any exception from the
            // request lands in the catch below and yields null.
            runBlocking {
                getVideoUrl(artist?.name)
            }
        } catch (e: Exception) {
            Log.d(TAG, "onCreate: getConfiguration failed: ${e.message}")
            null
        }
        // A null or empty URL ends the screen before any view or camera is set up, so onDestroy
        // then finds camera null.
        if (videoUrl.isNullOrEmpty()) {
            uiHelper.showToastShortFailedToRetrieveData(this)
            finish()
            return
        }

        //play the artist's video; the call ends with it
        val videoView = findViewById<VideoView>(R.id.videoView)
        // The end of the video ends the call: finish leads to onDestroy, which releases the
        // camera.
        videoView.setOnCompletionListener { finish() }
        videoView.setVideoURI(Uri.parse(videoUrl))
        videoView.start()

        //show the front camera in the small preview
        if (TrackingUtility.hasCameraPermission(this)) {
            // Runs only when hasCameraPermission returns true; otherwise camera stays null, the
            // preview surface stays blank and the video still plays.
            initFrontCameraPreview()
        }

        //set buttons on click listeners
        findViewById<Button>(R.id.buttonEndCall).setOnClickListener {
            finish()
        }
    }

    /**
     * The preview is stopped before release, and the field is then cleared so any later callback's
     * camera?. calls do nothing.
     */
    override fun onDestroy() {
        camera?.stopPreview()
        camera?.release()
        camera = null
        super.onDestroy()
    }

    private fun initFrontCameraPreview() {
        val cameraInfo = Camera.CameraInfo()
        // Scans ids from 0 until getNumberOfCameras, refilling the one reused CameraInfo for each
        // id. With a back camera at 0 and a front camera at 1, it returns 1. With no front camera
        // it returns null, and the method ends without opening any camera.
        val frontCameraId = (0 until Camera.getNumberOfCameras()).firstOrNull {
            Camera.getCameraInfo(it, cameraInfo)
            cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
        } ?: return

        // Opened before the surface exists; the preview starts only in surfaceCreated, once the
        // holder can receive frames.
        camera = Camera.open(frontCameraId)

        findViewById<SurfaceView>(R.id.surfaceViewPreview).holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                camera?.setPreviewDisplay(holder)
                camera?.startPreview()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                Log.d(TAG, "surfaceChanged: ")
            }

            // Stops the preview but keeps the camera open, so a recreated surface restarts the
            // preview in surfaceCreated; only onDestroy releases it.
            override fun surfaceDestroyed(holder: SurfaceHolder) {
                camera?.stopPreview()
            }
        })
    }

    private suspend fun getVideoUrl(artistName: String?): String? {
        if (artistName == null) return null
        // Each call builds its own Retrofit with this base URL, separate from NetworkViewModel's.
        val apiService: APIService = RetrofitBuilder("http://config.example:8102/api/").buildRetrofit()
        val response: Response<Configuration?> = apiService.getConfiguration()
        if (!response.isSuccessful) return null
        // Only the first configuration item is read, and the first video whose artistName equals
        // the name exactly wins. A failed status, null body, empty list, missing videos or no
        // match all give null.
        return response.body()?.firstOrNull()?.videos
            ?.firstOrNull { it?.artistName == artistName }
            ?.videoUrl
    }

    companion object {
        private const val TAG = "CameraActivity"
    }
}
