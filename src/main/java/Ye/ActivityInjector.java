package Ye;

/**
 * An activity's Hilt injector (its Activity_GeneratedInjector): the activity component (app.di2.AppComponent) implements it. The Hilt base reads the bindings it needs from that component
 * itself, so the interface declares no member.
 */
public interface ActivityInjector {
}
