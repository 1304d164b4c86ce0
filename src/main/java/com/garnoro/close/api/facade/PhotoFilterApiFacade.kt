package com.garnoro.close.api.facade

import com.garnoro.close.api.CloserApiClient
import javax.inject.Inject

/**
 * The PhotoFilter calls of the chat API. The code in the build makes none of them yet, so it holds
 * only the client that PhotoFilterApiFacade_MembersInjector sets.
 */
class PhotoFilterApiFacade {
    @Inject
    lateinit var closerApiClient: CloserApiClient
}
