package com.garnoro.close.api.facade

import com.garnoro.close.api.CloserApiClient
import javax.inject.Inject

/**
 * The Image calls of the chat API. The code in the build makes none of them yet, so it holds
 * only the client that ImageApiFacade_MembersInjector sets.
 */
class ImageApiFacade {
    @Inject
    lateinit var closerApiClient: CloserApiClient
}
