/*
 * Holds the typed PIN as a string capped at PIN_LENGTH, with the filled-slot flags derived from
 * its length.
 */
package io

import app.pin.PinDigit
import javax.inject.Inject

/**
 * The number pad's input: the digits entered so far, up to a PIN of PIN_LENGTH digits.
 */
interface NumPadModel {
    val pin: String
    val digits: List<PinDigit>
    fun appendDigit(digit: String)
    fun deleteDigit()
    fun clearDigits()
    fun isPinSet(): Boolean

    companion object {
        const val PIN_LENGTH = 4
    }
}

class NumPadModelImpl @Inject constructor() : NumPadModel {
    override var pin = ""
        private set

    /**
     * Built fresh on each read; for a pin of "12" this gives filled flags true, true, false,
     * false.
     */
    override val digits get() = List(NumPadModel.PIN_LENGTH) { PinDigit(it < pin.length) }

    override fun appendDigit(digit: String) {
        // Ignored once four digits are present.
        if (!isPinSet()) pin += digit
    }

    override fun deleteDigit() {
        // On an empty pin, dropLast returns an empty string, so deleting again stays empty.
        pin = pin.dropLast(1)
    }

    override fun clearDigits() {
        pin = ""
    }

    override fun isPinSet() = pin.length == NumPadModel.PIN_LENGTH
}
