/*
 * Calls a server's customer API over HTTP and turns each reply into a Kotlin Result. Every suspend
 * method switches to the IO dispatcher and builds an OkHttp request on a URL from buildUrl, with a
 * JSON body made by the shared gson and jsonMediaType. It then runs the call synchronously and
 * reads the body once as a string. Read calls mostly expect an ApiResponse envelope with success,
 * message and data, while write calls read only the top-level message. A non-2xx reply is turned
 * into text by parseErrorMessage, and any exception inside the try becomes Result.failure, so
 * callers see errors only through the Result. The class holds no mutable state; login returns the
 * token in its result and does not store it anywhere in this class.
 */
package com.meltario.customer.data.repository

import android.content.Context
import com.meltario.customer.data.model.AdminContact
import com.meltario.customer.data.model.ApiResponse
import com.meltario.customer.data.model.AppUpdateInfo
import com.meltario.customer.data.model.ConnectedDevice
import com.meltario.customer.data.model.ConnectionStatus
import com.meltario.customer.data.model.CustomerNotification
import com.meltario.customer.data.model.DashboardResponse
import com.meltario.customer.data.model.HotspotCredentialsResponse
import com.meltario.customer.data.model.InvoiceDetailData
import com.meltario.customer.data.model.InvoiceItem
import com.meltario.customer.data.model.LoginResponse
import com.meltario.customer.data.model.PartnerInfoData
import com.meltario.customer.data.model.PaymentData
import com.meltario.customer.data.model.PlanItem
import com.meltario.customer.data.model.TicketItem
import com.meltario.customer.data.model.WifiSettings
import com.meltario.customer.data.network.ApiClient
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Needs only a Context. Every request goes through the one ApiClient created here, so all calls
 * share its base URL and OkHttp client.
 */
class CustomerRepository(private val context: Context) {

    /**
     * Gives buildUrl its default base URL and gives every method its OkHttp client. It is created
     * from the application context of the Context passed in.
     */
    internal val apiClient = ApiClient(context.applicationContext)

    /**
     * A single Gson used both to serialize request maps and to parse replies. The adapter means
     * any ConnectionStatus field in a parsed model is read by ConnectionStatusDeserializer instead
     * of by reflection.
     */
    internal val gson = GsonBuilder()
        .registerTypeAdapter(ConnectionStatus::class.java, ConnectionStatusDeserializer())
        .create()

    /**
     * Content type for every request body sent here, including the empty "{}" bodies of the
     * action-only POST calls.
     */
    internal val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    // ========================================================================
    // URL Builder
    // ========================================================================
    internal fun buildUrl(endpoint: String, customBaseUrl: String? = null): String {
        // A caller-supplied base gets a trailing slash if it lacks one, so "host" and "host/" both
        // become "host/" before the endpoint is appended.
        val baseUrl = if (customBaseUrl != null) {
            if (customBaseUrl.endsWith("/")) customBaseUrl else "$customBaseUrl/"
        } else {
            // The ApiClient base is appended as returned, with no slash check, so the endpoint
            // joins correctly only if that value already ends in a slash.
            apiClient.getBaseUrl()
        }
        // Only one leading slash is removed from the endpoint. For example, base "host/" with
        // "/api/customer/login" or "api/customer/login" both give "host/api/customer/login". Query
        // strings that callers put in the endpoint pass through unchanged.
        return baseUrl + (if (endpoint.startsWith("/")) endpoint.removePrefix("/") else endpoint)
    }

    // ========================================================================
    // Helper: Parse error message dari response body
    // ========================================================================
    internal fun parseErrorMessage(body: String, httpCode: Int, fallback: String): String {
        // Prefers the server's own "message" text and otherwise falls back to "HTTP <code>:
        // <fallback>". An empty body parses to null, and a non-JSON body or a non-string message
        // throws; all of these end in the fallback text.
        return try {
            val json = gson.fromJson(body, JsonObject::class.java)
            // An explicit JSON null is skipped here, because calling asString on it would throw
            // instead of reaching the fallback.
            val msg = json?.get("message")?.takeIf { !it.isJsonNull }?.asString
            // Example: a body of {"message":""} with code 422 and fallback "Login gagal" gives
            // "HTTP 422: Login gagal", because a blank message counts as missing.
            if (!msg.isNullOrBlank()) msg else "HTTP $httpCode: $fallback"
        } catch (e: Exception) {
            "HTTP $httpCode: $fallback"
        }
    }

