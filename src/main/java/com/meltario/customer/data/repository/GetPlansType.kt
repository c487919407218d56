/*
 * Preserves ApiResponse<List<PlanItem>> at runtime so Gson can parse plan lists.
 */
package com.meltario.customer.data.repository

import com.meltario.customer.data.model.ApiResponse
import com.meltario.customer.data.model.PlanItem
import com.google.gson.reflect.TypeToken

class GetPlansType : TypeToken<ApiResponse<List<PlanItem>>>()
