package pl.weldevo.notepad.core.app

import app.peltebex.PremiumHelperUtils
import app.theme.ThemeManager
import dagger.hilt.android.HiltAndroidApp
import editor.adapters.NoteTextTool
import javax.inject.Inject

/**
 * The application: builds the DI graph (through its Hilt base), starts the premium helper, which
 * the activity and the ads read from its first screen on, and gives the note text tool the app's
 * files and resources (emoji cache, assets).
 */
@HiltAndroidApp
class NotepadApplication : Hilt_NotepadApplication() {

    @Inject
    lateinit var themeManager: ThemeManager

    /** The theme manager the activity applies its theme and content view through. */
    fun getAppComponent(): ThemeManager = themeManager

    override fun onCreate() {
        super.onCreate()
        PremiumHelperUtils.initPremiumHelper(this)
        NoteTextTool.init(this)
    }
}
