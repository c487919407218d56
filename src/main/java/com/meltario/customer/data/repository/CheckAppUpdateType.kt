/*
 * Carries the generic type ApiResponse<AppUpdateInfo> to Gson, which plain class literals lose to
 * erasure.
 */
package com.meltario.customer.data.repository

import com.meltario.customer.data.model.ApiResponse
import com.meltario.customer.data.model.AppUpdateInfo
import com.google.gson.reflect.TypeToken

class CheckAppUpdateType : TypeToken<ApiResponse<AppUpdateInfo>>()
