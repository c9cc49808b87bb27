package com.telriro.premiumhelper

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Stand-in for the vendor SDK behind the app's premium state, ads and remote settings, which no
 * registry serves. It answers as an install that has bought nothing from the store and has fetched
 * no remote settings.
 */
class PremiumHelper private constructor() {
    private val purchased = MutableStateFlow(false)

    /**
     * Whether the install holds the premium purchase. No store is reached, so it never does.
     */
    val purchaseState: StateFlow<Boolean> = purchased.asStateFlow()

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
