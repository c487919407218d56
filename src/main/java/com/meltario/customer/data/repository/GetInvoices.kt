/*
 * Fetches one page of invoices with a GET on Dispatchers.IO, optionally filtered by status. It
 * returns the list only when both the HTTP status and the body's success flag allow it.
 */
package com.meltario.customer.data.repository

import com.meltario.customer.data.model.ApiResponse
import com.meltario.customer.data.model.InvoiceItem
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

internal suspend fun CustomerRepository.getInvoices(page: Int, status: String?): Result<List<InvoiceItem>> = withContext(Dispatchers.IO) {
    try {
        // A null or blank status drops the filter: page 2 with "paid" gives
        // api/customer/invoices?status=paid&page=2, and with null it gives
        // api/customer/invoices?page=2.
        val endpoint = if (!status.isNullOrBlank()) {
            "api/customer/invoices?status=$status&page=$page"
        } else {
            "api/customer/invoices?page=$page"
        }
        val request = Request.Builder()
            .url(buildUrl(endpoint))
            .get()
            .build()
        apiClient.okHttpClient.newCall(request).execute().use { response ->
            val respBody = response.body?.string() ?: ""
            if (response.isSuccessful) {
                val parsedData: ApiResponse<List<InvoiceItem>> = gson.fromJson(respBody, object : TypeToken<ApiResponse<List<InvoiceItem>>>() {}.type)
                // A 2xx reply still fails when success is false or data is null, and the failure
                // uses the body's message.
                if (parsedData.success && parsedData.data != null) {
                    Result.success(parsedData.data)
                } else {
                    Result.failure(Exception(parsedData.message ?: "Gagal memuat invoice"))
                }
            } else {
                Result.failure(Exception(parseErrorMessage(respBody, response.code, "Gagal mengambil data tagihan")))
            }
        }
    } catch (e: Exception) {
        // Network and parsing exceptions are returned as failures.
        Result.failure(e)
    }
}
