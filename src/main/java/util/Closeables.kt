package util

import java.io.Closeable
import java.io.IOException

/**
 * Closes the stream, ignoring a failure to close it.
 */
fun Closeable.closeQuietly() {
    try {
        close()
    } catch (e: IOException) {
        // nothing to do: the data was already read or written
    }
}
