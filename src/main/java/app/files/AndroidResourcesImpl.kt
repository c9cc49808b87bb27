/*
 * Serves files directories, colors and strings by delegating each call to the injected Context.
 */
package app.files

import android.content.Context
import androidx.core.content.ContextCompat
import java.io.File
import javax.inject.Inject

class AndroidResourcesImpl @Inject constructor(
    private val context: Context
) : AndroidResources {

    override fun getFilesDir(type: String): File? {
        // May be null when shared storage is unavailable; type picks the subdirectory.
        return context.getExternalFilesDir(type)
    }

    override fun getColor(color: Int): Int {
        return ContextCompat.getColor(context, color)
    }

    override fun getString(id: Int): String {
        return context.getString(id)
    }

}
