/*
 * Describes a font by id, display name and premium flag, and lists known font family names as
 * string constants. The constants hold human-readable names, so they can be used as or compared
 * with name.
 */
package pl.weldevo.notepad.data

import androidx.annotation.Keep

@Keep
data class Font(
    val fontId: Long = 0L,
    val name: String,
    val isPremium: Boolean
){
    /**
     * Each name is a compile-time constant and is inlined wherever it is used.
     */
    companion object{
        const val IBM_PLEX_SERIF: String = "IBM Plex Serif"
        const val NOTO_SERIF = "Noto Serif"
        const val OPEN_SANS = "Open Sans"
        const val ROBOTO: String = "Roboto"
        const val UBUNTU: String = "Ubuntu"
        const val KARLA: String = "Karla"
        const val OSWALD: String = "Oswald"
        const val DM_SANS: String = "DM Sans"
        const val TEKO: String = "Teko"
        const val KANIT: String = "Kanit"
        const val ABEL: String = "Abel"
        const val COMFORTAA: String = "Comfortaa"
        const val CINZEL: String = "Cinzel"
        const val DANCING_SCRIPT: String = "Dancing Script"
        const val PACIFICO: String = "Pacifico"
        const val PATRICK_HAND: String = "Patrick Hand"
        const val MOON_DANCE: String = "Moon Dance"
        const val IMPERIAL_SCRIPT: String = "Imperial Script"
        const val LICORICE: String = "Licorice"
        const val LOBSTER: String = "Lobster"
        const val TWINKLE_STAR: String = "Twinkle Star"
        const val MEA_CULPA: String = "Mea Culpa"
        const val INDIE_FLOWER: String = "Indie Flower"
        const val PUSHSTER: String = "Pushster"
        const val WATERFALL: String = "Waterfall"
    }
}
