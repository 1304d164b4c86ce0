/*
 * Publishes fetched profile items; a result without data leaves profileItems unchanged.
 */
package app.profile

import network.dataOrNull as valueOrNull

suspend fun ProfileViewModel.loadProfileListCoroutine() {
    profileRepository.getProfileItems().valueOrNull()?.let {
        profileItems.value = it
    }
}
