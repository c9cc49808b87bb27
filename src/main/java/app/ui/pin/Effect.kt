package app.ui.pin

/**
 * Effects are also collected as the errors in ValidationResult.Invalid.
 */
internal sealed class Effect {
    object PinUpdated : Effect()
    object Dismissed : Effect()
    object Loading : Effect()
    object Finished : Effect()
}
