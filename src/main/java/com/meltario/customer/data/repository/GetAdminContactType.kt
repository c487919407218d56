/*
 * Holds the full generic type ApiResponse<AdminContact> so Gson can deserialize that wrapper
 * despite erasure.
 */
package com.meltario.customer.data.repository

import com.meltario.customer.data.model.AdminContact
import com.meltario.customer.data.model.ApiResponse
import com.google.gson.reflect.TypeToken

class GetAdminContactType : TypeToken<ApiResponse<AdminContact>>()
