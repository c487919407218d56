/*
 * Subclassing TypeToken keeps ApiResponse<List<ConnectedDevice>> available at runtime, so Gson can
 * deserialize device lists.
 */
package com.meltario.customer.data.repository

import com.meltario.customer.data.model.ApiResponse
import com.meltario.customer.data.model.ConnectedDevice
import com.google.gson.reflect.TypeToken

class GetConnectedDevicesType : TypeToken<ApiResponse<List<ConnectedDevice>>>()
