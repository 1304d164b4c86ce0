package nu.veldezo.event_core.feature.participants;

/**
 * FindParticipantsFragment's Hilt injector: the fragment component (app.di2.ServiceComponent) implements it. The
 * fragment has no injected fields, so the interface declares no member.
 */
public interface FindParticipantsFragment_GeneratedInjector {
}
