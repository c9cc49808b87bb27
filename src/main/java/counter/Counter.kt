/*
 * Start/stop contract whose running flow tells observers whether it is active.
 */
package counter

import kotlinx.coroutines.flow.Flow

interface Counter {
    fun stop()
    fun start()
    val running: Flow<Boolean>
}
