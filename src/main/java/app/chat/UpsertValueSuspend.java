/*
 * Writes a string value under a key in one chat's metadata storage. It looks up an existing row by
 * chat id, key and the chat's userId. A found row gets the new value through the update adapter;
 * otherwise a new STRING row is inserted. Each write runs in its own Room transaction, and the
 * lookup happens before that transaction starts, so the find and the write are two separate steps.
 */
package app.chat;

import androidx.room.RoomDatabase;

import dao.ChatStorageDao;
import entity.Chat;
import entity.ChatMetadata;
import metadata.ValueType;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class UpsertValueSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatStorageService dao;
    public final Chat reference;
    public final String key;
    public final String value;

    public UpsertValueSuspend(ChatStorageService dao, Chat reference, String key, String value, Continuation completion) {
        super(2, completion);
        this.dao = dao;
        this.reference = reference;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        ChatStorageService dao = this.dao;
        Chat reference = this.reference;
        String key = this.key;
        String value = this.value;

        return new UpsertValueSuspend(dao, reference, key, value, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((UpsertValueSuspend) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure($result);

        ChatStorageService dao = this.dao;
        ChatStorageDao messageDao = dao.chatStorageDao;
        Chat chat = this.reference;
        long chatId = chat.id;
        String key = this.key;
        // The lookup uses three parts: the chat id, the key and the chat's userId.
        ChatMetadata metadata = messageDao.findStorageValue(chatId, key, chat.userId);
        String value = this.value;
        if (metadata != null) {
            // The found row is changed in place and keeps its id and stored type; only its value
            // is replaced.
            metadata.value = value;
            RoomDatabase roomDB = messageDao.database;
            roomDB.assertNotSuspendingTransaction();
            roomDB.beginTransaction();

            try {
                // The update commits only if handle returns normally; if it throws, endTransaction
                // rolls it back.
                messageDao.updateAdapter.handle(metadata);
                roomDB.setTransactionSuccessful();
            } finally {
                roomDB.endTransaction();
            }
        } else {
            ValueType type = ValueType.STRING;
            Chat chat2 = this.reference;
            long chatUid = chat2.userId;
            long chatId2 = chat2.id;

            // The new row gets id 0 and type STRING, and takes its user and chat ids from the same
            // chat reference used for the lookup.
            metadata = new ChatMetadata(0L, chatUid, chatId2, type, key, value);
            RoomDatabase roomDB2 = messageDao.database;
            roomDB2.assertNotSuspendingTransaction();
            roomDB2.beginTransaction();

            try {
                // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                // rolls the insert back.
                messageDao.insertAdapter.insert(metadata);
                roomDB2.setTransactionSuccessful();
            } finally {
                roomDB2.endTransaction();
            }
        }
        return Unit.INSTANCE;
    }
}
