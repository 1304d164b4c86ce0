package com.garnoro.close.api.facade

import com.garnoro.close.api.CloserApiClient
import javax.inject.Inject

/**
 * The Show calls of the chat API. The code in the build makes none of them yet, so it holds
 * only the client that ShowApiFacade_MembersInjector sets.
 */
class ShowApiFacade {
    @Inject
    lateinit var closerApiClient: CloserApiClient
}
