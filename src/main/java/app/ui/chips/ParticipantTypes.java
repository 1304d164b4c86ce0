/*
 * Builds a fixed list of the seven participant type singletons, in order from first to seventh,
 * using the Kotlin list builder.
 */
package app.ui.chips;

import nu.veldezo.event_core.data.model.FifthParticipantType;
import nu.veldezo.event_core.data.model.FirstParticipantType;
import nu.veldezo.event_core.data.model.FourthParticipantType;
import nu.veldezo.event_core.data.model.SecondParticipantType;
import nu.veldezo.event_core.data.model.SeventhParticipantType;
import nu.veldezo.event_core.data.model.SixthParticipantType;
import nu.veldezo.event_core.data.model.ThirdParticipantType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ParticipantTypes {

    public static List<Object> supportedTypes() {
        // The builder can be changed only until build is called; after that the list rejects
        // changes, and each call makes a new list.
        List<Object> list = CollectionsKt.createListBuilder();
        list.add(FirstParticipantType.INSTANCE);
        list.add(SecondParticipantType.INSTANCE);
        list.add(ThirdParticipantType.INSTANCE);
        list.add(FourthParticipantType.INSTANCE);
        list.add(FifthParticipantType.INSTANCE);
        list.add(SixthParticipantType.INSTANCE);
        list.add(SeventhParticipantType.INSTANCE);
        // Callers that rely on position find FirstParticipantType at index 0 and
        // SeventhParticipantType at index 6.
        return CollectionsKt.build(list);
    }
}
