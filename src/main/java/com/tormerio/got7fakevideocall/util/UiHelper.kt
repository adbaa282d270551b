/*
 * Gathers the connectivity check and the short toasts that the screens show; Hilt builds it with
 * the application.
 */
package com.tormerio.got7fakevideocall.util

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import com.tormerio.got7fakevideocall.R
import javax.inject.Inject

class UiHelper @Inject constructor(private val application: Application) {
    @Suppress("DEPRECATION")
    val connectivityStatus: Boolean
        get() {
            val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return connectivityManager.activeNetworkInfo?.isConnected == true
        }

    fun showToastNoInternet(context: Context) = showToastShortCustom(context, context.getString(R.string.no_internet))

    fun showToastShortFailedToRetrieveData(context: Context) =
        showToastShortCustom(context, context.getString(R.string.failed_to_retrieve_data))

    /**
     * Every toast helper ends here, so all of them use the short duration.
     */
    fun showToastShortCustom(context: Context, message: String) =
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
