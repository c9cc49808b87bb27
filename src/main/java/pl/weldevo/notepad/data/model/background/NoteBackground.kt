/*
 * Combines a color, an optional picture and an id into one note background, and builds one from a
 * RemoteBackground parsed from the network. Remote entries always get a picture, and its premium
 * and locked flags both copy the remote paid flag.
 */
package pl.weldevo.notepad.data.model.background

import android.graphics.Color
import androidx.annotation.Keep
import pl.weldevo.notepad.data.network.RemoteBackground
import pl.weldevo.notepad.data.network.colors

@Keep
data class NoteBackground(
    val color: BackgroundColor,
    val picture: BackgroundPicture? = null,
    val bgId: Long = 0,
) {
    companion object {
        fun fromRemote(remoteBackground: RemoteBackground): NoteBackground {
            // A color name found in the registry map is swapped for its mapped string first. Any
            // other value goes to Color.parseColor as is, which throws IllegalArgumentException
            // for a string it cannot parse.
            val color =
                if (colors.ColorRegistry.colorMap.containsKey(remoteBackground.color)) {
                    Color.parseColor(colors.ColorRegistry.colorMap[remoteBackground.color] as String)
                } else {
                    Color.parseColor(remoteBackground.color)
                }

            return NoteBackground(
                color = BackgroundColor(colorValue = color),
                picture = BackgroundPicture(
                    picPath = "https://api.backgrounds.example" + remoteBackground.bgUrl,
                    isPremiumPicture = remoteBackground.paid,
                    isLockedPic = remoteBackground.paid,
                ),
                bgId = remoteBackground.id + 1000,
            )
        }
    }
}
