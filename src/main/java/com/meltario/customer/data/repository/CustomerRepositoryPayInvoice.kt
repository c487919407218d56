/*
 * Starts a payment for one invoice through the chosen gateway and returns the PaymentData the
 * server sends back. The request body is built from a string map, and the call runs blocking on
 * Dispatchers.IO. Both error statuses and thrown exceptions end up as Result.failure.
 */
package com.meltario.customer.data.repository

import com.meltario.customer.data.model.ApiResponse
import com.meltario.customer.data.model.PaymentData
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun CustomerRepository.payInvoice(gateway: String, paymentMethodCode: String?, invoiceId: Long): Result<PaymentData> = withContext(Dispatchers.IO) {
    try {
        // Example: gateway "x" with a blank method code sends only {"gateway":"x"}.
        val bodyMap = mutableMapOf<String, String>("gateway" to gateway)
        // The payment method code is only sent when one was chosen
        if (!paymentMethodCode.isNullOrBlank()) {
            bodyMap["payment_method_code"] = paymentMethodCode
        }
        val request = Request.Builder()
            .url(buildUrl("api/customer/invoices/$invoiceId/pay"))
            .post(gson.toJson(bodyMap).toRequestBody(jsonMediaType))
            .build()
        apiClient.okHttpClient.newCall(request).execute().use { response ->
            val body = response.body?.string() ?: ""
            if (response.isSuccessful) {
                val type = object : TypeToken<ApiResponse<PaymentData>>() {}.type
                val apiResponse: ApiResponse<PaymentData> = gson.fromJson(body, type)
                val data = apiResponse.data
                // A 2xx status is not enough: the envelope must also report success and carry
                // data, otherwise its message, or the fallback text, becomes the failure.
                if (apiResponse.success && data != null) Result.success(data)
                else Result.failure(Exception(apiResponse.message ?: "Gagal memproses pembayaran"))
            } else Result.failure(Exception(parseErrorMessage(body, response.code, "Gagal memulai pembayaran")))
        }
    } catch (e: Exception) { Result.failure(e) }
}
