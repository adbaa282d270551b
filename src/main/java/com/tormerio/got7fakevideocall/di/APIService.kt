/*
 * Retrofit GET endpoints, relative to the builder's base URL; each suspends and returns the raw
 * Response, so callers check isSuccessful and body themselves.
 */
package com.tormerio.got7fakevideocall.di

import com.tormerio.got7fakevideocall.model.ArtistApi
import com.tormerio.got7fakevideocall.model.Configuration
import com.tormerio.got7fakevideocall.model.MoreApps
import retrofit2.Response
import retrofit2.http.GET

interface APIService {
    @GET("configuration")
    suspend fun getConfiguration(): Response<Configuration?>

    @GET("moreapps")
    suspend fun getAllMoreApps(): Response<MoreApps>

    @GET("artists")
    suspend fun getAllArtists(): Response<List<ArtistApi>>
}
