/*
 * Posts a password change as JSON to each candidate route in turn on Dispatchers.IO, stops at the
 * first reply that is not HTTP 404, and reports the outcome as a Result instead of throwing.
 */
package com.meltario.customer.data.repository

import com.meltario.customer.data.model.ApiResponse
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun CustomerRepository.changePassword(currentPass: String, newPass: String, confirmPass: String): Result<String> = withContext(Dispatchers.IO) {
    try {
        // Each value goes under several field names, so the same body fits a server that reads any
        // one of them.
        val payload = mapOf(
            "current_password" to currentPass,
            "password" to newPass,
            "new_password" to newPass,
            "password_confirmation" to confirmPass,
            "confirm_password" to confirmPass,
            "new_password_confirmation" to confirmPass
        )
        val jsonBody = gson.toJson(payload).toRequestBody(jsonMediaType)

        val defaultErrorMsg = "Gagal mengubah kata sandi"
        var errorMsg = defaultErrorMsg
        val routesToTry = listOf(
            "api/customer/change-password",
            "api/customer/profile/change-password"
        )

        // Try each route in turn; a 404 moves on to the next one
        for (route in routesToTry) {
            // The same jsonBody instance is posted on each attempt.
            val request = Request.Builder()
                .url(buildUrl(route))
                .post(jsonBody)
                .build()

            apiClient.okHttpClient.newCall(request).execute().use { response ->
                val respBody = response.body?.string() ?: ""
                if (response.isSuccessful) {
                    val parsed: ApiResponse<Any>? = gson.fromJson(respBody, object : TypeToken<ApiResponse<Any>>() {}.type)
                    return@withContext Result.success(parsed?.message ?: "Kata sandi portal berhasil diperbarui!")
                } else if (response.code != 404) {
                    // A non-404 error ends the loop at once, and later routes are not tried.
                    return@withContext Result.failure(Exception(parseErrorMessage(respBody, response.code, defaultErrorMsg)))
                }
            }
            errorMsg = "Route endpoint tidak ditemukan (HTTP 404)"
        }
        // Reached only when every route answered 404, so errorMsg then holds the 404 text.
        Result.failure(Exception(errorMsg))
    } catch (e: Exception) {
        // Network and Gson parsing exceptions are returned here as failures.
        Result.failure(e)
    }
}
