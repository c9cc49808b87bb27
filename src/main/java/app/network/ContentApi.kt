/*
 * Declares the remote content endpoints as suspend calls that fetch JSON lists of stickers,
 * emoticons and backgrounds, and holds a fixed color palette.
 */
package app.network

import pl.weldevo.notepad.core.api.RemoteBackground
import pl.weldevo.notepad.core.api.RemoteEmoji
import pl.weldevo.notepad.core.api.RemoteSticker
import retrofit2.http.GET

interface ContentApi {

    @GET("api/stickers.json")
    suspend fun getStickers(): List<RemoteSticker>

    @GET("api/emoticons.json")
    suspend fun getEmoticons(): List<RemoteEmoji>

    @GET("api/backgrounds.json")
    suspend fun getBackgrounds(): List<RemoteBackground>

    companion object ColorPalette {
        // Maps each hex key to a second hex color; the map is not one-to-one, as #FF1B1F and
        // #ED1E79 both map to #FFAE93.
        val colors = mapOf(
            "#6D6D6D" to "#979C9F",
            "#5747F7" to "#98B7EF",
            "#00A0F6" to "#9CE1FF",
            "#00B895" to "#CDFFAC",
            "#6FCC29" to "#E6EE9C",
            "#B37434" to "#bcaaa4",
            "#F7A91E" to "#FEDB91",
            "#F65200" to "#FCA432",
            "#FF1B1F" to "#FFAE93",
            "#ED1E79" to "#FFAE93",
            "#903DE5" to "#D5DAFF"
        )
    }
}
