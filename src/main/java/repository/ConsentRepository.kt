package repository

import api.ConsentApi

/**
 * Built by DependencyFactory (id 50). No code in the tree calls a member of it yet, so it only
 * holds its API.
 */
class ConsentRepository(
    private val consentApi: ConsentApi,
)
