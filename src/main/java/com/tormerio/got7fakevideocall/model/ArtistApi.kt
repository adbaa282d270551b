/*
 * Parcels an artist as its three nullable strings.
 */
package com.tormerio.got7fakevideocall.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** An artist from the API; travels between screens as the "artist" extra. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ArtistApi(val name: String? = null, val imageUrl: String? = null, val avatar: String? = null) : Parcelable {
    /**
     * Written as name, imageUrl, avatar; createFromParcel reads them back in that same order, so
     * changing one side without the other shifts values between fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(imageUrl)
        parcel.writeString(avatar)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ArtistApi> {
        override fun createFromParcel(parcel: Parcel) =
            ArtistApi(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<ArtistApi>(size)
    }
}
