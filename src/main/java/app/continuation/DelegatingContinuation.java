/*
 * Continuation frame that resumes negotiate on the ContentNegotiator it was built with, keeping
 * label, result and saved fields across suspensions.
 */
package app.continuation;

import app.reflect.TypeInfo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegatingContinuation extends ContinuationImpl {
  public int label;

  public Object result;

  public TypeInfo typeInfo;

  public ContentNegotiator savedNegotiator;

  public final ContentNegotiator negotiator;

  public DelegatingContinuation(ContentNegotiator contentnegotiator, ContinuationImpl continuation) {
    super(continuation);
    this.negotiator = contentnegotiator;
  }

  @Override
  public final Object invokeSuspend(Object invoke) {
    this.result = invoke;
    // flag the label so the call resumes instead of starting over
    this.label |= -2147483648;
    // The null first argument is passed as is, and negotiate reads its state from this frame.
    return negotiator.negotiate(null, this);
  }
}
