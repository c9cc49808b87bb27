package ads

/**
 * Which cross-promotion the home screen shows. The other version's home always promoted the
 * mirror app.
 */
object AdsConfig {
    fun isMirrorAd(): Boolean = true
}
