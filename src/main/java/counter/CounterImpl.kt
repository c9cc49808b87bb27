/*
 * Counts start and stop calls and publishes through a state flow whether the count is above zero.
 * Both calls go through updateCount and then log the new count.
 */
package counter

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject
import logging.Logger

class CounterImpl @Inject constructor() : Counter {

    /**
     * Not clamped: from 0, stop gives -1 and a later start gives 0, so running stays false.
     */
    private var count = 0

    private val runningState = MutableStateFlow(false)
    override val running = runningState.asStateFlow()

    private fun log(s: String) {
        Logger.debug("KbPrev $s")
    }

    // Running while more starts than stops have been recorded.
    private fun updateCount(value: Int) {
        count = value
        runningState.value = value > 0
    }

    override fun stop() {
        updateCount(count - 1)
        log("stop $count")
    }

    override fun start() {
        updateCount(count + 1)
        log("start $count")
    }
}
