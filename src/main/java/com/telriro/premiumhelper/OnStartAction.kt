/*
 * A no-argument callback that starts initDeferred.onAppStart() in a GlobalScope coroutine and
 * returns without waiting for it.
 */
package com.telriro.premiumhelper

import kotlin.jvm.functions.Function0
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class OnStartAction(private val helper: PremiumHelper) : Function0<Unit> {
    override fun invoke() {
        GlobalScope.launch {
            helper.initDeferred.onAppStart()
        }
    }
}
