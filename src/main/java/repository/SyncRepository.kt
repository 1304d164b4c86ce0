package repository

import api.SyncApi
import config.ConfigBridge

/**
 * Built by DependencyFactory (id 59). No code in the tree calls a member of it yet, so it only
 * holds its dependencies.
 */
class SyncRepository(
    private val syncApi: SyncApi,
    private val configBridge: ConfigBridge,
)
