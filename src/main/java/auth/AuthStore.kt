package auth

import prefs.PrefsHelper

/**
 * What the chat SDK's socket authenticates with: the app user's API token (see PrefsHelper).
 */
object AuthStore {
    @JvmStatic
    val token: String?
        get() = PrefsHelper.appUserApiToken
}
