/*
 * Wraps an injected Android Context so other classes can receive it.
 */
package app.context.provider

import android.content.Context
import javax.inject.Inject

class ContextProvider @Inject constructor(
    val context: Context
)
