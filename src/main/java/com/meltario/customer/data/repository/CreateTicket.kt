/*
 * Submits a support ticket as a JSON POST on Dispatchers.IO, then returns the server's message or
 * a failure built from the error body or a thrown exception.
 */
package com.meltario.customer.data.repository

import com.meltario.customer.data.model.ApiResponse
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun CustomerRepository.createTicket(subject: String, description: String, priority: String, category: String): Result<String> = withContext(Dispatchers.IO) {
    try {
        // Priority is lowercased, and "normal" becomes "medium": "Normal" sends "medium", and
        // "HIGH" sends "high".
        val mappedPriority = if (priority.lowercase() == "normal") "medium" else priority.lowercase()
        // The subject is sent as both title and subject.
        val payload = mapOf(
            "title" to subject,
            "subject" to subject,
            "description" to description,
            "category" to category,
            "priority" to mappedPriority
        )
        val request = Request.Builder()
            .url(buildUrl("api/customer/tickets"))
            .post(gson.toJson(payload).toRequestBody(jsonMediaType))
            .build()
        // use closes the response after its body is read once as a string, which is empty if the
        // body is absent.
        apiClient.okHttpClient.newCall(request).execute().use { response ->
            val respBody = response.body?.string() ?: ""
            if (response.isSuccessful) {
                val parsed: ApiResponse<Any> = gson.fromJson(respBody, object : TypeToken<ApiResponse<Any>>() {}.type)
                Result.success(parsed.message ?: "Tiket pengaduan berhasil dikirim")
            } else {
                // Any non-2xx status becomes a failure whose text parseErrorMessage derives from
                // the body, the code and the fallback.
                Result.failure(Exception(parseErrorMessage(respBody, response.code, "Gagal membuat tiket")))
            }
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}
