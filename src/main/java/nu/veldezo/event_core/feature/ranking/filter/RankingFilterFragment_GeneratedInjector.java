package nu.veldezo.event_core.feature.ranking.filter;

/**
 * RankingFilterFragment's Hilt injector: the fragment component (app.di2.ServiceComponent) implements it. The
 * fragment has no injected fields, so the interface declares no member.
 */
public interface RankingFilterFragment_GeneratedInjector {
}
