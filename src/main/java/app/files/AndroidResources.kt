package app.files

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import java.io.File

/**
 * Interface used to return Context application resources.
 */
interface AndroidResources {

    /**
     * Null when external storage for type is not available.
     */
    fun getFilesDir(type: String): File?

    fun getColor(@ColorRes color: Int): Int

    fun getString(@StringRes id: Int): String

}
