/*
 * Publishes fetched secondary items; a result without data leaves secondaryItems unchanged.
 */
package app.profile

import network.dataOrNull as valueOrNull

suspend fun ProfileViewModel.loadSecondaryListCoroutine() {
    profileRepository.getSecondaryItems().valueOrNull()?.let {
        secondaryItems.value = it
    }
}
