/*
 * Asks the server to end one session and returns its message. The blocking call runs on
 * Dispatchers.IO, and any exception, including network and parse errors, becomes Result.failure
 * instead of being thrown.
 */
package com.meltario.customer.data.repository

import com.meltario.customer.data.model.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun CustomerRepository.kickSession(sessionId: Long, type: String): Result<String> = withContext(Dispatchers.IO) {
    try {
        val json = gson.toJson(mapOf("session_id" to sessionId, "type" to type))
        val request = Request.Builder()
            .url(buildUrl("api/customer/self-service/kick-session"))
            .post(json.toRequestBody(jsonMediaType))
            .build()
        apiClient.okHttpClient.newCall(request).execute().use { response ->
            val body = response.body?.string() ?: ""
            if (response.isSuccessful) {
                val typeToken = object : com.google.gson.reflect.TypeToken<ApiResponse<Any?>>() {}.type
                val apiResponse: ApiResponse<Any?> = gson.fromJson(body, typeToken)
                // A 2xx status always counts as success here; the envelope's success flag and data
                // are ignored, and only its message is used.
                Result.success(apiResponse.message ?: "Sesi berhasil diputus")
            } else {
                Result.failure(Exception(parseErrorMessage(body, response.code, "Gagal memutus sesi")))
            }
        }
    } catch (e: Exception) { Result.failure(e) }
}
