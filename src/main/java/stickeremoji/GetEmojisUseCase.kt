package stickeremoji

import android.content.Context
import app.resources.AssetRepository
import app.ui.base.UseCase
import javax.inject.Inject

/**
 * The emoji pictures the app ships (assets/emoji), to put into a note's text.
 */
class GetEmojisUseCase @Inject constructor(
    private val context: Context,
) : UseCase<List<String>, Unit>() {
    override suspend fun run(params: Unit): List<String> =
        context.assets.list("emoji").orEmpty().sorted().map { "${AssetRepository.FILE_ANDROID_ASSET}emoji/$it" }
}
