package pl.weldevo.notepad.widget

import pl.weldevo.notepad.R

/**
 * The home-screen widget's themes, apart from the widget itself so that the theme picker can read
 * them.
 */
object WidgetThemes {
    /**
     * Key is the theme id; the pair holds the layout and whether the theme is locked. Id 0 is
     * the fallback everywhere.
     */
    private val themes = mapOf(
        0 to (R.layout.widget_blue_light to false),
        4 to (R.layout.widget_purple_light to true),
        8 to (R.layout.widget_red_light to true),
        6 to (R.layout.widget_orange_light to true),
        2 to (R.layout.widget_green_light to false),
        1 to (R.layout.widget_blue_dark to false),
        5 to (R.layout.widget_purple_dark to true),
        9 to (R.layout.widget_red_dark to true),
        7 to (R.layout.widget_orange_dark to true),
        3 to (R.layout.widget_green_dark to true)
    )

    fun getThemes() = themes
}
