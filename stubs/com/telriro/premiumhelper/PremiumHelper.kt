package com.telriro.premiumhelper

/**
 * Stand-in for the vendor SDK behind the app's premium state, ads and remote settings, which no
 * registry serves. It answers as an install that has fetched no remote settings.
 */
class PremiumHelper private constructor() {
    /**
     * The remote settings: with nothing fetched, every read gives the caller's default.
     */
    val settings = RemoteSettings()

    class RemoteSettings {
        private val values = mutableMapOf<String, String>()

        fun getString(key: String, defaultValue: String): String = values[key] ?: defaultValue
    }

    companion object {
        private val instance = PremiumHelper()

        fun getInstance(): PremiumHelper = instance
    }
}
