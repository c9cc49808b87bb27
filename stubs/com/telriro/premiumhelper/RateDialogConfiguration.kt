package com.telriro.premiumhelper

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Stand-in for the vendor SDK's rate dialog settings (see PremiumHelper): kept, not used.
 */
class RateDialogConfiguration private constructor() {
    enum class DialogType { STARS, THUMBSUP }
    enum class Mode { NONE, VALIDATE_INTENT }

    class Style private constructor() {
        class Builder {
            fun buttonColor(colorRes: Int) = this
            fun build() = Style()
        }
    }

    class Builder {
        fun dialogType(type: DialogType) = this
        fun mode(mode: Mode) = this
        fun dialogStyle(style: Style) = this
        fun rateSessionStart(session: Int) = this
        fun supportEmail(email: String) = this
        fun supportEmailVip(email: String) = this
        fun build() = RateDialogConfiguration()
    }
}

/** Stand-in for the vendor SDK's rate dialog: a plain dialog whose positive button opens the store page. */
class RateDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireActivity())
            .setTitle("Rate this app")
            .setMessage("Do you enjoy it? Tell others on the store.")
            .setPositiveButton("Rate") { _, _ -> startActivity(PremiumHelper.storeIntent(requireActivity())) }
            .setNegativeButton("Later", null)
            .create()
}
