/*
 * Preserves the generic type ApiResponse<DashboardResponse> at runtime so Gson can parse dashboard
 * replies.
 */
package com.meltario.customer.data.repository

import com.meltario.customer.data.model.ApiResponse
import com.meltario.customer.data.model.DashboardResponse
import com.google.gson.reflect.TypeToken

class GetDashboardType : TypeToken<ApiResponse<DashboardResponse>>()
