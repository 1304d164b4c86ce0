package nu.veldezo.event_core.data.model;

import eventfilter.EventFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A ready-made event filter shown as a card above the event list. It is passed as the
 * "filterPreset" navigation argument, so it is Serializable. Callers read its filter both as
 * getFilter() and as the property filter, which only a Java getter allows.
 */
public abstract class EventFilterPreset implements Serializable {

    public abstract EventFilter getFilter();

    /**
     * The preset cards of the event list: the default preset, then one per race state.
     */
    public static List<EventFilterPreset> all() {
        List<EventFilterPreset> presets = new ArrayList<>();
        presets.add(DefaultPreset.INSTANCE);
        for (RaceState state : RaceState.values()) {
            presets.add(new StatusPreset(state));
        }
        return presets;
    }
}
