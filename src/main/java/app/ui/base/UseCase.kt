package app.ui.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Convenient class for use cases.
 *
 * @param R the type of data that the use case should return
 * @param T the custom params that needs to be passed when running the use case
 */
abstract class UseCase<R, in T> {
    /**
     * Executes the use case with the given model and directly returns the result. DO NOT call this on the main thread
     * as this might trigger blocking operations.
     *
     * @param params the data model of the use case
     * @return the result of the use case execution
     */
    @Throws(IOException::class)
    abstract suspend fun run(params: T): R

    /**
     * Executes the use case in the given CoroutineScope and offers the `onResult` method to
     * handle the results of the use case execution. The results are captured and transformed into
     * a [Result] for the event callback method.
     *
     * @param params the data model of the use case
     * @param scope the coroutine scope to execute the use case in
     * @param executionDispatcher the dispatcher to execute the use cases on
     * @param onResult event callback to receive results of the execution
     * @return the [Job] of the coroutine
     */
    operator fun invoke(
        params: T, scope: CoroutineScope,
        executionDispatcher: CoroutineDispatcher = Dispatchers.IO,
        onResult: (Result<R>) -> Unit = {}
    ): Job = scope.launch {
        // runCatching turns any exception from run, including cancellation, into a failed Result
        // instead of letting it propagate into scope.
        val result = withContext(executionDispatcher) { kotlin.runCatching { run(params) } }
        // onResult runs back on the dispatcher of scope, not on executionDispatcher, so with a
        // main-thread scope it can touch the UI.
        onResult(result)
    }
}
