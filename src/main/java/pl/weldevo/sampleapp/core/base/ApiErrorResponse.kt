/*
 * Failed API result carrying an error message and a numeric status code; @Keep stops shrinking
 * from removing it.
 */
package pl.weldevo.sampleapp.core.base

import androidx.annotation.Keep

@Keep
data class ApiErrorResponse<T>(
    val errorMessage: String,
    val statusCode: Int
) : ApiResponse<T>()
