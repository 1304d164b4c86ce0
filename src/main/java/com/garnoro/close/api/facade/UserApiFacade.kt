package com.garnoro.close.api.facade

import com.garnoro.close.api.CloserApiClient
import javax.inject.Inject

/**
 * The User calls of the chat API. Its calls' callers are not in the build yet, so it holds only
 * the client that UserApiFacade_MembersInjector sets.
 */
class UserApiFacade {
    @Inject
    lateinit var closerApiClient: CloserApiClient
}
