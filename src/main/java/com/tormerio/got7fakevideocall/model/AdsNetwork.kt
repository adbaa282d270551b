/*
 * The ad networks a configuration item can name as its adsNetwork.
 */
package com.tormerio.got7fakevideocall.model

enum class AdsNetwork {
    ADMOB,
    FACEBOOK_AUDIENCE_NETWORK
}
