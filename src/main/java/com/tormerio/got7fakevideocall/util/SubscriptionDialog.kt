/*
 * Builds the premium offer alert afresh on each show and falls back to string resources for the
 * title and message when no listing was given.
 */
package com.tormerio.got7fakevideocall.util

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.SkuDetails
import com.tormerio.got7fakevideocall.R

/** The premium offer, from the billing listing when there is one; Subscribe asks the billing library. */
class SubscriptionDialog(
    private val activity: Activity,
    private val skuDetails: SkuDetails?,
    private val isSubscriptionUpdateSupported: Boolean,
    private val bp: BillingProcessor
) {
    fun showDialog() {
        build().show()
    }

    fun showDialogFinish() {
        // Any dismissal, whether by Subscribe, by Cancel or otherwise, finishes the activity,
        // since both buttons close the dialog.
        build().apply { setOnDismissListener { activity.finish() } }.show()
    }

    private fun build(): AlertDialog = AlertDialog.Builder(activity)
        .setTitle(skuDetails?.title ?: activity.getString(R.string.premium_title))
        .setMessage(skuDetails?.let { "${it.description}\n${it.priceText}" } ?: activity.getString(R.string.premium_offer))
        .setPositiveButton(R.string.subscribe) { _, _ ->
            bp.subscribe(activity, activity.getString(R.string.premium))
        }
        .setNegativeButton(R.string.button_cancel, null)
        .create()
}
