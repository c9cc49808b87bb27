package language

import android.content.Context
import androidx.appcompat.app.AlertDialog
import java.util.Locale
import locale.LocaleHelper
import pl.weldevo.notepad.R

/**
 * The app-language picker: a radio list of the given language codes, each shown by its own name,
 * with the stored language checked. Picking one closes the dialog and reports its code.
 */
class LanguagePickerDialog private constructor() {

    class Builder(private val context: Context) {
        private var onLanguageSelected: (String?) -> Unit = {}
        private var languages: List<String> = emptyList()

        fun setOnLanguageSelected(listener: (String?) -> Unit) = apply { onLanguageSelected = listener }

        fun setLanguages(languages: List<String>) = apply { this.languages = languages }

        fun show(): AlertDialog {
            val names = languages.map { code ->
                Locale(code).let { it.getDisplayLanguage(it) }.replaceFirstChar { it.titlecase(Locale(code)) }
            }.toTypedArray()
            return AlertDialog.Builder(context)
                .setTitle(R.string.change_language)
                .setSingleChoiceItems(names, languages.indexOf(LocaleHelper.getLanguage())) { dialog, which ->
                    dialog.dismiss()
                    onLanguageSelected(languages.getOrNull(which))
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }
}
