package app.resources

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject

class AssetRepository @Inject constructor(private val context: Context) {

    companion object {
        const val FILE_ANDROID_ASSET = "file:///android_asset/"
    }

    private fun listAssetFiles(folderPath: String): ArrayList<String> {
        val list = arrayListOf<String>()
        val assets = context.assets
        try {
            list.addAll((assets.list(folderPath) ?: emptyArray<String>()).map { "${FILE_ANDROID_ASSET}$folderPath/$it" })
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return list
    }

    fun loadBitmap(path: String): Bitmap? {
        var bitmap: Bitmap? = null
        val assets = context.assets
        try {
            // AssetManager.open needs a path relative to the assets root, so the URI prefix added
            // by listAssetFiles is removed first.
            val ims: InputStream = assets.open(path.replace(FILE_ANDROID_ASSET, ""))
            // copy yields a mutable ARGB_8888 bitmap, and use closes the stream once decoding
            // ends.
            bitmap = ims.use { BitmapFactory.decodeStream(ims).copy(Bitmap.Config.ARGB_8888, true) }
        } catch (e: IOException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return bitmap
    }

    fun getDecorations(): ArrayList<String> {
        val list = arrayListOf<String>()
        list.addAll(listAssetFiles("decorations"))
        return list
    }

    fun getFreeEmoticons(): ArrayList<String> {
        val list = arrayListOf<String>()


        list.addAll(listAssetFiles("emoticons/free"))
        return list
    }

    fun getFreeStickers(): ArrayList<String> {
        val list = arrayListOf<String>()
        // The sort compares the number N in sticker_N.png, so sticker_2 comes before sticker_10,
        // which plain text order would reverse.
        list.addAll(listAssetFiles("stickers/free"))
        //Sort the ArrayList and return that
        list.sortWith(
                Comparator { text1: String, text2: String ->
                    text1.replace("${FILE_ANDROID_ASSET}stickers/free/sticker_","").replace(".png","").toInt() - text2.replace(
                        "${FILE_ANDROID_ASSET}stickers/free/sticker_",
                        ""
                    ).replace(
                        ".png", ""
                    ).toInt()
                })
        return list
    }

    fun getRewardedEmoticons(): ArrayList<String> {
        val list = arrayListOf<String>()
        list.addAll(listAssetFiles("emoticons/rewarded"))
        return list
    }

    fun getRewardedStickers(): ArrayList<String> {
        val list = arrayListOf<String>()
        list.addAll(listAssetFiles("stickers/rewarded"))
        return list
    }
}
