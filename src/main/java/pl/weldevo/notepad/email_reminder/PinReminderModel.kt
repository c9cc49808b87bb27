/*
 * Carries an email address and PIN for a PIN reminder, plus a preset token field.
 */
package pl.weldevo.notepad.email_reminder

import androidx.annotation.Keep

@Keep
data class PinReminderModel (

    var email: String,
    var pin: String
) {
    var token: String = "YOUR_API_TOKEN"
}
