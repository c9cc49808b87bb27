/*
 * Sealed root for API results; the empty companion lets extension functions be declared on
 * ApiResponse.Companion.
 */
package pl.weldevo.sampleapp.core.base

import androidx.annotation.Keep

@Keep
sealed class ApiResponse<T> {
    companion object
}
