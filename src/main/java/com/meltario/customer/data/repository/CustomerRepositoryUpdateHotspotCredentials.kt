/*
 * Changes the login credentials of one hotspot user and returns the server's confirmation message.
 * The body map mixes Long and String values, is serialised with gson and is posted on
 * Dispatchers.IO. Failures from an error status or a thrown exception are returned as
 * Result.failure, not thrown.
 */
package com.meltario.customer.data.repository

import com.meltario.customer.data.model.ApiResponse
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun CustomerRepository.updateHotspotCredentials(
    hotspotUserId: Long,
    authType: String,
    newUsername: String?,
    newPassword: String?,
    confirmPassword: String?,
): Result<String> = withContext(Dispatchers.IO) {
    try {
        // Example: a password change with newUsername null sends hotspot_user_id, auth_type,
        // new_password and confirm_password, but no new_username key.
        val body = mutableMapOf<String, Any>("hotspot_user_id" to hotspotUserId, "auth_type" to authType)
        // Only non-blank credential fields are sent
        if (!newUsername.isNullOrBlank()) body["new_username"] = newUsername
        if (!newPassword.isNullOrBlank()) body["new_password"] = newPassword
        if (!confirmPassword.isNullOrBlank()) body["confirm_password"] = confirmPassword

        val json = gson.toJson(body)
        val request = Request.Builder()
            .url(buildUrl("api/customer/hotspot-credentials"))
            .post(json.toRequestBody(jsonMediaType))
            .build()
        apiClient.okHttpClient.newCall(request).execute().use { response ->
            val responseBody = response.body?.string() ?: ""
            if (response.isSuccessful) {
                val type = object : TypeToken<ApiResponse<Any>>() {}.type
                val apiResponse: ApiResponse<Any> = gson.fromJson(responseBody, type)
                Result.success(apiResponse.message ?: "Kredensial Hotspot berhasil diperbarui")
            } else Result.failure(Exception(parseErrorMessage(responseBody, response.code, "Gagal memperbarui kredensial")))
        }
    } catch (e: Exception) { Result.failure(e) }
}
