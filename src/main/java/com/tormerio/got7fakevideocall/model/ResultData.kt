/*
 * One load's states: Loading, Success with nullable data, Failed with a message, or a caught
 * Exception.
 */
package com.tormerio.got7fakevideocall.model

sealed class ResultData<out T> {
    object Loading : ResultData<Nothing>()
    data class Success<out T>(val data: T?) : ResultData<T>()
    data class Failed(val message: String?) : ResultData<Nothing>()
    data class Exception(val exception: Throwable) : ResultData<Nothing>()
}
