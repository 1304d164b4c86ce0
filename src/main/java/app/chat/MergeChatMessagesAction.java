/*
 * Merges a batch of incoming chat messages into the local store and reports the ones that were not
 * stored back to the server. For each message it resolves templates and then looks the message up
 * by UUID. A new message that passes the condition check is inserted, a new one that fails it is
 * queued as an unstored UUID, and an existing one is updated. Every message, stored or not, is
 * then dispatched as an UPDATED change together with the shared UUID list. After the loop, a
 * non-empty list is sent in one markChatMessagesAsReceived call, with the captured error callback
 * for failures.
 */
package app.chat;

import dao.ChatMessageDao;
import entity.ChatMessage;
import sync.Change;
import types.MessageSender;
import com.garnoro.close.api.facade.ChatMessageApiFacade;
import com.garnoro.close.model.transfer.AllMarkChatMessageUuids;
import com.garnoro.close.model.transfer.ChatMessageUuid;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MergeChatMessagesAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1<Throwable, Unit> $scope;
    public final List<ChatMessage> $messages;
    public final ChatMessageService this$0;

    public MergeChatMessagesAction(List<ChatMessage> messages, ChatMessageService repository, Function1<Throwable, Unit> scope, Continuation continuation) {
        super(2, continuation);
        this.$messages = messages;
        this.this$0 = repository;
        this.$scope = scope;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MergeChatMessagesAction(this.$messages, this.this$0, this.$scope, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MergeChatMessagesAction) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ArrayList<ChatMessageUuid> chatMessageUuids = new ArrayList<>();
        // Position in the batch, used to spread new timestamps. Three new non-user messages read
        // at the same clock time T get T, T+1 and T+2, so they keep their batch order even within
        // one millisecond.
        int index = 0;
        for (Object o : this.$messages) {
            int nextIndex = index + 1;
            // Guards against the counter wrapping past Integer.MAX_VALUE, so the loop throws
            // rather than use a negative index.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            ChatMessage message = (ChatMessage) o;
            ChatMessageService repository = this.this$0;
            // resolveTemplates runs before the lookup, insert or update, so the stored row
            // reflects whatever it changes on the message.
            repository.resolveTemplates(message);
            ChatMessageDao dao = repository.getChatMessageDao();
            ChatMessage existingModel = dao.findByUuid(message.getUuid());
            ImageService imageService = repository.getImageService();
            // Only a UUID with no stored row counts as new, and an existing row is updated
            // whatever the condition check would say.
            if (existingModel == null) {
                if (repository.isConditionMet(message)) {
                    // User-sent and flagged messages keep their incoming timestamp, and the others
                    // get the current time plus their batch index.
                    if (message.getOrigin() != MessageSender.USER && !message.getFlagged()) {
                        message.setTimestamp(new Date().getTime() + index);
                    }
                    imageService.preload(message.getPhoto());
                    dao.insert(message);
                } else {
                    // This message is not inserted, but it is still dispatched below and later
                    // acknowledged through this list.
                    chatMessageUuids.add(new ChatMessageUuid(message.getUuid()));
                }
            } else {
                // An unflagged update keeps the stored timestamp, so a message delivered again
                // does not move in time, while a flagged one keeps its incoming timestamp.
                if (!message.getFlagged()) {
                    message.setTimestamp(existingModel.getTimestamp());
                }
                imageService.preload(message.getPhoto());
                dao.update(message);
            }
            // Runs for every message, stored or skipped, and receives the same list that the
            // acknowledgement below sends.
            repository.dispatchByType(message, Change.ChangeKind.UPDATED, this.$scope, chatMessageUuids);
            index = nextIndex;
        }

        if (!chatMessageUuids.isEmpty()) {
            // Acknowledge the messages that were not stored
            ChatMessageService repository = this.this$0;
            // The success response is ignored, so only failures reach the caller, through the
            // captured error callback.
            Function1<Object, Unit> retrySyncCallback = response -> Unit.INSTANCE;
            AllMarkChatMessageUuids models = new AllMarkChatMessageUuids();
            models.setUpdatedChatMessageUuids(chatMessageUuids);
            ChatMessageApiFacade apiFacade = repository.getChatMessageApiFacade();
            Function1<Throwable, Unit> actionCallback = this.$scope;

            apiFacade.markChatMessagesAsReceived(models, retrySyncCallback, actionCallback);
        }
        return Unit.INSTANCE;
    }

}
