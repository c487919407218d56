/*
 * Captures ApiResponse<WifiSettings> as a runtime type so Gson can parse Wi-Fi settings.
 */
package com.meltario.customer.data.repository

import com.meltario.customer.data.model.ApiResponse
import com.meltario.customer.data.model.WifiSettings
import com.google.gson.reflect.TypeToken

class GetWifiSettingsType : TypeToken<ApiResponse<WifiSettings>>()