    // ========================================================================
    // 0. PARTNER INFO
    //    Endpoint: GET /customer/partner
    // ========================================================================
    suspend fun getPartnerInfo(customBaseUrl: String? = null): Result<PartnerInfoData> =
        withContext(Dispatchers.IO) {
            try {
                // Partner info is the only read that takes customBaseUrl. This lets it be fetched
                // from a server the user typed in before any base URL is in use.
                val request = Request.Builder()
                    .url(buildUrl("api/customer/partner", customBaseUrl))
                    .get()
                    .build()

                // The use block closes the response after the body is read. The body is read into
                // a string once, because an OkHttp body can be consumed only one time.
                apiClient.getOkHttpClient().newCall(request).execute().use { response ->
                    val bodyString = response.body?.string() ?: ""

                    if (response.isSuccessful) {
                        // The anonymous TypeToken subclass keeps the full generic type
                        // ApiResponse<PartnerInfoData> at runtime, so Gson builds the nested data
                        // object instead of a raw map.
                        val type = object : TypeToken<ApiResponse<PartnerInfoData>>() {}.type
                        val apiResponse = gson.fromJson<ApiResponse<PartnerInfoData>>(bodyString, type)
                        // If the envelope has no success flag or no data, the whole body is parsed
                        // again as a bare PartnerInfoData. This way a reply without the envelope
                        // is still accepted as a success.
                        if (apiResponse.success && apiResponse.data != null) {
                            Result.success(apiResponse.data)
                        } else {
                            val directData = gson.fromJson(bodyString, PartnerInfoData::class.java)
                            Result.success(directData)
                        }
                    } else {
                        // Only a non-2xx status reaches here. A 2xx reply is always returned as
                        // success by one of the two branches above.
                        Result.failure(Exception(parseErrorMessage(bodyString, response.code, "Gagal memuat info mitra")))
                    }
                }
            } catch (e: Exception) {
                // Network errors, malformed JSON and null dereferences all end here as a failed
                // Result instead of propagating out of the coroutine.
                Result.failure(e)
            }
        }

