package base

import app.ui.base.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Runs the use case in the scope, as UseCase.invoke does, and hands its Result to onResult.
 */
fun <R, T> UseCase<R, T>.execute(params: T, scope: CoroutineScope, onResult: (Result<R>) -> Unit = {}): Job =
    invoke(params, scope, onResult = onResult)
