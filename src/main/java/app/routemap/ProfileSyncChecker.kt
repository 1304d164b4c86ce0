/*
 * Refreshes the profile in the view model's scope, only when a user is logged in, and handles the
 * result.
 */
package app.routemap

import androidx.lifecycle.viewModelScope
import app.event.EventHelper.isLoggedIn
import kotlinx.coroutines.launch
import network.handle

fun RouteMapViewModel.checkProfileSync() {
    viewModelScope.launch {
        if (isLoggedIn()) {
            profileRepository.refreshProfile().handle()
        }
    }
}
