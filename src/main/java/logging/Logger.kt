package logging

import timber.log.Timber

/**
 * The app's log: every entry goes to Timber, so what is printed, and where, depends on the trees
 * planted at start.
 */
object Logger {
    fun log(message: String, vararg args: Any?) {
        Timber.d(message, *args)
    }

    fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }

    fun debug(message: String) {
        Timber.d(message)
    }

    fun error(message: String) {
        Timber.e(message)
    }

    fun info(message: String?) {
        Timber.i(message)
    }

    fun error(throwable: Throwable) {
        Timber.e(throwable)
    }

    fun warning(message: String) {
        Timber.w(message)
    }

    /** Short names some callers use: d = debug, i = info, e = error. */
    fun d(message: String) = debug(message)

    fun i(message: String?) = info(message)

    fun e(throwable: Throwable) = error(throwable)

    /** The same log, for callers that write Logger.tree.log(...). */
    val tree get() = this

    val appLogTree get() = this
}
