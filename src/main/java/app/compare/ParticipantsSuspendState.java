/*
 * Keeps the local values of a suspended ParticipantsCollector.e call between resumptions. When a
 * value arrives, invokeSuspend stores it in result, flags label and calls e again with this
 * object, so e can pick up its saved locals and continue.
 */
package app.compare;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

import app.lambda.ParticipantsCollector;

import java.util.Collection;
import java.util.Iterator;

import nu.veldezo.event_core.data.model.Participant;

// Continuation that resumes ParticipantsCollector.e
public final class ParticipantsSuspendState extends ContinuationImpl {
    /**
     * L$0 to L$4 keep e's collector, collections, current Participant and iterator, so that a loop
     * over participants can resume part way through.
     */
    public FlowCollector L$0;
    public Collection L$1;
    public Participant L$2;
    public Collection L$3;
    public Iterator L$4;
    public final ParticipantsCollector owner;
    public Object result;
    public int label;

    public ParticipantsSuspendState(ParticipantsCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit and leaves the lower bits of label as they were, marking the call
        // to e as a resumption with this state.
        this.label |= Integer.MIN_VALUE;
        // The first argument is null because the resumed value travels in result.
        return this.owner.e(null, this);
    }
}
