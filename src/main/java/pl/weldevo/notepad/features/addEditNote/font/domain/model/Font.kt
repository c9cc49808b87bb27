/*
 * Domain model of a font with an id, name and premium flag. fromCached converts the cached form
 * into a Font, and FontCached.fromFont converts it back; both copy the same three fields, so a
 * round trip keeps them. The companion also holds the display names that getFontResId turns into
 * font resource ids, so a stored or selected name string decides which typeface is used. Any name
 * outside the list gets the default.
 */
package pl.weldevo.notepad.features.addEditNote.font.domain.model

import androidx.annotation.Keep
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.addEditNote.font.data.local.model.FontCached

@Keep
data class Font(
    val fontId: Long = 0,
    val name: String,
    val isPremium: Boolean
) {
    companion object {
        /**
         * fontId keeps its cached value here; the default of 0 applies only when a Font is built
         * without an id.
         */
        fun fromCached(data: FontCached) = Font(data.fontId, data.name, data.isPremium)
        /**
         * getFontResId matches these strings by exact, case-sensitive equality, so changing one
         * changes which saved names still resolve to their font.
         */
        const val ABEL = "Abel"
        const val CINZEL = "Cinzel"
        const val COMFORTAA = "Comfortaa"
        const val DANCING_SCRIPT = "Dancing Script"
        const val INDIE_FLOWER = "Indie Flower"
        const val KANIT = "Kanit"
        const val KARLA = "Karla"
        const val LICORICE = "Licorice"
        const val LOBSTER = "Lobster"
        const val MEA_CULPA = "Mea Culpa"
        const val MOON_DANCE = "Moon Dance"
        const val PACIFICO = "Pacifico"
        const val PATRICK_HAND = "Patrick Hand"
        const val IMPERIAL_SCRIPT = "Imperial Script"
        const val WATERFALL = "Waterfall"
        const val RUBIC_LIGHT = "Rubik Light"
        const val RUBIC_MEDIUM = "Rubik Medium"
        const val RUBIC_REGULAR = "Rubik Regular"
        const val TEKO = "Teko"
        const val TWINKLE_STAR = "Twinkle Star"
        const val PUSHSTER = "Pushster"

        /**
         * Like the group above, each of these names has its own branch in getFontResId; a new name
         * needs a branch there too, or it falls to the default.
         */
        const val OPEN_SANS = "Open Sans"
        const val OSWALD = "Oswald"
        const val ROBOTO = "Roboto"
        const val UBUNTU = "Ubuntu"
        const val DM_SANS = "DM Sans"
        const val IBM_PLEX_SERIF = "IBM Plex Serif"
        const val NOTO_SERIF = "Noto Serif"

        // Unknown font names fall back to Rubik Regular.
        fun getFontResId(font: String): Int {
            // Example: "Rubik Light" returns R.font.rubik_light, while "rubik light" or an empty
            // string matches no branch and returns R.font.rubik_regular, the same id as "Rubik
            // Regular".
            return when (font) {
                ABEL -> R.font.abel
                CINZEL -> R.font.cinzel
                COMFORTAA -> R.font.comfortaa_light
                DANCING_SCRIPT -> R.font.dancing_script
                INDIE_FLOWER -> R.font.indie_flower
                KANIT -> R.font.kanit_light
                KARLA -> R.font.karla
                LICORICE -> R.font.licorice_regular
                LOBSTER -> R.font.lobster
                MEA_CULPA -> R.font.meaculpa_regular
                MOON_DANCE -> R.font.moondance_regular
                PACIFICO -> R.font.pacifico
                PATRICK_HAND -> R.font.patrick_hand
                IMPERIAL_SCRIPT -> R.font.imperialscript_regular
                WATERFALL -> R.font.waterfall_regular
                RUBIC_LIGHT -> R.font.rubik_light
                RUBIC_REGULAR -> R.font.rubik_regular
                RUBIC_MEDIUM -> R.font.rubik_medium
                TEKO -> R.font.teko_light
                TWINKLE_STAR -> R.font.twinklestar_regular
                PUSHSTER -> R.font.pushster_regular
                OPEN_SANS -> R.font.open_sans_light
                OSWALD -> R.font.oswald_light
                ROBOTO -> R.font.roboto_medium
                UBUNTU -> R.font.ubuntu_light
                DM_SANS-> R.font.dm_sans_regular
                IBM_PLEX_SERIF-> R.font.ibmplexserif_medium
                NOTO_SERIF -> R.font.noto_serif
                else -> R.font.rubik_regular
            }
        }
    }
}
