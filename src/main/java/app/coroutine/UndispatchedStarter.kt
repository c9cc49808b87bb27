@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import yh.c3_2

/**
 * Starts a coroutine from this function and runs it in the current thread without a dispatch.
 * The thread context of [completion] is applied while the block runs.
 */
fun <T> (suspend () -> T).startCoroutineUndispatched(
    completion: Continuation<T>
) {
    // Results are delivered to the returned continuation, which debug probes may wrap around
    // completion.
    val coroutine: Continuation<T> = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // The completion's thread context is applied only while the first step runs on this
        // thread.
        val oldValue = updateThreadContext(context, null)
        // Invoking the suspend lambda as a plain function runs its first step right here, with no
        // dispatch.
        try {
            (this as Function1<Continuation<T>, Any?>).invoke(coroutine)
        } finally {
            // This runs on return, on suspension and on throw, so the caller's thread context is
            // always restored.
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw from the first step goes to the completion instead of the caller; returning
        // avoids a second resume.
        coroutine.resumeWith(Result.failure(e))
        return
    }
    // COROUTINE_SUSPENDED means the block resumes the continuation itself later, so only a direct
    // result is delivered here.
    if (result !== COROUTINE_SUSPENDED) {
        coroutine.resumeWith(Result.success(result as T))
    }
}

/**
 * Same as startCoroutineUndispatched, but the block is invoked with receiver.
 */
fun <R, T> (suspend R.() -> T).startCoroutineUndispatchedWithReceiver(receiver: R, completion: Continuation<T>) {
    val coroutine: Continuation<T> = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, coroutine)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        coroutine.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        coroutine.resumeWith(Result.success(result as T))
    }
}

/**
 * Runs [block] with [receiver] in this scope without a dispatch and returns its result,
 * or [COROUTINE_SUSPENDED] while the scope has not completed yet.
 */
fun <T, R> ScopeCoroutine<T>.runInProducerScope(receiver: R, block: suspend (R.() -> T)): Any? {
    var result: Any?
    try {
        // The scope itself is the block's continuation, so a later resume completes this scope.
        result = (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        // A throw becomes an exceptional result, so it passes through job completion like any
        // other result.
        result = CompletedExceptionally(e)
    }

    return if (result === COROUTINE_SUSPENDED) {
        COROUTINE_SUSPENDED
    } else {
        // COMPLETING_WAITING_CHILDREN means children are still running, so the final state is not
        // known yet.
        val state = makeCompletingOnce(result)
        if (state === COMPLETING_WAITING_CHILDREN) {
            COROUTINE_SUSPENDED
        } else {
            if (state is CompletedExceptionally) {
                // An exceptional final state, from the block or from a child, is thrown to the
                // caller.
                throw state.cause
            }
            state.unboxState()
        }
    }
}

/**
 * Like [runInProducerScope], but a [c3_2] raised for this scope itself is not rethrown;
 * the block's own result is returned instead, unless the block failed as well.
 */
fun <T, R> ScopeCoroutine<T>.runInProducerScopeRethrowing(receiver: R, block: suspend (R.() -> T)): Any? {

    var result: Any?
    try {
        result = (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        result = CompletedExceptionally(e)
    }

    return if (result === COROUTINE_SUSPENDED) {
        COROUTINE_SUSPENDED
    } else {
        val state = makeCompletingOnce(result)
        if (state === COMPLETING_WAITING_CHILDREN) {
            COROUTINE_SUSPENDED
        } else if (state is CompletedExceptionally) { // Slow path for exceptions
            val ce = state.cause
            // Only a c3_2 whose b is this scope is swallowed; any other cause is thrown.
            if (ce !is c3_2 || ce.b !== this) throw ce
            // When the block failed too, its own exception wins over the c3_2.
            if (result is CompletedExceptionally) throw result.cause
            result
        } else {
            state.unboxState()
        }
    }
}
