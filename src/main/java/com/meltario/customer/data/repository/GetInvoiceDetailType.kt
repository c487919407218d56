/*
 * Keeps ApiResponse<InvoiceDetailData> available at runtime, letting Gson deserialize invoice
 * detail replies with their generic parameter.
 */
package com.meltario.customer.data.repository

import com.meltario.customer.data.model.ApiResponse
import com.meltario.customer.data.model.InvoiceDetailData
import com.google.gson.reflect.TypeToken

class GetInvoiceDetailType : TypeToken<ApiResponse<InvoiceDetailData>>()
