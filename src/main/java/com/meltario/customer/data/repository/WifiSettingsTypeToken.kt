/*
 * Gson type token for an ApiResponse whose data stays untyped.
 */
package com.meltario.customer.data.repository

import com.meltario.customer.data.model.ApiResponse
import com.google.gson.reflect.TypeToken

internal class WifiSettingsTypeToken : TypeToken<ApiResponse<Any>>()