    // ========================================================================
    // 1. LOGIN
    //    Endpoint: POST /customer/login
    // ========================================================================
    suspend fun login(
        identifier: String,
        password: String,
        customBaseUrl: String? = null
    ): Result<LoginResponse> = withContext(Dispatchers.IO) {
        try {
            // The same identifier is sent under the keys "login", "identifier" and "username", so
            // a server that reads any one of those keys receives it.
            val bodyMap = mapOf(
                "login" to identifier,
                "identifier" to identifier,
                "username" to identifier,
                "password" to password,
                "device_name" to "android"
            )
            // The map is serialized by the shared gson, giving a flat JSON object of five string
            // fields.
            val requestBody = gson.toJson(bodyMap).toRequestBody(jsonMediaType)

            val request = Request.Builder()
                .url(buildUrl("api/customer/login", customBaseUrl))
                .post(requestBody)
                .build()

            apiClient.getOkHttpClient().newCall(request).execute().use { response ->
                val bodyString = response.body?.string() ?: ""

                if (response.isSuccessful) {
                    val type = object : TypeToken<ApiResponse<LoginResponse>>() {}.type
                    val parsed = gson.fromJson<ApiResponse<LoginResponse>>(bodyString, type)
                    // Uses the envelope's data when success is true. Otherwise it parses the body
                    // as a bare LoginResponse, which also covers servers that return the token at
                    // the top level.
                    val data = parsed?.takeIf { it.success }?.data ?: gson.fromJson(bodyString, LoginResponse::class.java)
                    // A reply counts as a login only when a non-blank token comes back. A 2xx
                    // reply without one is turned into a failure.
                    if (data != null && !data.token.isNullOrBlank()) {
                        if (data.serverUrl.isNullOrBlank()) {
                            // Records which server issued the token. A server-provided serverUrl
                            // is kept; otherwise the custom base is used, or the ApiClient base if
                            // there is no custom base.
                            data.serverUrl = customBaseUrl ?: apiClient.getBaseUrl()
                        }
                        Result.success(data)
                    } else {
                        // The envelope message is used when the server sent one. Only when parsing
                        // gave no envelope, or it had no message, does the generic "Login gagal"
                        // apply.
                        Result.failure(Exception(parsed?.message ?: "Login gagal"))
                    }
                } else {
                    val msg = parseErrorMessage(bodyString, response.code, "Login gagal")
                    Result.failure(Exception(msg))
                }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // ========================================================================
    // 2. LOGOUT
    //    Endpoint: POST /customer/auth/logout (fallback: /customer/logout)
    // ========================================================================
    suspend fun logout(): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            // Tries the candidates in order. The first 2xx reply returns true, and a return from
            // inside use still closes that response before leaving withContext.
            for (endpoint in listOf("api/customer/auth/logout", "api/customer/logout")) {
                val request = Request.Builder()
                    .url(buildUrl(endpoint))
                    .post("{}".toRequestBody(jsonMediaType))
                    .build()

                apiClient.getOkHttpClient().newCall(request).execute().use { response ->
                    if (response.isSuccessful) return@withContext Result.success(true)
                    // Only a missing endpoint (404) moves on to the next candidate
                    if (response.code != 404) return@withContext Result.success(false)
                }
            }
            // Reached only when every candidate answered 404, so a missing logout route reports
            // false instead of an error.
            Result.success(false)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // ========================================================================
    // 3. DASHBOARD
    //    Endpoint: GET /customer/dashboard
    // ========================================================================
    suspend fun getDashboard(): Result<DashboardResponse> = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder()
                .url(buildUrl("api/customer/dashboard"))
                .get()
                .build()

            apiClient.getOkHttpClient().newCall(request).execute().use { response ->
                val bodyString = response.body?.string() ?: ""

                if (response.isSuccessful) {
                    val type = object : TypeToken<ApiResponse<DashboardResponse>>() {}.type
                    val apiResponse = gson.fromJson<ApiResponse<DashboardResponse>>(bodyString, type)
                    // Both the success flag and non-null data are needed. A 2xx reply with success
                    // false, or with no data, becomes a failure carrying the server's message when
                    // it has one.
                    if (apiResponse.success && apiResponse.data != null) {
                        Result.success(apiResponse.data)
                    } else {
                        Result.failure(Exception(apiResponse.message ?: "Gagal mengambil data dashboard"))
                    }
                } else {
                    Result.failure(Exception(parseErrorMessage(bodyString, response.code, "Gagal mengambil data dashboard")))
                }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // ========================================================================
    // 4. INVOICES
    // ========================================================================
    suspend fun getInvoices(status: String? = null, page: Int = 1): Result<List<InvoiceItem>> =
        withContext(Dispatchers.IO) {
            try {
                // The query is built by hand. With page 2 and status "unpaid" the endpoint is
                // "api/customer/invoices?page=2&status=unpaid"; a null or empty status leaves only
                // the page parameter.
                val queryPath = StringBuilder("api/customer/invoices?page=$page")
                if (!status.isNullOrEmpty()) {
                    queryPath.append("&status=$status")
                }

                val request = Request.Builder()
                    .url(buildUrl(queryPath.toString()))
                    .get()
                    .build()

                val response = apiClient.getOkHttpClient().newCall(request).execute()
                val bodyString = response.body?.string() ?: ""

                if (response.isSuccessful) {
                    val type = object : TypeToken<ApiResponse<List<InvoiceItem>>>() {}.type
                    val apiResponse = gson.fromJson<ApiResponse<List<InvoiceItem>>>(bodyString, type)
                    // The list is returned as parsed. An empty JSON array gives an empty list with
                    // success, and only a null data field is treated as an error.
                    if (apiResponse.success && apiResponse.data != null) {
                        Result.success(apiResponse.data)
                    } else {
                        Result.failure(Exception(apiResponse.message ?: "Gagal memuat riwayat tagihan"))
                    }
                } else {
                    Result.failure(Exception(parseErrorMessage(bodyString, response.code, "Gagal mengambil riwayat tagihan")))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    suspend fun getInvoiceDetail(invoiceId: Long): Result<InvoiceDetailData> =
        withContext(Dispatchers.IO) {
            try {
                // The numeric id is placed directly in the path, so the detail for invoice 42 is
                // requested from "api/customer/invoices/42".
                val request = Request.Builder()
                    .url(buildUrl("api/customer/invoices/$invoiceId"))
                    .get()
                    .build()

                apiClient.getOkHttpClient().newCall(request).execute().use { response ->
                    val bodyString = response.body?.string() ?: ""

                    if (response.isSuccessful) {
                        val type = object : TypeToken<ApiResponse<InvoiceDetailData>>() {}.type
                        val apiResponse = gson.fromJson<ApiResponse<InvoiceDetailData>>(bodyString, type)
                        if (apiResponse.success && apiResponse.data != null) {
                            Result.success(apiResponse.data)
                        } else {
                            Result.failure(Exception(apiResponse.message ?: "Gagal memuat detail invoice"))
                        }
                    } else {
                        Result.failure(Exception(parseErrorMessage(bodyString, response.code, "Gagal mengambil detail tagihan")))
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    // ========================================================================
    // 5. WIFI SETTINGS
    //    GET  /customer/wifi?wlan_index=1
    //    POST /customer/wifi/update
    // ========================================================================
    suspend fun getWifiSettings(wlanIndex: Int = 1): Result<WifiSettings> =
        withContext(Dispatchers.IO) {
            try {
                // wlanIndex picks which wireless interface the server reports; the default of 1
                // asks for the first one.
                val request = Request.Builder()
                    .url(buildUrl("api/customer/wifi?wlan_index=$wlanIndex"))
                    .get()
                    .build()

                apiClient.getOkHttpClient().newCall(request).execute().use { response ->
                    val bodyString = response.body?.string() ?: ""

                    if (response.isSuccessful) {
                        val type = object : TypeToken<ApiResponse<WifiSettings>>() {}.type
                        val apiResponse = gson.fromJson<ApiResponse<WifiSettings>>(bodyString, type)
                        if (apiResponse.success && apiResponse.data != null) {
                            Result.success(apiResponse.data)
                        } else {
                            Result.failure(Exception(apiResponse.message ?: "Gagal memuat pengaturan Wi-Fi"))
                        }
                    } else {
                        Result.failure(Exception(parseErrorMessage(bodyString, response.code, "Gagal memuat Wi-Fi")))
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    suspend fun updateWifiSettings(
        ssid: String,
        password: String,
        securityMode: String? = null,
        wlanIndex: Int = 1
    ): Result<String> = withContext(Dispatchers.IO) {
        try {
            // The map is typed String to Any so that the integer wlan_index and the string fields
            // go into the same JSON object.
            val bodyMap = mutableMapOf<String, Any>(
                "wlan_index" to wlanIndex,
                "ssid" to ssid,
                "password" to password
            )
            // security_mode is added only when one is given, so a null or empty value leaves the
            // server's current mode out of the request.
            if (!securityMode.isNullOrEmpty()) {
                bodyMap["security_mode"] = securityMode
            }
            val requestBody = gson.toJson(bodyMap).toRequestBody(jsonMediaType)

            val request = Request.Builder()
                .url(buildUrl("api/customer/wifi/update"))
                .post(requestBody)
                .build()

            val response = apiClient.getOkHttpClient().newCall(request).execute()
            val bodyString = response.body?.string() ?: ""

            if (response.isSuccessful) {
                val json = gson.fromJson(bodyString, JsonObject::class.java)
                // The success flag only picks the default text. A 2xx reply with success false
                // still returns Result.success, carrying the server's message or "Pengaturan Wi-Fi
                // gagal disimpan.", so callers must read the text to tell the two cases apart.
                val message = if (json?.get("success")?.asBoolean == true) {
                    json.get("message")?.asString ?: "Pengaturan Wi-Fi berhasil disimpan."
                } else {
                    json?.get("message")?.asString ?: "Pengaturan Wi-Fi gagal disimpan."
                }
                Result.success(message)
            } else {
                Result.failure(Exception(parseErrorMessage(bodyString, response.code, "Gagal memperbarui Wi-Fi")))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Delegates to updateWifiSettings and passes along ssid, password, securityMode and wlanIndex.
     * The request body is assembled there.
     */
    suspend fun updateWifi(
        ssid: String,
        password: String,
        securityMode: String? = null,
        isEnabled: Boolean = true,
        wlanIndex: Int = 1
    ): Result<String> = updateWifiSettings(ssid, password, securityMode, wlanIndex)

    // ========================================================================
    // 6. CONNECTED DEVICES
    //    GET /customer/wifi/connected-devices
    // ========================================================================
    suspend fun getConnectedDevices(): Result<List<ConnectedDevice>> =
        withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder()
                    .url(buildUrl("api/customer/wifi/connected-devices"))
                    .get()
                    .build()

                apiClient.getOkHttpClient().newCall(request).execute().use { response ->
                    val bodyString = response.body?.string() ?: ""

                    if (response.isSuccessful) {
                        // Connected devices use the same envelope pattern with a list payload; an
                        // empty array is a valid success.
                        val type = object : TypeToken<ApiResponse<List<ConnectedDevice>>>() {}.type
                        val apiResponse = gson.fromJson<ApiResponse<List<ConnectedDevice>>>(bodyString, type)
                        if (apiResponse.success && apiResponse.data != null) {
                            Result.success(apiResponse.data)
                        } else {
                            Result.failure(Exception(apiResponse.message ?: "Gagal memuat perangkat terhubung"))
                        }
                    } else {
                        Result.failure(Exception(parseErrorMessage(bodyString, response.code, "Gagal memuat perangkat")))
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    // ========================================================================
    // 7. SUPPORT TICKETS
    //    GET  /customer/tickets
    //    POST /customer/tickets
    //      category: opsional (default "gangguan")
    // ========================================================================
    suspend fun getTickets(): Result<List<TicketItem>> = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder()
                .url(buildUrl("api/customer/tickets"))
                .get()
                .build()

            apiClient.getOkHttpClient().newCall(request).execute().use { response ->
                val bodyString = response.body?.string() ?: ""

                if (response.isSuccessful) {
                    val type = object : TypeToken<ApiResponse<List<TicketItem>>>() {}.type
                    val apiResponse = gson.fromJson<ApiResponse<List<TicketItem>>>(bodyString, type)
                    // An empty ticket list is returned as success; only a false flag or a null
                    // data field turns into a failure.
                    if (apiResponse.success && apiResponse.data != null) {
                        Result.success(apiResponse.data)
                    } else {
                        Result.failure(Exception(apiResponse.message ?: "Gagal memuat tiket aduan"))
                    }
                } else {
                    Result.failure(Exception(parseErrorMessage(bodyString, response.code, "Gagal mengambil tiket")))
                }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * category is optional for callers and defaults to "gangguan" when not given. priority is
     * passed through as given, with no check against a fixed set.
     */
    suspend fun createTicket(
        subject: String,
        description: String,
        priority: String,
        category: String = "gangguan"
    ): Result<String> = withContext(Dispatchers.IO) {
        try {
            // All four fields are always sent, so the server receives category even when the
            // caller relies on the default.
            val bodyMap = mapOf(
                "priority" to priority,
                "subject" to subject,
                "description" to description,
                "category" to category
            )
            val requestBody = gson.toJson(bodyMap).toRequestBody(jsonMediaType)

            val request = Request.Builder()
                .url(buildUrl("api/customer/tickets"))
                .post(requestBody)
                .build()

            val response = apiClient.getOkHttpClient().newCall(request).execute()
            val bodyString = response.body?.string() ?: ""

            if (response.isSuccessful) {
                val json = gson.fromJson(bodyString, JsonObject::class.java)
                // Any 2xx reply counts as success here, whatever its success flag. The default
                // text is used only when the body has no message.
                val message = json?.get("message")?.asString ?: "Tiket aduan berhasil dikirim."
                Result.success(message)
            } else {
                Result.failure(Exception(parseErrorMessage(bodyString, response.code, "Gagal mengirim tiket")))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // ========================================================================
    // 8. PLANS
    //    Endpoint: GET /customer/plans?category={category}
    //    Request change: POST /customer/plans/{id}/request-change
    //      Body: { "notes": "..." }
    // ========================================================================
    suspend fun getPlans(category: String = "all"): Result<List<PlanItem>> =
        withContext(Dispatchers.IO) {
            try {
                // The category goes into the query unencoded. The default "all" asks for
                // "api/customer/plans?category=all".
                val request = Request.Builder()
                    .url(buildUrl("api/customer/plans?category=$category"))
                    .get()
                    .build()

                apiClient.getOkHttpClient().newCall(request).execute().use { response ->
                    val bodyString = response.body?.string() ?: ""

                    if (response.isSuccessful) {
                        val type = object : TypeToken<ApiResponse<List<PlanItem>>>() {}.type
                        val apiResponse = gson.fromJson<ApiResponse<List<PlanItem>>>(bodyString, type)
                        if (apiResponse.success && apiResponse.data != null) {
                            Result.success(apiResponse.data)
                        } else {
                            Result.failure(Exception(apiResponse.message ?: "Gagal memuat paket"))
                        }
                    } else {
                        Result.failure(Exception(parseErrorMessage(bodyString, response.code, "Gagal mengambil daftar paket")))
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    suspend fun requestChangePlan(planId: Long, reason: String): Result<String> =
        withContext(Dispatchers.IO) {
            try {
                // The caller's reason is sent under the key "notes", which is the only field in
                // the change-plan body.
                val bodyMap = mapOf("notes" to reason)
                val requestBody = gson.toJson(bodyMap).toRequestBody(jsonMediaType)

                val request = Request.Builder()
                    .url(buildUrl("api/customer/plans/$planId/request-change"))
                    .post(requestBody)
                    .build()

                val response = apiClient.getOkHttpClient().newCall(request).execute()
                val bodyString = response.body?.string() ?: ""

                if (response.isSuccessful) {
                    val json = gson.fromJson(bodyString, JsonObject::class.java)
                    val message = json?.get("message")?.asString ?: "Permintaan pergantian paket berhasil dikirim."
                    Result.success(message)
                } else {
                    Result.failure(Exception(parseErrorMessage(bodyString, response.code, "Gagal meminta pergantian paket")))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    // ========================================================================
    // 9. CONTACT ADMIN
    //    GET /customer/contact-admin
    // ========================================================================
    suspend fun getAdminContact(): Result<AdminContact> = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder()
                .url(buildUrl("api/customer/contact-admin"))
                .get()
                .build()

            apiClient.getOkHttpClient().newCall(request).execute().use { response ->
                val bodyString = response.body?.string() ?: ""

                if (response.isSuccessful) {
                    val type = object : TypeToken<ApiResponse<AdminContact>>() {}.type
                    val apiResponse = gson.fromJson<ApiResponse<AdminContact>>(bodyString, type)
                    if (apiResponse.success && apiResponse.data != null) {
                        Result.success(apiResponse.data)
                    } else {
                        Result.failure(Exception(apiResponse.message ?: "Gagal memuat kontak admin"))
                    }
                } else {
                    Result.failure(Exception(parseErrorMessage(bodyString, response.code, "Gagal memuat kontak admin")))
                }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // ========================================================================
    // 10. HOTSPOT CREDENTIALS
    //     GET  /customer/hotspot-credentials
    //     PUT  /customer/hotspot-credentials/update
    //          Body: {
    //            hotspot_user_id, auth_type,
    //            new_username, new_password, confirm_password
    //          }
    // ========================================================================
    suspend fun getHotspotCredentials(): Result<HotspotCredentialsResponse> =
        withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder()
                    .url(buildUrl("api/customer/hotspot-credentials"))
                    .get()
                    .build()

                apiClient.getOkHttpClient().newCall(request).execute().use { response ->
                    val bodyString = response.body?.string() ?: ""

                    if (response.isSuccessful) {
                        val type = object : TypeToken<ApiResponse<HotspotCredentialsResponse>>() {}.type
                        val apiResponse = gson.fromJson<ApiResponse<HotspotCredentialsResponse>>(bodyString, type)
                        if (apiResponse.success && apiResponse.data != null) {
                            Result.success(apiResponse.data)
                        } else {
                            Result.failure(Exception(apiResponse.message ?: "Gagal memuat kredensial hotspot"))
                        }
                    } else {
                        // The fallback text here names a missing hotspot service. It is shown for
                        // any non-2xx reply that carries no usable message.
                        Result.failure(Exception(parseErrorMessage(bodyString, response.code, "Tidak memiliki layanan Hotspot aktif")))
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    suspend fun updateHotspotCredentials(
        hotspotUserId: Long,
        authType: String,
        newUsername: String,
        newPassword: String,
        confirmPassword: String
    ): Result<String> = withContext(Dispatchers.IO) {
        try {
            // hotspot_user_id is serialized as a JSON number because the map values are typed
            // loosely. Both password fields are sent as given, so any comparison between them is
            // left to the server.
            val bodyMap = mapOf(
                "hotspot_user_id" to hotspotUserId,
                "auth_type" to authType,
                "new_username" to newUsername,
                "new_password" to newPassword,
                "confirm_password" to confirmPassword
            )
            val requestBody = gson.toJson(bodyMap).toRequestBody(jsonMediaType)

            // This update uses PUT, unlike the other writes in this class that send POST.
            val request = Request.Builder()
                .url(buildUrl("api/customer/hotspot-credentials/update"))
                .put(requestBody)
                .build()

            val response = apiClient.getOkHttpClient().newCall(request).execute()
            val bodyString = response.body?.string() ?: ""

            if (response.isSuccessful) {
                val json = gson.fromJson(bodyString, JsonObject::class.java)
                val message = json?.get("message")?.asString ?: "Kredensial Hotspot berhasil diperbarui."
                Result.success(message)
            } else {
                Result.failure(Exception(parseErrorMessage(bodyString, response.code, "Gagal memperbarui kredensial Hotspot")))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // ========================================================================
    // 11. KICK SESSION
    //    Endpoint: POST /customer/kick-session/{id}?type={type}
    // ========================================================================
    suspend fun kickSession(sessionId: Long, type: String = "hotspot"): Result<String> =
        withContext(Dispatchers.IO) {
            try {
                // The session id goes in the path and the type goes in the query, so id 7 with the
                // default type gives "api/customer/kick-session/7?type=hotspot". The POST carries
                // an empty JSON object.
                val request = Request.Builder()
                    .url(buildUrl("api/customer/kick-session/$sessionId?type=$type"))
                    .post("{}".toRequestBody(jsonMediaType))
                    .build()

                val response = apiClient.getOkHttpClient().newCall(request).execute()
                val bodyString = response.body?.string() ?: ""

                if (response.isSuccessful) {
                    val json = gson.fromJson(bodyString, JsonObject::class.java)
                    // A server message always wins. Only when it is missing does the success flag
                    // choose between the two default texts, and the result is Result.success
                    // either way on a 2xx reply.
                    val message = json?.get("message")?.asString
                        ?: if (json?.get("success")?.asBoolean == true) "Sesi klien berhasil diputus." else "Gagal memutus sesi klien."
                    Result.success(message)
                } else {
                    Result.failure(Exception(parseErrorMessage(bodyString, response.code, "Gagal memutus sesi klien")))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    // ========================================================================
    // 12. APP UPDATE CHECK
    //    Endpoint: GET /customer/app/check-update?version_code={code}&app=customer
    // ========================================================================
    suspend fun checkAppUpdate(currentVersionCode: Int = 10113): Result<AppUpdateInfo> =
        withContext(Dispatchers.IO) {
            try {
                // The current version code and the fixed app=customer tag go in the query string.
                // The default is used only when the caller passes no version code.
                val request = Request.Builder()
                    .url(buildUrl("api/customer/app/check-update?version_code=$currentVersionCode&app=customer"))
                    .get()
                    .build()

                apiClient.getOkHttpClient().newCall(request).execute().use { response ->
                    val bodyString = response.body?.string() ?: ""

                    if (response.isSuccessful) {
                        val type = object : TypeToken<ApiResponse<AppUpdateInfo>>() {}.type
                        val apiResponse = gson.fromJson<ApiResponse<AppUpdateInfo>>(bodyString, type)
                        if (apiResponse.success && apiResponse.data != null) {
                            Result.success(apiResponse.data)
                        } else {
                            Result.failure(Exception(apiResponse.message ?: "Gagal memeriksa pembaruan"))
                        }
                    } else {
                        Result.failure(Exception(parseErrorMessage(bodyString, response.code, "Gagal memeriksa pembaruan")))
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    // ========================================================================
    // 13. NOTIFICATIONS
    //    GET  /customer/notifications
    //    POST /customer/notifications/{id}/read
    // ========================================================================
    suspend fun getNotifications(): Result<Pair<Int, List<CustomerNotification>>> =
        withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder()
                    .url(buildUrl("api/customer/notifications"))
                    .get()
                    .build()

                apiClient.getOkHttpClient().newCall(request).execute().use { response ->
                    val bodyString = response.body?.string() ?: ""

                    if (response.isSuccessful) {
                        // Parsed with JsonParser instead of the envelope type, because
                        // unread_count sits at the top level next to data. A body that is not a
                        // JSON object throws here and ends up as a failure.
                        val json = JsonParser.parseString(bodyString).asJsonObject
                        // A missing unread_count gives 0. With {"unread_count":3,"data":[...]} the
                        // first part of the pair is 3.
                        val unread = json.get("unread_count")?.asInt ?: 0
                        val dataArray = json.get("data")
                        val notifications = mutableListOf<CustomerNotification>()

                        // Each array element is mapped on its own with the shared gson. A data
                        // field that is missing or not an array leaves the list empty instead of
                        // failing.
                        if (dataArray != null && dataArray.isJsonArray) {
                            for (el in dataArray.asJsonArray) {
                                notifications.add(gson.fromJson(el, CustomerNotification::class.java))
                            }
                        }

                        // The success flag is not checked here, so any 2xx reply yields the pair
                        // of unread count and list.
                        Result.success(Pair(unread, notifications))
                    } else {
                        Result.failure(Exception(parseErrorMessage(bodyString, response.code, "Gagal memuat notifikasi")))
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    suspend fun markNotificationRead(id: Long): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder()
                .url(buildUrl("api/customer/notifications/$id/read"))
                .post("{}".toRequestBody(jsonMediaType))
                .build()

            // The HTTP outcome goes into the value, not the Result: a non-2xx reply gives
            // success(false), and only an exception gives a failure.
            apiClient.getOkHttpClient().newCall(request).execute().use { response ->
                Result.success(response.isSuccessful)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun markAllNotificationsRead(): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder()
                .url(buildUrl("api/customer/notifications/mark-all-read"))
                .post("{}".toRequestBody(jsonMediaType))
                .build()

            // Same contract as marking a single notification read: true only for a 2xx reply, and
            // the body is never read.
            apiClient.getOkHttpClient().newCall(request).execute().use { response ->
                Result.success(response.isSuccessful)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // ========================================================================
    // 14. PAY INVOICE
    //    Endpoint: POST /customer/invoices/{id}/pay
    //    Body: {
    //      gateway,
    //      payment_method_code (opsional)
    //    }
    // ========================================================================
    suspend fun payInvoice(
        invoiceId: Long,
        gateway: String = "midtrans",
        paymentMethodCode: String? = null
    ): Result<PaymentData> = withContext(Dispatchers.IO) {
        try {
            // gateway is always sent, defaulting to "midtrans". payment_method_code is added only
            // when it is non-empty.
            val bodyMap = mutableMapOf<String, Any>("gateway" to gateway)
            if (!paymentMethodCode.isNullOrEmpty()) {
                bodyMap["payment_method_code"] = paymentMethodCode
            }
            val requestBody = gson.toJson(bodyMap).toRequestBody(jsonMediaType)

            val request = Request.Builder()
                .url(buildUrl("api/customer/invoices/$invoiceId/pay"))
                .post(requestBody)
                .build()

            val response = apiClient.getOkHttpClient().newCall(request).execute()
            val bodyString = response.body?.string() ?: ""

            if (response.isSuccessful) {
                val json = gson.fromJson(bodyString, JsonObject::class.java)
                // A missing success field is read as false, so a 2xx reply without it falls to the
                // failure branch below.
                val success = json?.get("success")?.asBoolean ?: false

                if (success) {
                    val paymentDataElement = json?.get("data")
                    // A nested data object is used as the full PaymentData. Otherwise the object
                    // is put together from top-level fields.
                    val paymentData = if (paymentDataElement != null && paymentDataElement.isJsonObject) {
                        gson.fromJson(paymentDataElement, PaymentData::class.java)
                    } else {
                        // In the flat form, checkoutUrl prefers snap_redirect_url over url,
                        // qrImageUrl comes from qr_url, and a message becomes a one-item
                        // instructions list. Fields that are absent stay null.
                        PaymentData(
                            checkoutUrl = json?.get("snap_redirect_url")?.asString ?: json?.get("url")?.asString,
                            qrImageUrl = json?.get("qr_url")?.asString,
                            instructions = json?.get("message")?.asString?.let { listOf(it) }
                        )
                    }
                    Result.success(paymentData)
                } else {
                    // A 2xx reply with success false becomes a failure, unlike the Wi-Fi and
                    // session calls, which return their text as success in that case.
                    Result.failure(Exception(json?.get("message")?.asString ?: "Gagal memproses pembayaran"))
                }
            } else {
                // This branch covers non-2xx replies only; the server's message is preferred over
                // the fallback text.
                Result.failure(Exception(parseErrorMessage(bodyString, response.code, "Pemrosesan pembayaran ditolak server")))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // ========================================================================
    // 15. CHANGE PASSWORD
    //    PUT /customer/change-password
    //    Body: { new_password, new_password_confirmation, current_password }
    // ========================================================================
    suspend fun changePassword(
        currentPass: String,
        newPass: String,
        confirmPass: String
    ): Result<String> = withContext(Dispatchers.IO) {
        try {
            // The confirmation is sent under new_password_confirmation next to new_password, so
            // the server receives both values and can compare them itself.
            val bodyMap = mapOf(
                "new_password" to newPass,
                "new_password_confirmation" to confirmPass,
                "current_password" to currentPass
            )
            val requestBody = gson.toJson(bodyMap).toRequestBody(jsonMediaType)

            // Sent as PUT. Any 2xx reply returns the server message or the default success text,
            // without checking a success flag.
            val request = Request.Builder()
                .url(buildUrl("api/customer/change-password"))
                .put(requestBody)
                .build()

            val response = apiClient.getOkHttpClient().newCall(request).execute()
            val bodyString = response.body?.string() ?: ""

            if (response.isSuccessful) {
                val json = gson.fromJson(bodyString, JsonObject::class.java)
                val message = json?.get("message")?.asString ?: "Kata sandi akun berhasil diperbarui!"
                Result.success(message)
            } else {
                Result.failure(Exception(parseErrorMessage(bodyString, response.code, "Gagal memperbarui kata sandi")))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
