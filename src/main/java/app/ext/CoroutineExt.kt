/*
 * Shorthands that launch a coroutine in the receiver scope on the IO, Default or Main dispatcher.
 */
package app.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun CoroutineScope.launchIo(block: suspend CoroutineScope.() -> Unit) =
    launch(Dispatchers.IO, block = block)

fun CoroutineScope.launchDefault(block: suspend CoroutineScope.() -> Unit) =
    launch(Dispatchers.Default, block = block)

/**
 * Unlike the other two, this returns Unit, so callers get no Job to cancel or join.
 */
fun CoroutineScope.launchMain(block: suspend CoroutineScope.() -> Unit) {
    launch(Dispatchers.Main, block = block)
}
