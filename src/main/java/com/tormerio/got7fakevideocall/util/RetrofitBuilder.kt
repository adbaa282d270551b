package com.tormerio.got7fakevideocall.util

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.tormerio.got7fakevideocall.di.APIService
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/** The models skip unknown JSON fields themselves (@JsonIgnoreProperties), so the mapper stays plain. */
class RetrofitBuilder(private val baseUrl: String) {
    fun buildRetrofit(): APIService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(JacksonConverterFactory.create(jacksonObjectMapper()))
        .build()
        .create(APIService::class.java)
}
