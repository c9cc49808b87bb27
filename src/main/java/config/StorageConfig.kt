package config

import com.telriro.premiumhelper.PremiumHelper

/**
 * Null until the first getStorageBaseUrl call, then kept for the life of the process.
 */
private var baseUrl: String? = null

// Reads the storage URL from the remote settings once and caches it.
fun getStorageBaseUrl(): String {
    // Read only once, so a later change to storage_base_url is not seen while the process
    // lives. There is no locking, so concurrent first calls may each read the setting.
    if (baseUrl == null) {
        baseUrl = PremiumHelper.getInstance().settings.getString(
            "storage_base_url",
            "https://storage.example"
        )
    }
    return baseUrl!!
}

