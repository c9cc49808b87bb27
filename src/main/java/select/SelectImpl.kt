/*
 * Runs the state machine of a select, in which clauses register, one clause is chosen to resume a
 * waiting token, or the whole select is cancelled. Every change of state is a compare-and-set
 * through stateUpdater, retried in a loop when another thread changes state first. doSelect
 * handles registration and selection and returns a numeric outcome that trySelect and selectResult
 * read, while c cancels and dispatches each clause's handle.
 */
package select

import ah.r_2
import eh.g_2
import select.c_2
import select.d_2
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import yh.e1_2
import yh.i3_2
import yh.m_2
import yh.o_2

internal open class SelectImpl<R>(override val context: g_2) : m_2(), SelectInstance<R>, i3_2 {
    /**
     * Current state of this `select`: the registration marker, the list of registered
     * clause objects, a waiting [o_2], the selected clause, or the completed or cancelled marker.
     */
    @Volatile
    private var state: Any = c_2.f()

    /**
     * Registered clauses; cleared on cancellation.
     */
    private var clauses: MutableList<Clause>? = null

    private var result: Any? = null

    /**
     * A clause registered in this `select`.
     */
    inner class Clause {
        lateinit var clauseObject: Any
        private var tag: Any? = null
        var onCancellationBlock:
                ((instance: SelectInstance<*>, tag: Any?, internalResult: Any?) -> ((Throwable) -> Unit)?)? = null
        var handle: Any? = null
        var resumeMode: Int = 0
        fun onCancellation(instance: SelectInstance<*>, internalResult: Any?): ((Throwable) -> Unit)? =
            onCancellationBlock?.invoke(instance, tag, internalResult)

        fun dispatch() {
            when (val h = handle) {
                is di.e0_2<*> -> h.o(resumeMode, null, this@SelectImpl.context)
                else -> (h as? e1_2)?.a()
            }
        }

    }

    /**
     * Matches by identity, so an equal but distinct object is not found. Returns null once clauses
     * is null, which c sets after cancelling, but throws IllegalStateException when the list
     * exists and lacks the object.
     */
    private fun findClause(clauseObject: Any): Clause? {
        val clauses = this.clauses ?: return null
        val clause = clauses.find { it.clauseObject === clauseObject }
        return checkNotNull(clause) { "Clause with object $clauseObject is not found" }
    }

    /**
     * Returns 0 only when this call both wins the CAS and resumes the waiter; trySelect treats
     * only 0 as success, so 1, 2 and 3 all count as false.
     */
    private fun doSelect(clauseObject: Any, internalResult: Any?): Int {
        while (true) { // CAS loop
            val state = this.state
            when {
                state is o_2<*> -> {
                    val clause = findClause(clauseObject) ?: continue
                    val onCancellation = clause.onCancellation(this, internalResult)
                    // Only one thread can swap the waiting token for its clause; later callers
                    // find a Clause in state and get 3.
                    if (stateUpdater.compareAndSet(this, state, clause)) {
                        val token = state as o_2<Any?>
                        // result is written before the waiter is resumed, so the resumed side can
                        // read it, and it is cleared again if resuming fails.
                        this.result = internalResult
                        return if (c_2.g(token, onCancellation)) {
                            0 // selected, the waiter was resumed
                        } else {
                            this.result = null
                            2 // the waiter could not be resumed
                        }
                    }
                }
                state == c_2.e() || state is SelectImpl<*>.Clause -> {
                    return 3 // already selected or completed
                }
                state == c_2.d() -> {
                    return 2 // already cancelled
                }
                state == c_2.f() -> {
                    if (!stateUpdater.compareAndSet(this, state, r_2.e(clauseObject))) continue
                    return 1 // registered
                }
                state is List<*> -> {
                    if (!stateUpdater.compareAndSet(this, state, r_2.C0(state, clauseObject))) continue
                    return 1
                }
                else -> error("Unexpected state: $state")
            }
        }
    }

    /**
     * Set result of this `select`.
     */
    override fun setResult(result: Any?) {
        this.result = result
    }

    override fun trySelect(clauseObject: Any, result: Any?): Boolean =
        doSelect(clauseObject, result) == 0

    /**
     * Marks this `select` as cancelled and lets each registered clause release its handle.
     */
    override fun c(cause: Throwable?) {
        while (true) { // CAS loop
            val state = this.state
            // A completed select is never turned into a cancelled one; any other state, including
            // a selected Clause, is overwritten.
            if (state === c_2.e()) return // already completed
            if (stateUpdater.compareAndSet(this, state, c_2.d())) break
        }
        // With no clause list, the method returns here and leaves result untouched.
        val activeClauses = this.clauses ?: return
        for (clause in activeClauses) clause.dispatch()
        this.result = c_2.c()
        this.clauses = null
    }

    private lateinit var cont: Any
    private var resumeMode: Int = 0

    override fun d(handle: di.e0_2<*>, index: Int) {
        this.cont = handle
        this.resumeMode = index
    }

    fun selectResult(clauseObject: Any, internalResult: Any?): d_2 =
        c_2.b(doSelect(clauseObject, internalResult))

    override fun invoke(cause: Throwable?) {
        c(cause)
    }

    companion object {
        /**
         * The updater works on the field named by state's property name, and it requires that
         * field to be volatile and of exact type Any, as declared above.
         */
        private val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(
            SelectImpl::class.java,
            Any::class.java,
            SelectImpl<*>::state.name
        )
    }
}
