package app.ui.participants;

import K0.b_2;
import androidx.compose.runtime.Composer;

import indicator.GpsStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ui.ParticipantItemKt;

import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.RaceState;

/**
 * Captures every value a row needs so that invoke can forward them unchanged to ParticipantRow.
 * The fields are final, so any changed value needs a new instance. (The restart block of the
 * participants lists' row, ui.ParticipantItem: ParticipantRow is its form for Java, and the field
 * names follow the row's own parameters by position: title the initials, elapsed and rankingStart
 * the progress and follow colours as packed longs, positionIndex the follow icon.)
 */
public final class ParticipantRowState implements Function2<Object, Object, Object> {

    public ParticipantRowState(Function0<Unit> onClick, String title, String subtitle, String raceName,
                               String startNumber, String elapsedTime, boolean isSelected,
                               float progress, long elapsed, GpsStatus gpsStatus,
                               String currentPosition, String speed, int positionIndex,
                               long rankingStart, long lastPassing, Participant participant,
                               RaceState participantRaceState, boolean isFollowed, int changed) {
        this.onClick = onClick;
        this.title = title;
        this.subtitle = subtitle;
        this.raceName = raceName;
        this.startNumber = startNumber;
        this.elapsedTime = elapsedTime;
        this.isSelected = isSelected;
        this.progress = progress;
        this.elapsed = elapsed;
        this.gpsStatus = gpsStatus;
        this.currentPosition = currentPosition;
        this.speed = speed;
        this.positionIndex = positionIndex;
        this.rankingStart = rankingStart;
        this.lastPassing = lastPassing;
        this.participant = participant;
        this.raceState = participantRaceState;
        this.isFollowed = isFollowed;
    }

    public final Function0<Unit> onClick;
    public final String title;
    public final String subtitle;
    public final String raceName;
    public final String startNumber;
    public final String elapsedTime;
    public final boolean isSelected;
    public final float progress;
    public final long elapsed;
    public final GpsStatus gpsStatus;
    public final String currentPosition;
    public final String speed;
    public final int positionIndex;
    public final long rankingStart;
    public final long lastPassing;
    public final Participant participant;
    public final RaceState raceState;
    public final boolean isFollowed;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = b_2.y(1);
        // Arguments follow the field order, with composer and flags appended last. The call's
        // result is dropped and o_2.a is returned instead.
        ParticipantItemKt.ParticipantRow(this.onClick, this.title, this.subtitle, this.raceName, this.startNumber, this.elapsedTime, this.isSelected, this.progress, this.elapsed, this.gpsStatus, this.currentPosition, this.speed, this.positionIndex, this.rankingStart, this.lastPassing, this.participant, this.raceState, this.isFollowed, composer, flags);
        return Unit.INSTANCE;
    }
}
