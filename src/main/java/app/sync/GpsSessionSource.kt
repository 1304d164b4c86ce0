package app.sync

import dao.GpsSessionDao

/**
 * Source of the stored GPS tracking sessions. Its callers in the tree only construct it, so it
 * exposes nothing beyond the DAO it is built with.
 */
class GpsSessionSource(
    private val gpsSessionDao: GpsSessionDao,
)
