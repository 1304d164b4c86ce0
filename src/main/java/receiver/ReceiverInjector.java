package receiver;

/**
 * A service's or receiver's Hilt injector (its _GeneratedInjector): the service component (app.di2.RepositoryComponent) implements it. The Hilt base reads the bindings it needs from that component
 * itself, so the interface declares no member.
 */
public interface ReceiverInjector {
}
