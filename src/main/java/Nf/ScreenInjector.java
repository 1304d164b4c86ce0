package Nf;

/**
 * A screen's Hilt injector (its Fragment_GeneratedInjector): the fragment component (app.di2.ServiceComponent) implements it. The Hilt base reads the bindings it needs from that component
 * itself, so the interface declares no member.
 */
public interface ScreenInjector {
}
