package repository

import api.SplitsApi

/**
 * Built by DependencyFactory (id 74). No code in the tree calls a member of it yet, so it only
 * holds its API.
 */
class SplitsRepository(
    private val splitsApi: SplitsApi,
)
