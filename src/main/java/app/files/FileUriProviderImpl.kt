/*
 * Builds a shareable FileProvider content URI for a named file in an external files directory.
 */
package app.files

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import javax.inject.Inject

class FileUriProviderImpl @Inject constructor(
    private val context: Context
) : FileUriProvider {

    override fun createUri(name: String, type: String): Uri {
        val filename = File(context.getExternalFilesDir(type), name)

        // Must match a FileProvider authority declared for this package, or getUriForFile throws.
        val authority = "${context.packageName}.provider"
        return FileProvider.getUriForFile(
            context, authority,
            filename
        )
    }
}
