package settings;

/**
 * SettingsFragment's Hilt injector: the fragment component (app.di2.ServiceComponent) implements
 * it. Hilt_SettingsFragment reads the bindings it needs from that component itself, so the
 * interface declares no member.
 */
public interface SettingsFragment_GeneratedInjector {
}
