package com.tormerio.got7fakevideocall.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** One entry of an ad network's metrics string: the ad unit ids by name ("n", "i", "r"). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AdsDtoItem(val metrics: List<Metric?>? = null) {
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Metric(val name: String? = null, val value: String? = null)
}
