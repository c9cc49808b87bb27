package app.files

import android.net.Uri

/**
 * Creates content URIs for files in the app's external files directories.
 */
interface FileUriProvider {

    /**
     * Returns a content URI for file name in the external files directory for type.
     */
    fun createUri(name: String, type: String): Uri
}
