/*
 * A TypeToken subclass that gives Gson the full type ApiResponse<HotspotCredentialsResponse> for
 * deserializing hotspot credentials.
 */
package com.meltario.customer.data.repository

import com.meltario.customer.data.model.ApiResponse
import com.meltario.customer.data.model.HotspotCredentialsResponse
import com.google.gson.reflect.TypeToken

class GetHotspotCredentialsType : TypeToken<ApiResponse<HotspotCredentialsResponse>>()
