/*
 * The more-apps API's list answer; each item gives an app's name, icon and link.
 */
package com.tormerio.got7fakevideocall.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

class MoreApps : ArrayList<MoreApps.MoreAppsItem>() {
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class MoreAppsItem(val name: String? = null, val icon: String? = null, val link: String? = null)
}
