/*
 * Builds the locally cached form of a reward item from a remote emoji, a remote sticker or the
 * domain reward model. The remote builders turn the relative path into a full URL by prefixing the
 * storage base URL. They set both flags from the paid field, so a paid item starts locked and not
 * free. The domain conversion copies every field exactly as it is.
 */
package pl.weldevo.notepad.features.reward.data.local.model

import androidx.annotation.Keep
import config.getStorageBaseUrl
import pl.weldevo.notepad.core.api.RemoteEmoji
import pl.weldevo.notepad.core.api.RemoteSticker
import pl.weldevo.notepad.features.reward.domain.model.RewardResource
import pl.weldevo.notepad.features.addEditNote.domain.model.IResource

@Keep
data class RewardResourceCached(
    override val id: Long = 0,
    var isFree: Boolean = false,
    var isLocked: Boolean = false,
    override val path: String = "",
    override val resourceType: Int
) : IResource {

    companion object {
        /**
         * This is plain concatenation with no separator added, so the joined URL is only as well
         * formed as the two parts are.
         */
        private fun resolveUrl(path: String): String {
            return getStorageBaseUrl() + path
        }

        /**
         * Emoji get resourceType 0; for example, paid = true gives isFree false and isLocked true.
         */
        fun fromEmoji(remoteEmoji: RemoteEmoji): RewardResourceCached {
            return RewardResourceCached(
                id = remoteEmoji.id,
                isFree = !remoteEmoji.paid,
                isLocked = remoteEmoji.paid,
                path = resolveUrl(remoteEmoji.emojiUrl),
                resourceType = 0
            )
        }

        /**
         * Stickers get resourceType 1 and follow the same paid-to-flags rule as emoji.
         */
        fun fromSticker(remoteSticker: RemoteSticker): RewardResourceCached {
            return RewardResourceCached(
                id = remoteSticker.id,
                isFree = !remoteSticker.paid,
                isLocked = remoteSticker.paid,
                path = resolveUrl(remoteSticker.stickerUrl),
                resourceType = 1
            )
        }

        /**
         * The path is copied without resolveUrl, so it is stored exactly as the domain model holds
         * it and is never prefixed twice.
         */
        fun fromResource(rewardResource: RewardResource): RewardResourceCached {
            return RewardResourceCached(
                id = rewardResource.id,
                isFree = rewardResource.isFree,
                isLocked = rewardResource.isLocked,
                path = rewardResource.path,
                resourceType = rewardResource.resourceType
            )
        }
    }

}
