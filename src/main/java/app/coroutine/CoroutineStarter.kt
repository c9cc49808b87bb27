@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * The completion is notified first and the exception is then rethrown, so both the completion and
 * the caller see the failure.
 */
private fun Continuation<*>.resumeWithException(e: Throwable) {
    resumeWith(Result.failure(e))
    throw e
}

/**
 * Resumes this continuation with [Unit] through its dispatcher.
 * If that fails, [fatalCompletion] is resumed with the exception and the exception is rethrown.
 */
fun Continuation<Unit>.resumeWithUnit(fatalCompletion: Continuation<*>) {
    try {
        // Going through intercepted() lets the continuation's dispatcher decide where the resume
        // runs.
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        fatalCompletion.resumeWithException(e)
    }
}

/**
 * Creates a coroutine from this function and starts it through its dispatcher.
 * If starting fails, [completion] is resumed with the exception and the exception is rethrown.
 */
fun <T> (suspend () -> T).startCoroutine(completion: Continuation<T>) {
    try {
        // The coroutine is only created here; intercepting it makes its first step run through the
        // dispatcher.
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}

/**
 * Creates a coroutine with the given [receiver] from this function and starts it through its dispatcher.
 * [onCancellation] is passed on to the cancellable resume.
 * If starting fails, [completion] is resumed with the exception and the exception is rethrown.
 */
fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) =
    runSafely(completion) {
        // onCancellation is passed on unchanged to the cancellable resume.
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    }

/**
 * Because this is inline, the block runs in the caller's frame with no lambda object.
 */
private inline fun runSafely(completion: Continuation<*>, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        // Starting failed: deliver the exception to the completion and rethrow it
        completion.resumeWithException(e)
    }
}
