/*
 * Turns each incoming collection of participants into a new list of looked-up copies and emits
 * that list once downstream. emit hands straight to e, and e keeps its loop position in a
 * ParticipantsSuspendState whenever it suspends. Label 0 starts a fresh pass, label 1 resumes
 * after a lookup, and label 2 resumes after the downstream emit. Each lookup finishes before the
 * next one begins, so the output keeps the input order.
 */
package app.lambda;

import app.compare.ParticipantsSuspendState;
import app.database.ParticipantDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;

import nu.veldezo.event_core.data.model.Participant;

/**
 * Collects lists of participants and hands each on to the downstream collector with every
 * participant replaced by its stored copy (ParticipantDao.findById); one that is not stored stays
 * as it came. e is emit as a state machine: ParticipantsSuspendState keeps its locals while a
 * lookup is suspended and re-enters e when it resumes.
 */
public final class ParticipantsCollector implements FlowCollector<Collection<Participant>> {
    private final FlowCollector<Object> downstream;
    private final ParticipantDao participantDao;

    public ParticipantsCollector(FlowCollector<Object> downstream, ParticipantDao participantDao) {
        this.downstream = downstream;
        this.participantDao = participantDao;
    }

    @Override
    public Object emit(Collection<Participant> value, Continuation<? super Unit> continuation) {
        return e(value, continuation);
    }

    public final Object e(Object value, Continuation continuation) {
        ParticipantsSuspendState state;
        // A set sign bit in label marks a state that is being resumed, and it is removed so the
        // switch sees the real label. Any other continuation is wrapped in a fresh state.
        if (continuation instanceof ParticipantsSuspendState
                && (((ParticipantsSuspendState) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (ParticipantsSuspendState) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new ParticipantsSuspendState(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        FlowCollector collector;
        Collection destination;
        Iterator iterator;
        switch (state.label) {
            case 0: {
                ResultKt.throwOnFailure(state.result);
                Collection participants = (Collection) value;
                collector = downstream;
                // Sized to the input, so three participants give a list of capacity 3. An empty
                // input skips the loop and emits an empty list.
                destination = new ArrayList(participants.size());
                iterator = participants.iterator();
                break;
            }
            case 1: {
                ResultKt.throwOnFailure(state.result);
                collector = state.L$0;
                destination = state.L$1;
                Participant participant = state.L$2;
                iterator = state.L$4;
                Object stored = state.result;
                // On resuming, the lookup's result goes into the list saved in L$3. If the DAO
                // returned null, the saved participant goes in instead.
                state.L$3.add(stored != null ? stored : participant);
                break;
            }
            case 2:
                ResultKt.throwOnFailure(state.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        while (iterator.hasNext()) {
            Participant participant = (Participant) iterator.next();
            // Every local is saved before each lookup, because findById may suspend and only the
            // state survives until it resumes.
            state.L$0 = collector;
            state.L$1 = destination;
            state.L$2 = participant;
            state.L$3 = destination;
            state.L$4 = iterator;
            state.label = 1;
            Object stored = participantDao.findById(participant.getId(), state);
            if (stored == suspended) {
                return suspended;
            }
            destination.add(stored != null ? stored : participant);
        }
        // The saved references are cleared before the final emit. Label 2 means a resume after it
        // only checks the result and returns.
        state.L$0 = null;
        state.L$1 = null;
        state.L$2 = null;
        state.L$3 = null;
        state.L$4 = null;
        state.label = 2;
        // Downstream gets a copy of destination, not the list that was built.
        if (collector.emit(new ArrayList(destination), state) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
