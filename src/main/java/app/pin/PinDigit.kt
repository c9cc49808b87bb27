package app.pin

/**
 * One place of the PIN indicator; filled once a digit has been entered there.
 */
data class PinDigit(val isFilled: Boolean)
