/*
 * Keeps ApiResponse<List<TicketItem>> at runtime so Gson can deserialize ticket lists.
 */
package com.meltario.customer.data.repository

import com.meltario.customer.data.model.ApiResponse
import com.meltario.customer.data.model.TicketItem
import com.google.gson.reflect.TypeToken

class GetTicketsType : TypeToken<ApiResponse<List<TicketItem>>>()
