/*
 * Converts stored column text to model objects and back, using one shared Moshi instance for JSON
 * and Enum.valueOf for race states. Parse methods decode JSON text into single models, typed lists
 * or a string map. The serialize and format methods do the reverse for features, list shortcuts,
 * positions, sports and date-times, so each pair round-trips the same shape. Every method returns
 * null for null input before touching Moshi, so a null column stays null in both directions.
 * Malformed text comes out as an exception from the adapter, not as a null.
 */
package app.db.dao;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import com.squareup.moshi.internal.Util;
import java.lang.reflect.Type;

import app.overview.EventOverview;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;

import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.data.model.EventSettings;
import nu.veldezo.event_core.data.model.LastPassing;
import nu.veldezo.event_core.data.model.ListShortcut;
import nu.veldezo.event_core.data.model.ParticipantEvent;
import nu.veldezo.event_core.data.model.ParticipantProfile;
import nu.veldezo.event_core.data.model.Poi;
import nu.veldezo.event_core.data.model.Positions;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.event_core.data.model.RaceState;
import nu.veldezo.event_core.data.model.RaceStats;
import nu.veldezo.event_core.data.model.Sport;
import nu.veldezo.event_core.data.model.SportSplits;
import nu.veldezo.event_core.data.model.TimingLoop;
import nu.veldezo.event_core.global.Feature;

public final class EventTypeConverters {
    /**
     * Holds the Moshi instance that every converter asks for adapters. Adapters are looked up
     * again on each call, not kept here.
     */
    public final Moshi gson;

    /**
     * Turns the stored constant name back into a RaceState. The text must match a constant name
     * exactly, because valueOf throws IllegalArgumentException for any other string. The method is
     * static because it needs no Moshi.
     */
    public static RaceState parseRaceState(String str) {
        if (str != null) {
            return RaceState.valueOf(str);
        }
        return null;
    }

    public final EventSettings parseEventSettings(String str) throws IOException {
        if (str != null) {
            return (EventSettings) this.gson.adapter(EventSettings.class).fromJson(str);
        }
        return null;
    }

    /**
     * The parameterized List type tells Moshi to decode each array element as an Event rather than
     * as a generic map.
     */
    public final List parseEventList(String str) throws IOException {
        Type type = Types.newParameterizedType(List.class, Event.class);
        if (str != null) {
            // NO_ANNOTATIONS with a null field name asks Moshi for the plain adapter of the type,
            // with no qualifier annotations.
            return (List) this.gson.adapter(type, Util.NO_ANNOTATIONS, null).fromJson(str);
        }
        return null;
    }

    public final EventOverview parseDataWrapper(String str) throws IOException {
        if (str != null) {
            return (EventOverview) this.gson.adapter(EventOverview.class).fromJson(str);
        }
        return null;
    }

    public final List parseFeatures(String str) throws IOException {
        Type type = Types.newParameterizedType(List.class, Feature.class);
        if (str != null) {
            return (List) this.gson.adapter(type, Util.NO_ANNOTATIONS, null).fromJson(str);
        }
        return null;
    }

    /**
     * Reverses parseFeatures. It writes the list as JSON array text with the same List-of-Feature
     * type, so the stored text parses back to a list of the same shape.
     */
    public final String serializeFeatures(List list) {
        Type type = Types.newParameterizedType(List.class, Feature.class);
        if (list != null) {
            return this.gson.adapter(type, Util.NO_ANNOTATIONS, null).toJson(list);
        }
        return null;
    }

    public final LastPassing parseLastPassing(String str) throws IOException {
        if (str != null) {
            return (LastPassing) this.gson.adapter(LastPassing.class).fromJson(str);
        }
        return null;
    }

    public final String serializeListShortcuts(List list) {
        Type type = Types.newParameterizedType(List.class, ListShortcut.class);
        if (list != null) {
            return this.gson.adapter(type, Util.NO_ANNOTATIONS, null).toJson(list);
        }
        return null;
    }

    public final ParticipantEvent parseParticipantEvent(String str) throws IOException {
        if (str != null) {
            return (ParticipantEvent) this.gson.adapter(ParticipantEvent.class).fromJson(str);
        }
        return null;
    }

