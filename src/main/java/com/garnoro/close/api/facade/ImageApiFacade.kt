package com.garnoro.close.api.facade

import com.garnoro.close.api.CloserApiClient
import javax.inject.Inject

/**
 * The Image calls of the chat API. Its calls' callers are not in the build yet, so it holds only
 * the client that ImageApiFacade_MembersInjector sets.
 */
class ImageApiFacade {
    @Inject
    lateinit var closerApiClient: CloserApiClient
}
