/*
 * A marker interface with no methods of its own.
 */
package eventfilter;

public interface ListenerCallback {
}
