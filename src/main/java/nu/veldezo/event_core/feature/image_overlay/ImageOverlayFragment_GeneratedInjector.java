package nu.veldezo.event_core.feature.image_overlay;

/**
 * ImageOverlayFragment's Hilt injector: the fragment component (app.di2.ServiceComponent) implements it. The
 * fragment has no injected fields, so the interface declares no member.
 */
public interface ImageOverlayFragment_GeneratedInjector {
}
