/*
 * Stores a purchased item collection response and links it to a chat message key. An equal stored
 * copy is left untouched. A new collection is inserted and a changed one updated, and in both
 * cases every item's image is ensured first and the service's change handlers run after. The link
 * table is then queried for the pair of key and collection uuid, and a link is inserted only when
 * that query returns no row. Each database write runs in its own transaction, so the collection
 * write and the link insert do not commit together.
 */
package app.chat;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import dao.PurchasedItemCollectionDao;
import entity.ChatMessageCollectionLink;
import entity.PurchasedItemCollection;
import model.PurchasedCollectionResponse;
import relation.PurchasedItemFull;

import java.util.Iterator;
import java.util.TreeMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MergeCollectionSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PurchasedItemCollectionService store;
    public final PurchasedCollectionResponse collection;
    /**
     * The chat message uuid used as the link's first column; when it is null it is bound as SQL
     * NULL.
     */
    public final String key;

    public MergeCollectionSuspend(PurchasedItemCollectionService store, PurchasedCollectionResponse collection, String key, Continuation completion) {
        super(2, completion);
        this.store = store;
        this.collection = collection;
        this.key = key;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        PurchasedItemCollectionService store = this.store;
        PurchasedCollectionResponse collection = this.collection;
        String key = this.key;

        return new MergeCollectionSuspend(store, collection, key, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((MergeCollectionSuspend) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure($result);

        PurchasedItemCollectionService store = this.store;
        // This call has no effect beyond throwing a NullPointerException when store is null.
        store.getClass();
        ChatMessageCollectionLink existingLink = null;

        PurchasedItemCollection collection = this.collection.getCollection();
        PurchasedItemCollectionDao dao = store.collectionDao;
        String uuid = collection.uuid;
        // The stored response is compared to the incoming one with equals to decide between
        // update, insert or no write.
        PurchasedCollectionResponse existing = dao.findByUuid(uuid);
        RoomDatabase roomDB = dao.database;
        ImageService imageService = store.imageService;
        if (existing != null) {
            // Only a changed collection is written again
            if (!existing.equals(this.collection)) {
                // Images are ensured for every item before the collection row is written.
                Iterator iterator = this.collection.items.iterator();
                while (iterator.hasNext()) {
                    imageService.ensureImage(((PurchasedItemFull) iterator.next()).getItem().imageId);
                }
                // setTransactionSuccessful runs only if updateCollection returns normally; if it
                // throws, endTransaction rolls the update back.
                roomDB.beginTransaction();

                try {
                    dao.updateCollection(this.collection);
                    roomDB.setTransactionSuccessful();
                } finally {
                    roomDB.endTransaction();
                }

                // handleRemoved gets the old stored state before handleAdded gets the new one.
                store.handleRemoved(existing);
                store.handleAdded(this.collection);
            }
        } else {
            Iterator iterator = this.collection.items.iterator();
            while (iterator.hasNext()) {
                imageService.ensureImage(((PurchasedItemFull) iterator.next()).getItem().imageId);
            }
            roomDB.beginTransaction();

            try {
                dao.insertCollection(this.collection);
                roomDB.setTransactionSuccessful();
            } finally {
                roomDB.endTransaction();
            }
            store.handleAdded(this.collection);
        }

        // Throws a NullPointerException if dao is null; it has no other effect.
        dao.getClass();

        TreeMap treeMap = RoomSQLiteQuery.queryPool;
        // The query has two placeholders: the message key at index 1 and the collection uuid at
        // index 2.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM chat_message_x_purchased_item_collection WHERE chatMessageUuid = ? AND purchasedItemCollectionUuid = ?", 2);
        String key = this.key;

        // In SQLite, a comparison with NULL using = is never true, so a null key never matches a
        // row and a new link is inserted on every run.
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }

        if (uuid == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, uuid);
        }

        roomDB = dao.database;
        // Room throws here if this code is called inside a suspending transaction; the read below
        // then runs in a plain transaction.
        roomDB.assertNotSuspendingTransaction();
        roomDB.beginTransaction();

        try {
            Cursor cursor = DBUtil.query(roomDB, statement, false);
            try {
                int linkIdx = CursorUtil.getColumnIndexOrThrow(cursor, "chatMessageUuid");
                int collectionIdx = CursorUtil.getColumnIndexOrThrow(cursor, "purchasedItemCollectionUuid");

                // Only the first matching row is read; any further rows are ignored.
                if (cursor.moveToFirst()) {
                    String chatMessageUuid;
                    if (cursor.isNull(linkIdx)) {
                        chatMessageUuid = null;
                    } else {
                        chatMessageUuid = cursor.getString(linkIdx);
                    }

                    String collectionUuid;
                    if (cursor.isNull(collectionIdx)) {
                        collectionUuid = null;
                    } else {
                        collectionUuid = cursor.getString(collectionIdx);
                    }

                    existingLink = new ChatMessageCollectionLink(chatMessageUuid, collectionUuid);
                }

                roomDB.setTransactionSuccessful();
            } finally {
                // The cursor is closed and the statement released back to the query pool even when
                // reading fails, and both happen before the transaction ends.
                cursor.close();
                statement.release();
            }
        } finally {
            roomDB.endTransaction();
        }

        // Link the message to the collection when no link exists yet
        if (existingLink == null) {
            // The link is built from the same key and uuid pair that the query looked for.
            ChatMessageCollectionLink purchasedCollection = new ChatMessageCollectionLink(key, uuid);
            roomDB = dao.database;
            roomDB.assertNotSuspendingTransaction();
            roomDB.beginTransaction();

            try {
                dao.linkInsertAdapter.insert(purchasedCollection);
                roomDB.setTransactionSuccessful();
            } finally {
                roomDB.endTransaction();
            }

        }
        return Unit.INSTANCE;
    }
}
