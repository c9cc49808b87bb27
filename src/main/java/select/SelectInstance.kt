package select

import eh.g_2

/**
 * A `select` that its clauses report their results to.
 */
internal interface SelectInstance<in R> {
    /**
     * The coroutine context of this `select`.
     */
    val context: g_2

    /**
     * Set result of this `select`.
     */
    fun setResult(result: Any?)

    /**
     * Tries to select the clause registered with [clauseObject]; returns `true` on success.
     */
    fun trySelect(clauseObject: Any, result: Any?): Boolean
}
