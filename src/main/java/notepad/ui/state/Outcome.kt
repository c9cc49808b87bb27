/*
 * Three-state result marker whose toString gives the runtime class name.
 */
package notepad.ui.state

sealed class Outcome {
    object Success : Outcome()
    object Error : Outcome()

    object Loading : Outcome()
    override fun toString(): String {
        /**
         * For Success this gives notepad.ui.state.Outcome$Success.
         */
        return this.javaClass.name
    }
}
