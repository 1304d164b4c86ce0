package app.chat

import Gd.n_2
import X2.h_2
import dao.InvitationDao
import model.Invitation
import u5.N_2

class InvitationSyncer(
    val invitationDao: InvitationDao,
    chatService: ChatService
) {

    /**
     * Determines which [Invitation]s need to be inserted, updated, or deleted.
     */
    fun syncInvitations(newInvitations: List<Invitation>) {
        val dao = invitationDao
        val query = h_2.a(0, "SELECT * FROM invitation")
        val database = dao.database
        database.b()
        val cursor = N_2.s(database, query, false)
        // Current local records
        val localInvitations = try {
            val idIndex = n_2.x(cursor, "id")
            val chatIdIndex = n_2.x(cursor, "chatId")
            val showIdIndex = n_2.x(cursor, "showId")
            val invitedByUserIdIndex = n_2.x(cursor, "invitedByUserId")
            val purchasedItemCollectionUuidIndex = n_2.x(cursor, "purchasedItemCollectionUuid")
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
            // Runs even when reading a row throws, so the cursor is always closed.
            cursor.close()
            query.g()
        }
        // Keyed by id. If the local rows repeat an id, the last row wins. Matched entries are
        // removed, so what remains exists only locally.
        val localMap = localInvitations.associateBy { it.id }.toMutableMap()  // For quick lookup and removal

        for (local in newInvitations) {
            // If newInvitations repeats an id, the first occurrence removes the entry, and the
            // later one takes the insert path.
            val server = localMap[local.id]
            if (server != null) {
                // Existing invitation: update only if it changed
                localMap.remove(server.id)
                // A row is written only when it differs by equals, so unchanged invitations cost
                // no write.
                if (server != local) {
                    // Each write has its own wrapped sequence, with l() in finally so it runs even
                    // if the adapter throws.
                    database.b()
                    database.c()
                    try {
                        dao.updateAdapter.n(local)
                        database.p()
                    } finally {
                        database.l()
                    }
                }
                continue
            }
            database.b()
            database.c()
            try {
                dao.insertAdapter.p(local)
                database.p()
            } finally {
                database.l()
            }
        }

        // Remove records not in the server results.
        if (localMap.isNotEmpty()) {
            // Whatever is left was absent from newInvitations and is deleted; an empty
            // newInvitations deletes every local invitation.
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
