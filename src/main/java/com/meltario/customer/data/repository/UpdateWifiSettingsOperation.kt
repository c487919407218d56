package com.meltario.customer.data.repository

import com.meltario.customer.data.model.ApiResponse
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Operasi memperbarui pengaturan Wi-Fi pelanggan (SSID, password, mode keamanan)
 * melalui `POST api/customer/wifi`.
 */
class UpdateWifiSettingsOperation(
    private val ssid: String,
    private val wlanIndex: Int,
    private val password: String?,
    private val securityMode: String?,
    private val repository: CustomerRepository,
) {
    suspend operator fun invoke(): Result<String> = withContext(Dispatchers.IO) {
        try {
            // Password dan security_mode hanya dikirim bila diisi.
            val body = mutableMapOf<String, Any>(
                "ssid" to ssid,
                "wlan_index" to wlanIndex,
            )
            // Blank values count as unset, so the key is omitted instead of sent as an empty
            // string.
            if (!password.isNullOrBlank()) body["password"] = password
            if (!securityMode.isNullOrBlank()) body["security_mode"] = securityMode

            val request = Request.Builder()
                .url(repository.buildUrl("api/customer/wifi"))
                .post(repository.gson.toJson(body).toRequestBody(repository.jsonMediaType))
                .build()

            // execute() runs the call synchronously on the IO thread. use() closes the response
            // on both the success and the error branch.
            repository.apiClient.okHttpClient.newCall(request).execute().use { response ->
                val responseBody = response.body?.string().orEmpty()
                if (response.isSuccessful) {
                    val apiResponse = repository.gson.fromJson<ApiResponse<Any>>(responseBody, object : TypeToken<ApiResponse<Any>>() {}.type)
                    Result.success(apiResponse.message ?: "Pengaturan Wi-Fi berhasil disimpan")
                } else {
                    // The message is parsed from the error body, with the HTTP code and a fallback
                    // text as extra input.
                    Result.failure(Exception(repository.parseErrorMessage(responseBody, response.code, "Gagal memperbarui Wi-Fi")))
                }
            }
        } catch (e: Exception) {
            // Any exception becomes a failed Result and is not thrown to the caller. This covers
            // network, JSON and null-body errors.
            Result.failure(e)
        }
    }
}
