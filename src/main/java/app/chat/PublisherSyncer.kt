/*
 * Reconciles the local publisher table with a new list of publishers keyed by id. Stored rows are
 * read through a raw Room cursor into a map. New ids are inserted, matching ids are updated when
 * they differ, and any id not in the new list is deleted.
 */
package app.chat

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import dao.PublisherDao
import model.Publisher

class PublisherSyncer(
    val publisherDao: PublisherDao
) {

    /**
     * Determines which [Publisher]s need to be inserted, updated, or deleted.
     */
    fun syncPublishers(newPublishers: List<Publisher>) {
        val dao = publisherDao
        val query = RoomSQLiteQuery.acquire("SELECT * FROM publisher", 0)
        val database = dao.database
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false, null)
        // Current local records
        val localPublishers = try {
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val uuidIndex = getColumnIndexOrThrow(cursor, "uuid")
            val nameIndex = getColumnIndexOrThrow(cursor, "name")
            val privacyUrlIndex = getColumnIndexOrThrow(cursor, "privacyUrl")
            val rows = ArrayList<Publisher>(cursor.count)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idIndex)
                // The uuid, name and privacyUrl columns are nullable, so isNull is checked before
                // getString.
                val uuid = if (cursor.isNull(uuidIndex)) null else cursor.getString(uuidIndex)
                val name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                val privacyUrl = if (cursor.isNull(privacyUrlIndex)) null else cursor.getString(privacyUrlIndex)
                rows.add(Publisher(id, uuid, name, privacyUrl))
            }
            rows
        } finally {
            cursor.close()
            query.release()
        }
        val localMap = localPublishers.associateBy { it.id }.toMutableMap()  // For quick lookup and removal

        for (server in newPublishers) {
            val local = localMap[server.id]
            // Removing the matched id leaves only stored publishers that are missing from the new
            // list in the map. The comparison uses Publisher's equals. A duplicate id in the new
            // list misses the map the second time and takes the insert path.
            if (local != null) {
                // Existing publisher: update only if it changed
                localMap.remove(local.id)
                if (local != server) {
                    dao.update(server)
                }
            } else {
                dao.insert(server)  // Insert new
            }
        }

        // Remove unavailable records.
        if (localMap.isNotEmpty()) {
            // Deletes run one per transaction, unlike the update and insert calls above, which go
            // straight to the dao.
            for (local in localMap.values) {
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {
                    dao.deleteAdapter.handle(local)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        }

    }
}
