package com.tormerio.got7fakevideocall.util

import android.Manifest
import android.content.Context
import pub.devrel.easypermissions.EasyPermissions

object TrackingUtility {
    /** Checks the permission that MainActivity.requestPermissions() asks for: the camera. */
    fun hasCameraPermission(context: Context) = EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)
}
