package com.tormerio.got7fakevideocall.model

/** What the biography screen shows: the image and the four texts of the member's string array. */
data class ArtistProfile(
    val imageUrl: String?,
    val name: String?,
    val role: String?,
    val about: String?,
    val note: String?
)
