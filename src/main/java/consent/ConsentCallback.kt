/*
 * Receives the outcome of a consent prompt: a boolean result, or a dismissal.
 */
package consent

interface ConsentCallback {
    fun onResult(resultOk: Boolean)
    fun onDismiss()
}
