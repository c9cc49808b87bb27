/*
 * Logs the contest result's code and message, then runs the optional finish action; with a null
 * action only the log happens.
 */
package com.telriro.premiumhelper

import mf.ContestManager
import logging.Logger

internal class ContestDoneCallback(
    private val onContestFinished: (() -> Unit)?
) : (ContestManager.ContestResult) -> Unit {
    override fun invoke(result: ContestManager.ContestResult) {
        Logger.d("On contest done. Code: ${result.code} Message: ${result.message}")
        onContestFinished?.invoke()
    }
}
