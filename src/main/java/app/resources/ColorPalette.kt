package app.resources

import android.graphics.Color
import pl.weldevo.notepad.R

object ColorPalette {


    /**
     * Parsed on first access only.
     */
    val fallbackColor: Int by lazy {
        Color.parseColor("#9ce1ff")
    }

    /**
     * Order matters. colorToResource reads indices 0 to 14, so reordering or inserting entries
     * changes which resource each color maps to. Keep the colors distinct too: colorToResource is
     * keyed by color, and a duplicate key keeps only the later resource.
     */
    val palette = arrayOf(
        Color.parseColor("#1bb5d6"), // light blue
        Color.parseColor("#00b77f"), // light green
        Color.parseColor("#9c87d7"), // purple
        Color.parseColor("#69bb5e"), // pale green
        Color.parseColor("#fedb91"), // light orange
        Color.parseColor("#fca432"), // orange
        Color.parseColor("#fe66d6"), // pinkish
        Color.parseColor("#ffae93"), // pale orange
        Color.parseColor("#74b4ff"), // pale blue
        Color.parseColor("#9e989b"), // gray chateau
        Color.parseColor("#d91e16"), // mona lisa
        Color.parseColor("#934089"), // periwinkle
        Color.parseColor("#0048ca"), // blue perano
        Color.parseColor("#40f81f"), // jonquil
        Color.parseColor("#67442b") // silk
    )

    /**
     * Maps each color of [palette] to its color resource.
     */
    val colorToResource = mapOf(
        palette[0] to R.color.light_blue,
        palette[1] to R.color.tea_green,
        palette[2] to R.color.quartz,
        palette[3] to R.color.pale_green,
        palette[4] to R.color.light_orange,
        palette[5] to R.color.orange,
        palette[6] to R.color.cherub,
        palette[7] to R.color.rose_bud,
        palette[8] to R.color.pale_turquoise,
        palette[9] to R.color.gray_chateau,
        palette[10] to R.color.mona_lisa,
        palette[11] to R.color.periwinkle,
        palette[12] to R.color.blue_perano,
        palette[13] to R.color.jonquil,
        palette[14] to R.color.silk
    )


}
