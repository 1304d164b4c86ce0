package app.chat

import Gd.n_2
import X2.h_2
import dao.PublisherDao
import model.Publisher
import u5.N_2

class PublisherSyncer(
    val publisherDao: PublisherDao
) {

    /**
     * Determines which [Publisher]s need to be inserted, updated, or deleted.
     */
    fun syncPublishers(newPublishers: List<Publisher>) {
        val dao = publisherDao
        val query = h_2.a(0, "SELECT * FROM publisher")
        val database = dao.database
        database.b()
        val cursor = N_2.s(database, query, false)
        // Current local records
        val localPublishers = try {
            val idIndex = n_2.x(cursor, "id")
            val uuidIndex = n_2.x(cursor, "uuid")
            val nameIndex = n_2.x(cursor, "name")
            val privacyUrlIndex = n_2.x(cursor, "privacyUrl")
            val rows = ArrayList<Publisher>(cursor.count)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idIndex)
                // All three text columns may be null and are mapped to null explicitly.
                val uuid = if (cursor.isNull(uuidIndex)) null else cursor.getString(uuidIndex)
                val name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                val privacyUrl = if (cursor.isNull(privacyUrlIndex)) null else cursor.getString(privacyUrlIndex)
                rows.add(Publisher(id, uuid, name, privacyUrl))
            }
            rows
        } finally {
            cursor.close()
            query.g()
        }
        // Keyed by id. Matched entries are removed, so the remaining ones exist only locally.
        val localMap = localPublishers.associateBy { it.id }.toMutableMap()  // For quick lookup and removal

        for (server in newPublishers) {
            val local = localMap[server.id]
            if (local != null) {
                // Existing publisher: update only if it changed
                localMap.remove(local.id)
                // Changed and new publishers go through dao.update and dao.insert; deletions below
                // use deleteAdapter, each in its own wrapped sequence.
                if (local != server) {
                    dao.update(server)
                }
            } else {
                dao.insert(server)  // Insert new
            }
        }

        // Remove unavailable records.
        if (localMap.isNotEmpty()) {
            // Every publisher absent from newPublishers is deleted, so an empty list removes them
            // all.
            for (local in localMap.values) {
                database.b()
                database.c()
                try {
                    dao.deleteAdapter.n(local)
                    database.p()
                } finally {
                    database.l()
                }
            }
        }

    }
}
