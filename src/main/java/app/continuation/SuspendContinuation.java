/*
 * Continuation frame that re-enters the static NegotiationSupport.negotiate on each resume,
 * carrying label, result and a saved negotiator between suspensions.
 */
package app.continuation;

import app.negotiation.NegotiationSupport;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
  public Object result;

  public int label;

  public ContentNegotiator savedNegotiator;

  public SuspendContinuation(Continuation continuation) {
    super(continuation);
  }

  @Override
  public final Object invokeSuspend(Object invoke) {
    this.result = invoke;
    // flag the label so the call resumes instead of starting over
    this.label |= -2147483648;
    // Passes this frame back so negotiate can pick up the stored result and label.
    return NegotiationSupport.negotiate(null, this);
  }
}
