/*
 * Sends a request to change the customer's plan and returns the server's confirmation message. It
 * builds a JSON body and makes a blocking call on Dispatchers.IO. On success it returns the
 * message or a fallback text, on an error status it uses parseErrorMessage, and any exception is
 * caught into Result.failure.
 */
package com.meltario.customer.data.repository

import com.meltario.customer.data.model.ApiResponse
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun CustomerRepository.requestChangePlan(planId: Long, reason: String?): Result<String> = withContext(Dispatchers.IO) {
    try {
        // A null reason is sent as an empty string, so the reason key is always present in the
        // body.
        val reqBody = mapOf("plan_id" to planId, "reason" to (reason ?: ""))
        val json = gson.toJson(reqBody)
        val request = Request.Builder()
            .url(buildUrl("api/customer/change-plan"))
            .post(json.toRequestBody(jsonMediaType))
            .build()
        apiClient.okHttpClient.newCall(request).execute().use { response ->
            val body = response.body?.string() ?: ""
            if (response.isSuccessful) {
                val type = object : TypeToken<ApiResponse<Any>>() {}.type
                val apiResponse: ApiResponse<Any> = gson.fromJson(body, type)
                Result.success(apiResponse.message ?: "Permintaan ganti paket berhasil dikirim")
            } else Result.failure(Exception(parseErrorMessage(body, response.code, "Gagal mengajukan ganti paket")))
        }
    } catch (e: Exception) { Result.failure(e) }
}
