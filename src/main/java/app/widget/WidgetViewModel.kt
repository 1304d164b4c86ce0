package app.widget

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.event.EventHelper
import base.BaseViewModel
import extensions.readOnly
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import app.shareresult.ResultItem
import app.shareresult.formatResultDuration
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.receiveAsFlow
import logging.Logger2
import mapping.RepositoryMapper
import app.sync.EventRepository
import app.sync.ParticipantsRepository
import app.sync.ProfileRepository
import app.sync.RaceRepository
import app.sync.TimelineRepository
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.Race

class WidgetViewModel(
    val application: Application?,
    val profileRepository: ProfileRepository,
    val participantsRepository: ParticipantsRepository,
    val raceRepository: RaceRepository,
    eventRepository: EventRepository,
    timelineRepository: TimelineRepository,
) : BaseViewModel() {

    val eventIdInput = MutableLiveData<Long?>()
    val eventLiveData = eventIdInput.switchMap<Long?, Event?>(WidgetMapper(this, 0))

    val raceIdInput = MutableLiveData<Long?>()
    /**
     * Unlike participant and splits, this is the same MutableLiveData as raceIdInput, not a
     * read-only view.
     */
    val raceIdLiveData = raceIdInput

    val participantIdInput = MutableLiveData<Long?>()
    val participantLiveData = readOnly(participantIdInput)

    val splitsInput = MutableLiveData<Pair<Long?, Long?>>()
    val splitsLiveData = readOnly(splitsInput)

    /**
     * With a BUFFERED channel, a send suspends only when the buffer is full. receiveAsFlow hands
     * each element to a single collector.
     */
    val timelineChannel = Channel<Any?>(Channel.BUFFERED)
    val timelineFlow = timelineChannel.receiveAsFlow()

    val raceFlow = eventLiveData.switchMap<Event?, List<Race>>(WidgetMapper(this, 1))

    val eventFlow = EventHelper.currentEvent.switchMap<Event?, Event?>(RepositoryMapper(17, eventRepository))

    val widgetState = eventIdInput.switchMap<Long?, Profile?>(WidgetMapper(this, 2)).map<Profile?, Participant?>(WidgetMapper(this, 3)).asFlow()

    val timelineState = MappedFlow(timelineRepository.getTimeline().distinctUntilChanged(), 0)

    val refreshTrigger = MutableStateFlow(0)
    val refreshState = refreshTrigger.asStateFlow()

    // The share-result screen's state (ShareResultFragment and its two pages share this
    // activity-scoped view model): the shared participant's result, the event, the selected page.
    val resultId = MutableLiveData<Long>()
    val participant = resultId.switchMap<Long, Participant?> { participantsRepository.observeParticipant(it) }
    val event = eventFlow
    val selectedPage = MutableStateFlow(0)
    val selectedIndex = selectedPage.asStateFlow()
    /** True while a share is prepared: the screen's loading overlay covers it. */
    val shareAsStoryOverlay = MutableStateFlow(false)
    /** A screen overlay (a share in progress) holds the pager still. */
    val screenOverlay = MutableLiveData(false)
    /** Whether the map page's result can be shared to a story. */
    val shareWithRadarState = MutableLiveData(true)
    val snackbarEvent = MutableLiveData<String?>()
    /** The event page's result came back from its overlay (the "shareEventOverlay" fragment result). */
    val resultReceived = MutableLiveData(false)
    /** The map page's snapshot of the race, taken on its "requestKey" fragment result. */
    val shareSelfieOverlayResults = MutableLiveData<Bitmap?>()
    val gradientSlideIndex = MutableLiveData(0)
    /** The result card's items: the finish time and the places, null until the participant is loaded. */
    val resultItems = participant.asFlow().map { participant ->
        participant?.let {
            listOfNotNull(
                ResultItem("Time", it.formatElapsedTime()),
                it.current_position?.let { place -> ResultItem("Place", place.toString()) },
            )
        }
    }
    /** The card's other items: the participant's splits. */
    val otherItems = participant.asFlow().map { participant ->
        participant?.splits.orEmpty().map { ResultItem(it.split_name, formatResultDuration(it.split_time, true)) }
    }
    /** Asks the event page to take its card as an image (a share to a story). */
    val shareEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /** The event page's card as an image, in the story format, once a share event took it. */
    val storyImage = MutableLiveData<Bitmap?>()

    /**
     * Always aims for 1080x1920 and stretches without keeping the aspect ratio. A 540x960 image
     * scales by 2 on both axes; a 1080x1080 one scales by 1 across and about 1.78 down.
     */
    fun formatBitmap(original: Bitmap): Bitmap{
        val targetWidth = 1080
        val targetHeight = 1920

        // An image already at the target size is returned as is, not copied.
        if (original.width == 1080 && original.height == 1920) {
            return original
        }

        try {
            // Drawing uses an ARGB_8888 copy. Only that copy is recycled, never the caller's
            // bitmap.
            val originalBitmap = original.copy(Bitmap.Config.ARGB_8888, true)
            val scaledBitmap = Bitmap . createBitmap (targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(scaledBitmap)

            val scaleX = targetWidth.toFloat() / originalBitmap.width
            val scaleY = targetHeight.toFloat() / originalBitmap.height

            val matrix = Matrix()
            matrix.postScale(scaleX, scaleY)
            canvas.drawBitmap(originalBitmap, matrix, null)

            // Memory cleanup
            if (originalBitmap != original) {
                originalBitmap.recycle()
            }

            Logger2.log.info(
                "Formatted bitmap: original ${original.width}x${original.height} → ${scaledBitmap.width}x${scaledBitmap.height} (stretched to fill)"
            )

            return scaledBitmap
        } catch (e: Exception) {
            Logger2.log.error(e, "Error formatting bitmap to 1080x1920")
            // If drawing fails, createScaledBitmap is tried. If that also fails, the original is
            // returned, so the result may not be 1080x1920.
            return try {
                Bitmap . createScaledBitmap (original, targetWidth, targetHeight, true)
            } catch (e: Exception) {
                Logger2.log.error(e, "Fallback bitmap formatting also failed")
                original
            }
        }
    }

}
