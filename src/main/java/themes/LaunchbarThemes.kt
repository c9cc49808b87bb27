package themes

import pl.weldevo.notepad.R

object LaunchbarThemes {
    /** Key is the theme id; the pair holds the bar's layout and whether the theme is premium. */
    val themes = mapOf(
        0 to (R.layout.launchbar_light to false),
        1 to (R.layout.launchbar_dark to false),
        2 to (R.layout.launchbar_blue to true),
        3 to (R.layout.launchbar_green to true),
        4 to (R.layout.launchbar_orange to true),
    )

    const val defaultThemeId = 0
}
