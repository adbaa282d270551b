/*
 * Shows a progress dialog that can't be cancelled over the activity until dismissDialog is called.
 */
package com.tormerio.got7fakevideocall.util

import android.app.Activity
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.tormerio.got7fakevideocall.R

class LoadingDialog(private val activity: Activity) {
    private var dialog: AlertDialog? = null

    fun startLoadingDialog() {
        // A dialog that is still showing is kept rather than stacked. After a dismiss it no longer
        // shows, so the next call builds a new one.
        if (dialog?.isShowing == true) return
        dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.loading)
            .setView(ProgressBar(activity))
            .setCancelable(false)
            .show()
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }
}
