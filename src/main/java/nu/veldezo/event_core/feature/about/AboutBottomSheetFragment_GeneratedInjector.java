package nu.veldezo.event_core.feature.about;

/**
 * AboutBottomSheetFragment's Hilt injector: the fragment component implements it. The Hilt base
 * reads configBridge from the singleton component itself, so the interface declares no member.
 */
public interface AboutBottomSheetFragment_GeneratedInjector {
}
