package app.resources.cache

import android.content.res.Configuration
import androidx.compose.ui.graphics.vector.ImageVector
import java.lang.ref.WeakReference

/**
 * Class to hold a cache of [ImageVector] objects such that they can be cached across configuration changes, such as
 * rotation.
 *
 */
internal class ImageVectorCache {
    /**
     * Values are weak, so collected entries read back as null until removeChangedEntries prunes
     * them.
     */
    private val cache = HashMap<Any, WeakReference<ImageVectorEntry>>()

    fun clear() {
        cache.clear()
    }

    /**
     * Removes all entries that are incompatible with the current [Configuration].
     *
     * For example [android.content.res.Configuration.densityDpi] or [android.content.res.Configuration.densityDpi].
     *
     * This will ensure any stale cache items are removed if they aren't useful for the current
     * [android.content.Context].
     */
    fun removeChangedEntries(configFlags: Int) {
        // Removal goes through the iterator so the map can be edited while it is walked.
        val iter = cache.entries.iterator()
        while (iter.hasNext()) {
            val entry = iter.next()
            val cachedEntry = entry.value.get()
            // Drops collected entries and those whose stored flags overlap the changed
            // configuration flags.
            if (cachedEntry == null || Configuration.needNewResources(configFlags, cachedEntry.configFlags)) {
                iter.remove()
            }
        }
    }

    data class ImageVectorEntry(
        val imageVector: ImageVector,
        val configFlags: Int
    )
}
