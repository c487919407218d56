/*
 * Gives Gson the type ApiResponse<Any>, which leaves the data field untyped.
 */
package com.meltario.customer.data.repository

import com.meltario.customer.data.model.ApiResponse
import com.google.gson.reflect.TypeToken

class KickSessionType : TypeToken<ApiResponse<Any>>()
