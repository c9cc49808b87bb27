/*
 * Suspends while reading the whole response body as text on IO.
 */
package app.ui.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

suspend fun ResponseBody.stringSuspending() = withContext(Dispatchers.IO) { string() }
