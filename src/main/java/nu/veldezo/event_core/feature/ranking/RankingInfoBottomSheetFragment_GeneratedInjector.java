package nu.veldezo.event_core.feature.ranking;

/**
 * RankingInfoBottomSheetFragment's Hilt injector: the fragment component (app.di2.ServiceComponent) implements it. The
 * fragment has no injected fields, so the interface declares no member.
 */
public interface RankingInfoBottomSheetFragment_GeneratedInjector {
}
