package app.lock.repository

import kotlinx.coroutines.flow.Flow

/**
 * The PIN lock settings: the PIN, its hint question and answer, fingerprint unlock and app lock.
 */
interface PinPrefsRepository {
    suspend fun hasPinSet(): Boolean
    suspend fun setPin(pin: String)
    suspend fun getPin(): String?
    suspend fun clearPin()
    suspend fun hasFingerprint(): Boolean
    suspend fun setFingerprintEnabled(enabled: Boolean)
    suspend fun updatePinQandA(question: String, answer: String)
    suspend fun hasPinReminder(): Boolean
    suspend fun getPinHintQAndA(): Pair<String, String>?
    suspend fun isAppLocked(): Flow<Boolean>
    suspend fun setAppLocked(enabled: Boolean)
}
