/*
 * Exposes the more-apps and artists requests as LiveData. Each request runs on the IO dispatcher
 * and reports Loading first, then Success, Failed or Exception through ResultData.
 */
package com.tormerio.got7fakevideocall.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.tormerio.got7fakevideocall.model.ArtistApi
import com.tormerio.got7fakevideocall.model.MoreApps
import com.tormerio.got7fakevideocall.model.ResultData
import com.tormerio.got7fakevideocall.util.RetrofitBuilder
import kotlinx.coroutines.Dispatchers
import retrofit2.Response

class NetworkViewModel : ViewModel() {
    private val apiService = RetrofitBuilder(BASE_URL).buildRetrofit()

    fun getAllMoreApps(): LiveData<ResultData<MoreApps>> = load { apiService.getAllMoreApps() }

    fun getAllArtists(): LiveData<ResultData<List<ArtistApi>>> = load { apiService.getAllArtists() }

    private fun <T> load(call: suspend () -> Response<T>) = liveData(Dispatchers.IO) {
        emit(ResultData.Loading)
        try {
            val response = call()
            // A 2xx response with an empty body still gives Success with null data; a non-2xx
            // response gives Failed with the HTTP status message.
            emit(if (response.isSuccessful) ResultData.Success(response.body()) else ResultData.Failed(response.message()))
        } catch (e: Exception) {
            emit(ResultData.Exception(e))
        }
    }

    companion object {
        const val BASE_URL = "http://api.example:8102/api/"
    }
}
