package pl.weldevo.sampleapp.core.base

import androidx.annotation.Keep
import ii.u_2

/**
 * Success variant of ApiResponse, holding the body with its headers.
 */
@Keep
data class ApiSuccessResponse<T>(
    val body: T,
    val headers: u_2
) : ApiResponse<T>()
