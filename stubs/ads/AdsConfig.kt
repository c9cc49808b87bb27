// Stand-in for the ad service's cross-promotion setting (no ad service here): the home screen's
// promotion slot always shows the mirror app, as the other version's home did.
package ads

object AdsConfig {
    fun isMirrorAd(): Boolean = true
}