    public final ParticipantProfile parseParticipantProfile(String str) throws IOException {
        if (str != null) {
            return (ParticipantProfile) this.gson.adapter(ParticipantProfile.class).fromJson(str);
        }
        return null;
    }

    public final List parsePois(String str) throws IOException {
        Type type = Types.newParameterizedType(List.class, Poi.class);
        if (str != null) {
            return (List) this.gson.adapter(type, Util.NO_ANNOTATIONS, null).fromJson(str);
        }
        return null;
    }

    public final Positions parsePositions(String str) throws IOException {
        if (str != null) {
            // nullSafe makes the JSON text null decode to a null Positions instead of reaching the
            // class adapter.
            return (Positions) this.gson.adapter(Positions.class).nullSafe().fromJson(str);
        }
        return null;
    }

    /**
     * Uses the same nullSafe Positions adapter as parsePositions, so what is written here reads
     * back there.
     */
    public final String serializePositions(Positions positions) {
        if (positions != null) {
            return this.gson.adapter(Positions.class).nullSafe().toJson(positions);
        }
        return null;
    }

    public final Race parseRace(String str) throws IOException {
        if (str != null) {
            return (Race) this.gson.adapter(Race.class).fromJson(str);
        }
        return null;
    }

    public final List parseSportSplits(String str) throws IOException {
        Type type = Types.newParameterizedType(List.class, SportSplits.class);
        if (str != null) {
            return (List) this.gson.adapter(type, Util.NO_ANNOTATIONS, null).fromJson(str);
        }
        return null;
    }

    public final List parseSports(String str) throws IOException {
        Type type = Types.newParameterizedType(List.class, Sport.class);
        if (str != null) {
            return (List) this.gson.adapter(type, Util.NO_ANNOTATIONS, null).fromJson(str);
        }
        return null;
    }

    public final String serializeSports(List list) {
        Type type = Types.newParameterizedType(List.class, Sport.class);
        if (list != null) {
            return this.gson.adapter(type, Util.NO_ANNOTATIONS, null).toJson(list);
        }
        return null;
    }

    public final List parseListShortcuts(String str) throws IOException {
        Type type = Types.newParameterizedType(List.class, ListShortcut.class);
        if (str != null) {
            return (List) this.gson.adapter(type, Util.NO_ANNOTATIONS, null).fromJson(str);
        }
        return null;
    }

    /**
     * Decodes a JSON object into a String-to-String map. For example, {"a":"b"} gives a map with
     * key a and value b.
     */
    public final Map parseStringMap(String str) throws IOException {
        Type type = Types.newParameterizedType(Map.class, String.class, String.class);
        if (str != null) {
            return (Map) this.gson.adapter(type, Util.NO_ANNOTATIONS, null).fromJson(str);
        }
        return null;
    }

    public final RaceStats parseRaceStats(String str) throws IOException {
        if (str != null) {
            return (RaceStats) this.gson.adapter(RaceStats.class).fromJson(str);
        }
        return null;
    }

    public final List parseTimingLoops(String str) throws IOException {
        Type type = Types.newParameterizedType(List.class, TimingLoop.class);
        if (str != null) {
            return (List) this.gson.adapter(type, Util.NO_ANNOTATIONS, null).fromJson(str);
        }
        return null;
    }

    /**
     * Moshi has no built-in adapter for java.time types, so this relies on a ZonedDateTime adapter
     * registered on the instance. That adapter alone decides which text format is accepted, and
     * formatDateTime writes through the same adapter.
     */
    public final ZonedDateTime parseDateTime(String str) throws IOException {
        if (str != null) {
            return (ZonedDateTime) this.gson.adapter(ZonedDateTime.class).fromJson(str);
        }
        return null;
    }

    /**
     * The result is JSON text, not a bare value. If the adapter writes a JSON string, the output
     * includes its quotes, which is the form parseDateTime reads back.
     */
    public final String formatDateTime(ZonedDateTime zonedDateTime) {
        if (zonedDateTime != null) {
            return this.gson.adapter(ZonedDateTime.class).toJson(zonedDateTime);
        }
        return null;
    }

    /**
     * If the Moshi instance lacks an adapter, that shows up only when a converter first asks for
     * it, not here.
     */
    public EventTypeConverters(Moshi gson) {
        this.gson = gson;
    }
}
