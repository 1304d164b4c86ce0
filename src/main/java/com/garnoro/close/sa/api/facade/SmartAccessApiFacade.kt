package com.garnoro.close.sa.api.facade

import com.garnoro.close.api.ApiCallHelper
import com.garnoro.close.api.CloserApiClient
import com.garnoro.close.model.transfer.SmartAccessRegisterUserData

/**
 * The chat SDK's smart-access API facade (SmartAccessManager's calls). The graph's provider makes it
 * with the no-argument constructor and hands it the chat API client, whose smart access paths it
 * calls. [onError] gets a failed call's message.
 */
class SmartAccessApiFacade {
    lateinit var closerApiClient: CloserApiClient

    /** Registers user [accountId] of show [showId]'s chat (its [token]) with the user's public RSA key [publicKey] (Base64). */
    fun registerUser(
        accountId: String,
        showId: String?,
        token: String?,
        publicKey: String,
        onSuccess: (SmartAccessRegisterUserData) -> Unit,
        onError: (String?) -> Unit,
    ) {
        val body = mapOf("account_id" to accountId, "show_id" to showId, "token" to token, "public_key" to publicKey)
        ApiCallHelper.enqueue({ data: SmartAccessRegisterUserData? -> if (data != null) onSuccess(data) else onError(null) }, { e: Throwable -> onError(e.message) }, closerApiClient.registerSmartAccessUser(body))
    }

    /** The status of user [accountId] in show [showId]'s chat: encrypted with the chat's smart access key. */
    fun getStatus(accountId: String, showId: String?, token: String?, onSuccess: (String) -> Unit, onError: (String?) -> Unit) {
        val body = mapOf("account_id" to accountId, "show_id" to showId, "token" to token)
        ApiCallHelper.enqueue({ data: String? -> if (data != null) onSuccess(data) else onError(null) }, { e: Throwable -> onError(e.message) }, closerApiClient.getSmartAccessStatus(body))
    }
}
