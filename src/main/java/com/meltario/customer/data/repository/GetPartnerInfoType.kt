/*
 * Gives Gson the runtime generic type ApiResponse<PartnerInfoData> for parsing partner info
 * replies.
 */
package com.meltario.customer.data.repository

import com.meltario.customer.data.model.ApiResponse
import com.meltario.customer.data.model.PartnerInfoData
import com.google.gson.reflect.TypeToken

class GetPartnerInfoType : TypeToken<ApiResponse<PartnerInfoData>>()
