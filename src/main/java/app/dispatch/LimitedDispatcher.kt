/*
 * Coroutine dispatcher that sends each block to the shared default scheduler as a non-blocking
 * task.
 */
package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.internal.checkParallelism
import kotlin.coroutines.CoroutineContext

internal object LimitedDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        Scheduler.defaultScheduler.dispatchWithContext(
            block,
            SchedulerConfig.taskNonBlocking, false
        )
    }

    /**
     * Differs from dispatch only in the final flag, which is true here and false there.
     */
    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        Scheduler.defaultScheduler.dispatchWithContext(
            block,
            SchedulerConfig.taskNonBlocking, true
        )
    }

    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        parallelism.checkParallelism()
        // If maxPoolSize were 8, a limit of 8 or 16 would return this object, while 4 would get a
        // limited view from the base class.
        return if (parallelism >= SchedulerConfig.maxPoolSize) this else super.limitedParallelism(
            parallelism
        )
    }
}
