/*
 * Inserts or updates a user profile row and keeps the locally stored profile image in step with
 * it.
 */
package app.chat

import app.cache.ImageKey
import app.entities.User2
import app.images.ImageType

/**
 * Saves the user profile on local storage
 */
internal class SaveUserProfileCoroutine(
    private val repository: UserRepository,
    private val profile: User2
) {
    /**
     * The unit parameter is never read.
     */
    suspend fun invokeSuspend(unit: Any?) {
        val profileSnapshot = repository.userDao.findById(profile.id)
        val localStorage = repository.imageService
        val dao = repository.userDao

        // For an unknown user, it inserts the row and downloads the profile image.
        if (profileSnapshot == null) {
            dao.insert(profile)

            localStorage.download(ImageKey(ImageType.USER_PROFILE, profile.id), null)
        } else if (profileSnapshot != profile) {
            dao.update(profile)

            // The cached image is evicted and fetched again only when the image field changed, not
            // for other field changes.
            if (profileSnapshot.image != profile.image) {
                val key = ImageKey(ImageType.USER_PROFILE, profile.id)
                localStorage.evict(key)
                localStorage.download(key, null)
            }
        }
    }
}
