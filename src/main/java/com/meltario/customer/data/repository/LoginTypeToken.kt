/*
 * Gson type token capturing ApiResponse<LoginResponse>, so the generic argument survives erasure
 * when parsing.
 */
package com.meltario.customer.data.repository

import com.meltario.customer.data.model.ApiResponse
import com.meltario.customer.data.model.LoginResponse
import com.google.gson.reflect.TypeToken

internal class LoginTypeToken : TypeToken<ApiResponse<LoginResponse>>()
