/*
 * Successful API result holding the typed body together with the OkHttp response headers.
 */
package pl.weldevo.sampleapp.core.base

import androidx.annotation.Keep
import okhttp3.Headers

@Keep
data class ApiSuccessResponse<T>(
    val body: T,
    val headers: Headers
) : ApiResponse<T>()
