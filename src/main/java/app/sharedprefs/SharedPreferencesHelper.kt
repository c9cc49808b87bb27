/*
 * Keeps small app settings in a private SharedPreferences file named app_preferences. Each setter
 * writes with apply, which updates memory at once and writes to disk in the background. Most
 * getters read the file on every call. The sort order is different: it is also mirrored in a
 * StateFlow, so screens can observe it. The account name comes from Google Sign-In rather than
 * from the file.
 */
package app.sharedprefs

import android.content.Context
import app.notes.repository.ItemRepository
import com.google.android.gms.auth.api.signin.GoogleSignIn
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The app's small settings kept in SharedPreferences, outside the database.
 */
@Singleton
class SharedPreferencesHelper @Inject constructor(private val context: Context) {
    private val prefs = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    /**
     * Seeded once, at construction, from the stored value, or SORT_BY_POSITION when none is
     * stored; only setSortOrder changes it afterwards.
     */
    private val sortOrder = MutableStateFlow(prefs.getInt(KEY_SORT_ORDER, SORT_BY_POSITION))

    fun getSortOrder(): Int = sortOrder.value

    fun observeSortOrder(): Flow<Int> = sortOrder.asStateFlow()

    fun setSortOrder(order: Int) {
        // The file is written before the flow is updated, so a collector reacting to the new value
        // reads the same value back from getSortOrder. Setting an equal value emits nothing,
        // because StateFlow skips equal values.
        prefs.edit().putInt(KEY_SORT_ORDER, order).apply()
        sortOrder.value = order
    }

    fun isHiddenInfoShown(): Boolean = prefs.getBoolean(KEY_HIDDEN_INFO_SHOWN, false)

    fun setHiddenInfoShown(shown: Boolean) {
        prefs.edit().putBoolean(KEY_HIDDEN_INFO_SHOWN, shown).apply()
    }

    /** The signed-in Google account's e-mail (the name Drive backups go under), or "" when signed out. */
    fun getAccountName(): String = GoogleSignIn.getLastSignedInAccount(context)?.email.orEmpty()

    fun getProfileImageUrl(): String? = prefs.getString(KEY_PROFILE_IMAGE_URL, null)

    fun setProfileImageUrl(url: String?) {
        // A null url removes the key, so getProfileImageUrl then returns null again.
        prefs.edit().putString(KEY_PROFILE_IMAGE_URL, url).apply()
    }

    /**
     * 0L is returned when no backup time has been stored.
     */
    fun getLastBackupDate(): Long = prefs.getLong(KEY_LAST_BACKUP_DATE, 0L)

    fun setLastBackupDate(time: Long) {
        prefs.edit().putLong(KEY_LAST_BACKUP_DATE, time).apply()
    }

    /**
     * Falls back to ItemRepository.ALL_CATEGORIES until a category is stored.
     */
    fun getSelectedCategory(): Int = prefs.getInt(KEY_SELECTED_CATEGORY, ItemRepository.ALL_CATEGORIES)

    fun setSelectedCategory(categoryId: Int) {
        prefs.edit().putInt(KEY_SELECTED_CATEGORY, categoryId).apply()
    }

    fun isColorsAdded(): Boolean = prefs.getBoolean(KEY_COLORS_ADDED, false)

    fun setColorsAdded(added: Boolean) {
        prefs.edit().putBoolean(KEY_COLORS_ADDED, added).apply()
    }

    /** The PIN as versions before the database kept it; the PIN migration copies it once. */
    fun getPin(): String = prefs.getString(KEY_PIN, null).orEmpty()

    /** How those versions locked the app. */
    fun getLockType(): LockType = LockType.entries.find { it.name == prefs.getString(KEY_LOCK_TYPE, null) } ?: LockType.None

    /**
     * getLockType matches the stored string against these names exactly; a missing or unknown
     * string gives None.
     */
    enum class LockType { None, Pin, Fingerprint }

    companion object {
        /**
         * These keys name entries already written on devices; changing one leaves the old value
         * unread.
         */
        private const val KEY_PIN = "pin"
        private const val KEY_LOCK_TYPE = "lock_type"
        private const val KEY_COLORS_ADDED = "colors_added"
        private const val KEY_SORT_ORDER = "sort_order"
        private const val KEY_HIDDEN_INFO_SHOWN = "hidden_info_shown"
        private const val KEY_PROFILE_IMAGE_URL = "profile_image_url"
        private const val KEY_LAST_BACKUP_DATE = "last_backup_date"
        private const val KEY_SELECTED_CATEGORY = "selected_category"

        // The order the user gave the notes by dragging them.
        const val SORT_BY_POSITION = 0
        /**
         * setSortOrder stores any Int unchecked; these are the values the constants give.
         */
        const val SORT_NEWEST_FIRST = 1
        const val SORT_OLDEST_FIRST = 2
    }
}
