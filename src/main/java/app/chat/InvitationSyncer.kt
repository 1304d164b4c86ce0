/*
 * Reconciles the local invitation table with a new list of invitations keyed by id.
 * syncInvitations reads every stored row through a raw Room cursor and indexes the rows by id in a
 * mutable map. It then walks the new list: matching ids are updated when they differ, unknown ids
 * are inserted, and ids still left in the map afterwards are deleted. Every write runs in its own
 * transaction, so a failure partway keeps the writes already committed.
 */
package app.chat

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import dao.InvitationDao
import model.Invitation

class InvitationSyncer(
    val invitationDao: InvitationDao,
    chatService: ChatRepository
) {

    /**
     * Determines which [Invitation]s need to be inserted, updated, or deleted.
     */
    fun syncInvitations(newInvitations: List<Invitation>) {
        val dao = invitationDao
        // The query takes zero bind arguments. The acquired query object is pooled and must be
        // released, which the finally block does.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM invitation", 0)
        val database = dao.database
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false, null)
        // Current local records
        val localInvitations = try {
            // Each lookup throws if the column is missing from the result, and the finally block
            // still frees the cursor and the query.
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val chatIdIndex = getColumnIndexOrThrow(cursor, "chatId")
            val showIdIndex = getColumnIndexOrThrow(cursor, "showId")
            val invitedByUserIdIndex = getColumnIndexOrThrow(cursor, "invitedByUserId")
            val purchasedItemCollectionUuidIndex = getColumnIndexOrThrow(cursor, "purchasedItemCollectionUuid")
            val rows = ArrayList<Invitation>(cursor.count)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idIndex)
                val chatId = cursor.getLong(chatIdIndex)
                val showId = cursor.getLong(showIdIndex)
                val invitedByUserId = cursor.getLong(invitedByUserIdIndex)
                val purchasedItemCollectionUuid =
                    if (cursor.isNull(purchasedItemCollectionUuidIndex)) null
                    else cursor.getString(purchasedItemCollectionUuidIndex)
                rows.add(Invitation(id, chatId, showId, invitedByUserId, purchasedItemCollectionUuid))
            }
            rows
        } finally {
            cursor.close()
            query.release()
        }
        val localMap = localInvitations.associateBy { it.id }.toMutableMap()  // For quick lookup and removal

        for (local in newInvitations) {
            // Despite the names, local is the incoming invitation and server is the stored row
            // with the same id. Removing the id marks that row as kept. For example, stored ids 1,
            // 2, 3 and new ids 2, 4 update 2 if it changed, insert 4, and delete 1 and 3.
            val server = localMap[local.id]
            if (server != null) {
                // Existing invitation: update only if it changed
                localMap.remove(server.id)
                if (server != local) {
                    database.assertNotSuspendingTransaction()
                    database.beginTransaction()
                    try {
                        dao.updateAdapter.handle(local)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
                continue
            }
            database.assertNotSuspendingTransaction()
            database.beginTransaction()
            try {
                dao.insertAdapter.insert(local)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }

        // Remove records not in the server results.
        if (localMap.isNotEmpty()) {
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
