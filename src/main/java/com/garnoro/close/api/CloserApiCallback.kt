package com.garnoro.close.api

import com.garnoro.close.api.base.BaseApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

/**
 * Hands a chat API answer to one of two callbacks: [onSuccess] gets the answer's data when the
 * call went through and its context says so; [onError], when given, gets the reason otherwise
 * (the server's message, the HTTP status, or the network failure).
 */
class CloserApiCallback<T>(
    private val onSuccess: (T?) -> Unit,
    private val onError: ((Throwable) -> Unit)?
) : Callback<BaseApiResponse<T>> {

    override fun onResponse(call: Call<BaseApiResponse<T>>, response: Response<BaseApiResponse<T>>) {
        val body = response.body()
        when {
            !response.isSuccessful ->
                fail(IOException("HTTP ${response.code()}: ${response.errorBody()?.string().orEmpty()}"))
            body == null -> fail(IOException("empty answer"))
            !body.context.success -> fail(IOException(body.context.message ?: "call refused"))
            else -> onSuccess(body.data)
        }
    }

    override fun onFailure(call: Call<BaseApiResponse<T>>, t: Throwable) = fail(t)

    private fun fail(t: Throwable) {
        onError?.invoke(t)
    }
}
