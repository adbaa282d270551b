package com.tormerio.got7fakevideocall.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The configuration API's answer: a list of items, of which the app reads the first. */
class Configuration : ArrayList<Configuration.ConfigurationItem>() {
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ConfigurationItem(
        @JsonProperty("isShowRewardedAdsBeforeArtist")
        val isShowRewardedAdsBeforeArtist: Boolean? = null,
        val adsNetwork: AdsNetwork? = null,
        val admobs: List<AdsMetrics?>? = null,
        val facebookAudienceNetworks: List<AdsMetrics?>? = null,
        val videos: List<Video?>? = null,
        val imageAllUrl: String? = null
    )

    /** [metrics] is a JSON string holding a list of [AdsDtoItem]. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class AdsMetrics(val metrics: String? = null)

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Video(val artistName: String? = null, val videoUrl: String? = null)
}
