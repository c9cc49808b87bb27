/*
 * Pin check outcome: Valid, or Invalid carrying its error effects.
 */
package app.ui.pin

internal sealed class ValidationResult {
    object Valid : ValidationResult()
    data class Invalid(val errors: List<Effect>) : ValidationResult()
}
