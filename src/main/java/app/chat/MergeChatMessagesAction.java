package app.chat;

import app.chat2.ChatActionCallback;
import app.db.ChatMessageDao2;
import app.message.MessageSender;
import app.model.ChatMessage;
import app.sync.ChangeSet;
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
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that saves each incoming message locally, then tells the server which messages it
 * did not store.
 */
public final class MergeChatMessagesAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatActionCallback $scope;
    public final List<ChatMessage> $messages;
    public final ChatMessageRepository this$0;

    public MergeChatMessagesAction(List<ChatMessage> messages, ChatMessageRepository repository, ChatActionCallback scope, Continuation continuation) {
        super(2, continuation);
        this.$messages = messages;
        this.this$0 = repository;
        this.$scope = scope;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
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
        List<ChatMessageUuid> chatMessageUuids = new ArrayList<>();
        int index = 0;
        for (Object o : this.$messages) {
            int nextIndex = index + 1;
            // The counter has wrapped past Integer.MAX_VALUE; the loop throws rather than hand out
            // negative positions.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            ChatMessage message = (ChatMessage) o;
            ChatMessageRepository repository = this.this$0;
            ChatMessageRepository.resolveTemplates(repository, message);
            ChatMessageDao2 dao = repository.chatMessageDao;
            ChatMessage existingModel = dao.findByUuid(message.uuid);
            ImageService imageService = repository.imageService;
            if (existingModel == null) {
                if (ChatMessageRepository.isConditionMet(repository, message)) {
                    if (message.sender != MessageSender.APP_USER && !message.flagged) {
                        // Adding the index keeps the batch in input order: three messages merged
                        // at 1000 ms get orders 1000, 1001 and 1002.
                        message.order = new Date().getTime() + index;
                    }
                    imageService.preload(message.photo);
                    dao.insert(message);
                } else {
                    // A new message that fails the condition is never inserted; only its uuid is
                    // kept for the acknowledgment below.
                    chatMessageUuids.add(new ChatMessageUuid(message.uuid));
                }
            } else {
                // An update keeps the stored order, so an edited message does not move, unless it
                // is flagged.
                if (!message.flagged) {
                    message.order = existingModel.order;
                }
                imageService.preload(message.photo);
                dao.update(message);
            }
            // This runs for every message, stored or skipped, and receives the shared uuid list
            // before the acknowledgment is sent.
            ChatMessageRepository.dispatchByType(repository, message, ChangeSet.ChangeType.UPDATED, this.$scope, chatMessageUuids);
            index = nextIndex;
        }

        // No request is made when every message was stored.
        if (!chatMessageUuids.isEmpty()) {
            // Acknowledge the messages that were not stored
            ChatMessageRepository repository = this.this$0;
            MarkReceivedCallback retrySyncCallback = MarkReceivedCallback.INSTANCE;
            AllMarkChatMessageUuids models = new AllMarkChatMessageUuids();
            models.setUpdatedChatMessageUuids(chatMessageUuids);
            ChatMessageApiFacade apiFacade = repository.chatMessageApiFacade;
            ChatActionCallback actionCallback = this.$scope;

            apiFacade.markChatMessagesAsReceived(models, retrySyncCallback, actionCallback);
        }
        return Unit.INSTANCE;
    }

}
