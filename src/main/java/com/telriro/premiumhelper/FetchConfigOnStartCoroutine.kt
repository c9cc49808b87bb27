package com.telriro.premiumhelper

import util.onSuccess

/** Loads the Toto config and, on success, records the fetch time. */
internal suspend fun fetchConfigOnStartCoroutine(helper: PremiumHelper) {
    helper.remoteConfig.runWhenReady {
        // Only on success are the config fetched, the timestamp stored and init completion
        // notified.
        helper.totoFeature.getConfig().onSuccess {
            helper.remoteConfig.fetchConfig()
            helper.prefs.putLong("toto_get_config_timestamp", System.currentTimeMillis())
            helper.initDeferred.notifyInitComplete()
        }
    }
}
