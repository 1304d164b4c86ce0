/*
 * Drives a live-tracking map. Each participant gets one bubble marker and one translucent track
 * polyline, and each marker is animated along a shared route path between timing loops. The camera
 * follows the selected participant in one of several view modes. attach supplies the map, path and
 * loops; buildPassingState turns a LivePassing into a PassingAnimationState, creating or replacing
 * the runner's marker and polyline, and animateMarker plays that state with an ObjectAnimator.
 * followPosition rate-limits camera steps and smooths their bearing, changeViewMode and
 * selectParticipant restart that smoothing, and reset detaches the map and cancels the stored
 * animators, tail jobs and handler callbacks.
 */
package tracking

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.util.Property
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.callback.CameraTask
import kotlinx.coroutines.Job as TailJob
import app.databinding.ButtonBinding
import app.dispatch.DispatchRunnable
import app.graphics.ColorTools
import com.google.android.gms.maps.model.BitmapDescriptorFactory as BitmapDescriptors
import com.google.android.gms.maps.CameraUpdate as CameraMove
import com.google.maps.android.ui.IconGenerator as MarkerBubble
import com.google.android.gms.maps.GoogleMap as TrackMap
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.SphericalUtil
import theme.ThemeColors.primaryColor
import theme.ThemeColors.primaryColorStateList
import app.ui.chips.GpsStatusOk
import app.ui.chips.SegmentPosition
import datetime.currentUtcTime
import datetime.toEpochMillis
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.mylaps.eventapp.kennedymarssomeren.R
import dialogs.MarkerIconFactory
import kotlin.NoWhenBranchMatchedException
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.data.model.TimingLoopType
import nu.veldezo.event_core.feature.tracking.MapViewMode
import nu.veldezo.event_core.util.LocationUtils

class MapController {
    /**
     * Only animateCamera sets this to true, and nothing in this class sets it back to false. While
     * it is true, animateCamera drops every request. The map reports each gated move's finish or
     * cancel to cameraTask.
     */
    var cameraMoving = false
    /**
     * Starting bearing for helicopterTask; the ordinal-2 branch of changeViewMode picks it at
     * random in [0, 360).
     */
    var helicopterBearing = 0f
    var helicopterTask: DispatchRunnable? = null
    var lastUpdateTime = 0L
    /**
     * While true, followPosition moves no camera and posts no follow-up task.
     */
    var cameraLocked = false
    var map: TrackMap? = null
    var selectedId: Long? = null
    /**
     * Time of the last camera step that followPosition accepted; steps within updateIntervalMs of
     * it are skipped.
     */
    var lastCameraUpdate = 0L
    /**
     * Smoothed camera bearing carried from one followPosition call to the next.
     */
    var currentBearing = 0f
    /**
     * When false, the next follow step snaps currentBearing to the raw bearing instead of turning
     * from a value left over from another runner or mode. reset, changeViewMode and
     * selectParticipant clear it.
     */
    var bearingInitialized = false
    /**
     * Android resolves Marker's getPosition/setPosition from the name "position". ObjectAnimator
     * writes each interpolated LatLng through it, which moves the marker on the map.
     */
    val positionProperty: Property<Marker, LatLng> = Property.of(
        Marker::class.java,
        LatLng::class.java,
        "position"
    )
    val positionEvaluator = LatLngEvaluator()
    /**
     * Keyed by participant id; these jobs are cancelled and dropped only in reset.
     */
    val tails = LinkedHashMap<Long, TailJob>()
    /**
     * One marker per participant id. buildPassingState replaces the entry, and reset removes all
     * of them from the map.
     */
    val markers = LinkedHashMap<Long, Marker>()
    val polylines = LinkedHashMap<Long, Polyline>()
    val path = ArrayList<LatLng>()
    val loops = ArrayList<TimingLoop>()
    /**
     * The current marker animator per participant, kept so the next animateMarker call or reset
     * can cancel it.
     */
    val animators = LinkedHashMap<Long, ValueAnimator?>()
    /**
     * Runs the ControllerTask that followPosition posts; reset removes everything queued on it.
     */
    val updateHandler = Handler(Looper.getMainLooper())
    val updateIntervalMs = 100L // minimum time between camera updates (ms)
    /**
     * Largest turn, in degrees, that smoothBearing allows in one camera step.
     */
    val maxBearingDelta = 8f
    val helicopterZoom = 18.5f
    /**
     * Distance in metres from the marker to the camera target in the ordinal-1 view.
     */
    val helicopterOffset = 75.0
    val defaultTilt = 55f
    val defaultZoom = 17f
    val orbitRadius = 40.0
    val orbitDurationMs = 75000L
    val frameIntervalMs = 33L
    val followZoom = 18f
    val followTilt = 80f
    /**
     * animateMarker calls this when a runner's segment reaches the next timing loop's index, or
     * wraps back past it.
     */
    var onLoopReached: () -> Unit = {}

    /** A participant's marker tapped (the tracking map selects it). */
    var onMarkerClick: (Long) -> Unit = {}
    var viewMode: MapViewMode = MapViewMode.TOP_DOWN
    /**
     * Posts helicopterTask; reset and changeViewMode remove that task from it.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Passed to the map as the animation callback in animateCamera, so it is told when each gated
     * camera move finishes or is cancelled.
     */
    val cameraTask = CameraTask(13, this)
    /**
     * Nothing is posted to it here; reset clears whatever it holds.
     */
    val timeoutHandler = Handler(Looper.getMainLooper())

    private val selectedParticipantState = MutableStateFlow<Long?>(null)

    /** The participant selected on this map through setSelected, or null when none is. */
    val selectedParticipant: StateFlow<Long?> = selectedParticipantState.asStateFlow()

    /** Selects the participant's marker and track (null clears it) and publishes the selection. */
    fun setSelected(participantId: Long?) {
        // StateFlow does not re-emit a value equal to its current one, so selecting the same id
        // twice publishes it once.
        selectParticipant(participantId)
        selectedParticipantState.value = participantId
    }

    // The JVM name keeps it apart from viewMode's setter, which only assigns the field.
    @JvmName("selectViewMode")
    fun setViewMode(mode: MapViewMode) = changeViewMode(mode)

    /**
     * At most one camera animation started here is in flight; later requests are dropped, not
     * queued. The fit-to-path move in changeViewMode calls the map directly and is not gated.
     */
    fun animateCamera(update: CameraMove, duration: Int) {
        if (!cameraMoving) {
            cameraMoving = true
            map?.animateCamera(update, duration, cameraTask)
        }
    }

    fun animateMarker(state: PassingAnimationState) {
        val passing = state.passing
        val participant = passing.participant
        // loops must not be empty, because last() throws NoSuchElementException. Calling this
        // after reset and before attach therefore fails. If the last loop has no pathIndex, the
        // end of the path is the limit.
        val maxPathIndex = loops.last().pathIndex ?: path.lastIndex
        val runnerId = participant.id

        // Listeners are stripped before cancel, so the old animator's cancel and end callbacks
        // never run against the state that replaces it.
        val previousAnimator = animators[runnerId]
        previousAnimator?.removeAllUpdateListeners()
        previousAnimator?.removeAllListeners()
        previousAnimator?.cancel()

        val index = state.index
        val isWrapping = state.isWrapping
        // Example: the next loop is at index 40 and the runner is at index 40, so onLoopReached
        // fires. The FINISH test is made on the loop of the passing itself, not on state.loop.
        if (!isWrapping) {
            val nextLoopIndex = state.loop?.pathIndex ?: Int.MAX_VALUE
            if (index >= nextLoopIndex) {
                if (passing.loop.type != TimingLoopType.FINISH) {
                    onLoopReached()
                }
            }
        } else {
            onLoopReached()
        }

        val to = state.to
        val from = state.from
        val marker = state.marker
        // The normal case: a timed move along one path step. Wrapping states, and states at or
        // past the last loop's index, take the fallback below.
        if (!isWrapping && index < maxPathIndex) {
            // The track is rebuilt around the current index: the points behind it, then the points
            // ahead of it.
            state.polyline?.let {
                val backward = MarkerIconFactory.pointsInDirection(
                    index,
                    path,
                    LocationUtils.Direction.BACKWARD
                )
                val forward = MarkerIconFactory.pointsInDirection(
                    index,
                    path,
                    LocationUtils.Direction.FORWARD
                )
                it.points = ArrayList<LatLng>().apply {
                    addAll(backward)
                    addAll(forward)
                }
            }
            val animator =
                ObjectAnimator.ofObject(marker, positionProperty, positionEvaluator, from, to).apply {
                    interpolator = LinearInterpolator()
                    duration = state.duration.toLong()
                    // Starts partway through. With fraction 0.25 and duration 3000 ms, the marker
                    // jumps a quarter of the way from from to to and takes the remaining 2250 ms.
                    setCurrentFraction(state.fraction)
                    addUpdateListener(MarkerAnimationUpdateListener(this@MapController, runnerId, state, 0))
                    addListener(MarkerAnimationListener(this@MapController, state))
                }
            animators[runnerId] = animator
            animator.start()
            return
        }

        // Fallback: a fixed one-second move with listener flag 1 and no end listener. This
        // animator is not stored in animators.
        ObjectAnimator.ofObject(marker, positionProperty, positionEvaluator, from, to).apply {
            interpolator = LinearInterpolator()
            duration = 1000L
            addUpdateListener(MarkerAnimationUpdateListener(this@MapController, runnerId, state, 1))
        }.start()
    }

    /**
     * Works out where the runner should be now from the time, pause and speed of its last passing.
     * It then builds a fresh marker and polyline at that point and returns the step to animate.
     */
    fun buildPassingState(
            context: Context,
            passing: LivePassing
    ): PassingAnimationState {
        val last = loops.lastOrNull()
        val maxPathIndex = last?.pathIndex ?: path.lastIndex

        val loop = passing.loop
        val speed = passing.speed
        // A finish passing parks the runner at the last path point with fraction 0.
        val segment: SegmentPosition = if (loop.type == TimingLoopType.FINISH) {
            SegmentPosition(0f, path.lastIndex)
        } else {
            // Example: 30 000 ms since the passing, minus a 10 000 ms pause, is 20 s; at speed 4
            // that gives 80 m. The max() keeps the result at 0 if the pause exceeds the elapsed
            // time.
            val elapsed = currentUtcTime().toEpochMillis() - passing.time.toEpochMillis()
            val pauseMillis = passing.pauseDuration?.toMillis() ?: 0L
            val totalDistance = max(0L, elapsed - pauseMillis) / 1000.0 * speed
            // The distance is measured along the path starting at the passed loop's index, or at 0
            // if that loop has none.
            MarkerIconFactory.getCurrentSegment(
                totalDistance,
                loop.pathIndex ?: 0,
                path
            )
        }

        // Clamped so the runner is never placed past the last loop. Example: segment index 130
        // with a maximum of 120 gives 120.
        val currentIndex = min(segment.index, maxPathIndex)
        val nextLoop = findNextTimingLoop(loops, passing)
        var index = nextLoop?.pathIndex ?: Int.MAX_VALUE

        // Past the next loop's index on a wrapping loop the segment starts at that loop
        val isWrappingToStart = currentIndex > index && nextLoop != null && nextLoop.wrapsAround
        if (!isWrappingToStart) {
            index = currentIndex
        }
        // At maxPathIndex the target equals the start, so from and to are the same point and the
        // distance is 0.
        val targetIndex = min(index + 1, maxPathIndex)
        val from = path[index]
        val to = path[targetIndex]
        // Angular distance times the Earth's radius gives metres; speed is in metres per second
        val duration = 1000.0 * (SphericalUtil.computeDistanceBetween(from, to) / speed)

        val participant = passing.participant

        val previousMarker = markers[participant.id]
        // The previous marker's z-index is kept, so a selected runner at Float.MAX_VALUE stays on
        // top after its marker is rebuilt. New runners start at 700, or on top when selected.
        val floatZIndex = previousMarker?.zIndex
            ?: if (selectedId == participant.id) Float.MAX_VALUE else 700f
        val currentMap = map
        // Without an attached map no marker is made, and the returned state carries a null marker.
        val marker = if (currentMap != null) {
            val options = MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(from)
                .zIndex(floatZIndex)
            // The bubble has no background of its own. The inflated button layout, showing the
            // initials on a primary-tinted label, is rendered into a bitmap and becomes the icon.
            val bubble = MarkerBubble(context)
            bubble.setBackground(null)
            val binding = ButtonBinding.inflate(LayoutInflater.from(context))
            val initials = participant.initials
            val label = binding.label as TextView
            label.text = initials
            label.backgroundTintList = primaryColorStateList()
            // The icon tint is set only for GpsStatusOk; the elapsed minutes come from
            // computeProgress. Example: 15 gives the status colour, 20 gives gps_outdated, and 60
            // or more gives gps_disabled.
            if (participant.statusIndicator is GpsStatusOk) {
                val minutes = Participant.computeProgress(participant).elapsedTimeInSeconds / 60
                (binding.icon as ImageView).imageTintList =
                    when {
                        minutes <= 15 -> context.getColor(participant.statusIndicator.colorRes)
                        minutes < 60 -> context.getColor(R.color.gps_outdated)
                        else -> context.getColor(R.color.gps_disabled)
                    }.let(ColorStateList::valueOf)
            }
            bubble.setContentView(binding.root as FrameLayout)
            options.icon(BitmapDescriptors.fromBitmap(bubble.makeIcon()))
            currentMap.addMarker(options)
        } else {
            null
        }
        marker?.tag = participant

        // The old marker is removed only after the new one has been added.
        previousMarker?.remove()
        marker?.let { markers[participant.id] = it }

        // An existing track keeps its visibility. A new track is shown only if this participant is
        // the selected one.
        val wasVisible = polylines[participant.id]?.isVisible ?: (selectedId == participant.id)
        // Starts as the single from–to segment, and animateMarker replaces its points. Its z-index
        // of 500 keeps it under the markers at 700.
        val polyline = map?.addPolyline(PolylineOptions().apply {
            add(from, to)
            zIndex(500f)
            color(ColorTools.withAlpha(primaryColor(), 100))
            startCap(RoundCap())
            endCap(RoundCap())
            width(50f)
            visible(wasVisible)
        })
        polyline?.tag = participant

        polylines[participant.id]?.remove()
        polyline?.let { polylines[participant.id] = it }

        val lastPassingTime = currentUtcTime().toEpochMillis()

        val fraction = segment.fraction

        return PassingAnimationState(
            marker,
            polyline,
            passing,
            currentIndex,
            targetIndex,
            fraction,
            nextLoop,
            from,
            to,
            lastPassingTime,
            duration,
            isWrappingToStart
        )
    }

    /**
     * Scans every vertex for the nearest one, keeping the first on ties. It returns the bearing
     * from that vertex to the next one. At the last vertex it uses the previous one, so the
     * bearing there points back along the path. Returns null for fewer than two points.
     */
    fun pathBearingAt(position: LatLng): Float? {
        if (path.size >= 2) {
            var minDistance = Double.MAX_VALUE
            var nearestIndex = -1
            path.forEachIndexed { index, point ->
                val distance = SphericalUtil.computeDistanceBetween(position, point)
                if (distance < minDistance) {
                    nearestIndex = index
                    minDistance = distance
                }
            }
            if (nearestIndex != -1) {
                val otherIndex = if (nearestIndex >= path.size - 1) {
                    nearestIndex - 1
                } else {
                    nearestIndex + 1
                }
                if (otherIndex >= 0 && otherIndex < path.size) {
                    return bearingBetween(path[nearestIndex], path[otherIndex])
                }
            }
        }
        return null
    }

    // Turns from current towards target by at most maxBearingDelta degrees
    fun smoothBearing(current: Float, target: Float): Float {
        val normalizedTarget = normalizeBearing(target)
        val normalizedCurrent = normalizeBearing(current)
        // Example: current 350, target 10 gives delta −340, wrapped to 20, clamped to 8, so the
        // result is 358. Current 10, target 350 gives 340, which becomes −20 and then −8, so the
        // result is 2.
        var delta = normalizedTarget - normalizedCurrent
        if (delta > 180f) {
            delta -= 360f
        }
        val wrappedDelta = if (delta < -180f) delta + 360 else delta
        val limit = maxBearingDelta
        return normalizeBearing(wrappedDelta.coerceIn(-limit, limit) + normalizedCurrent)
    }

    /**
     * After this call, buildPassingState makes no markers or tracks and animateMarker throws on
     * the empty loops until attach runs again.
     */
    fun reset() {
        map = null
        path.clear()
        loops.clear()
        bearingInitialized = false
        // Pending timeouts, follow-up tasks and the orbit task are removed so nothing touches the
        // map after it is detached.
        timeoutHandler.removeCallbacksAndMessages(null)
        updateHandler.removeCallbacksAndMessages(null)
        helicopterTask?.let {
            mainHandler.removeCallbacks(it)
            helicopterTask = null
        }
        // Listeners are stripped before cancel, as in animateMarker, so no end callbacks fire
        // during teardown.
        for (animator in animators.values) {
            animator?.removeAllUpdateListeners()
            animator?.removeAllListeners()
            animator?.cancel()
        }
        animators.clear()
        for (tail in tails.values) {
            tail.cancel(null)
        }
        tails.clear()
        for (marker in markers.values) {
            marker.remove()
        }
        markers.clear()
        for (polyline in polylines.values) {
            polyline.remove()
        }
        polylines.clear()
    }

    /**
     * Null when the participant has no marker yet.
     */
    fun markerPosition(id: Long): LatLng? = markers[id]?.position

    /**
     * Switches the view mode and, if a map is attached, moves the camera once to suit the new
     * mode.
     */
    fun changeViewMode(mode: MapViewMode) {
        val previousMode = viewMode
        viewMode = mode
        // The next follow step starts from the raw bearing rather than from the previous mode's
        // value.
        bearingInitialized = false
        if (previousMode == MapViewMode.HELICOPTER && mode != MapViewMode.HELICOPTER) {
            helicopterTask?.let {
                mainHandler.removeCallbacks(it)
                helicopterTask = null
            }
        }
        // Setting the current mode again only resets the smoothing; the camera does not move.
        if (map != null && previousMode != mode) {
            when (mode.ordinal) {
                // Ordinal 3 fits the whole path on screen with 100 px padding over 500 ms.
                3 -> {
                    if (path.isNotEmpty() && map != null) {
                        val bounds = if (path.isEmpty()) {
                            null
                        } else {
                            LatLngBounds.Builder().apply {
                                for (point in path) {
                                    include(point)
                                }
                            }.build()
                        }
                        if (bounds != null) {
                            map?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100), 500, null)
                        }
                    }
                }
                // Ordinal 0 puts the camera on the selected marker, looking along the path; the
                // bearing is 0 (north) if the path has fewer than two points. With no selection or
                // no marker, no move is made.
                0 -> {
                    val id = selectedId
                    if (id != null) {
                        val position = markerPosition(id)
                        if (position != null) {
                            val bearing = pathBearingAt(position) ?: 0f
                            animateCamera(
                                CameraUpdateFactory.newCameraPosition(
                                    CameraPosition(position, followZoom, followTilt, bearing)
                                ),
                                1000
                            )
                            return
                        }
                    }
                }
                // Ordinal 1 targets a point helicopterOffset metres ahead and faces back towards
                // the runner. Example: a bearing of 90 places the target 75 m east, faced at 270.
                1 -> {
                    val id = selectedId
                    if (id != null) {
                        val position = markerPosition(id)
                        if (position != null) {
                            val bearing = pathBearingAt(position) ?: 0f
                            val reversedBearing = normalizeBearing(180f + bearing)
                            val target = SphericalUtil.computeOffset(position, helicopterOffset, bearing.toDouble())
                            animateCamera(
                                CameraUpdateFactory.newCameraPosition(
                                    CameraPosition(target, helicopterZoom, followTilt, reversedBearing)
                                ),
                                1000
                            )
                            return
                        }
                    }
                }
                // Ordinal 2 removes any earlier task first, so only one helicopterTask is posted
                // at a time.
                2 -> {
                    val id = selectedId
                    if (id != null && markerPosition(id) != null) {
                        helicopterTask?.let {
                            mainHandler.removeCallbacks(it)
                            helicopterTask = null
                        }
                        helicopterBearing = (Math.random() * 360).toFloat()
                        val task = DispatchRunnable(24, this)
                        helicopterTask = task
                        mainHandler.post(task)
                        return
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Moves the "selected" look from the previous id to the new one: z-index Float.MAX_VALUE and a
     * visible track, against 700 and a hidden track for the rest. Null clears it. Re-selecting the
     * same id demotes it and then promotes it again, so its look is unchanged.
     */
    fun selectParticipant(
        participantId: Long?
    ) {
        this.selectedId?.let { markers[it]?.zIndex = 700f }
        this.selectedId?.let { polylines[it]?.isVisible = false }

        participantId?.let { markers[it]?.zIndex = Float.MAX_VALUE }
        participantId?.let { polylines[it]?.isVisible = true }

        this.selectedId = participantId
        bearingInitialized = false
    }

    fun attach(map: TrackMap, path: List<LatLng>, loops: List<TimingLoop>) {
        // The lists are copied into this controller's own lists. Existing markers, tracks and
        // animators are left as they are.
        this.map = map
        this.path.clear()
        this.path.addAll(path)
        this.loops.clear()
        this.loops.addAll(loops)
    }

    /**
     * Moves the camera with a runner that is at position and travelling from from towards to.
     */
    fun followPosition(position: LatLng, from: LatLng, to: LatLng) {
        val now = System.currentTimeMillis()
        val locked = cameraLocked
        // The step proceeds only when cameraLocked is false.
        if ((!locked || now - lastUpdateTime >= 10000L) && !locked && !locked) {
            val elapsed = now - lastCameraUpdate
            val interval = updateIntervalMs
            // Example: with steps at 0, 50 and 120 ms, only the steps at 0 and 120 ms pass.
            if (elapsed > interval) {
                lastCameraUpdate = now
                if (map != null) {
                    when (viewMode.ordinal) {
                        3 -> Unit
                        0 -> {
                            // Ordinal 0 faces the smoothed travel bearing and targets a point 5 m
                            // ahead of the runner.
                            val bearing = bearingBetween(from, to)
                            if (!bearingInitialized) {
                                currentBearing = bearing
                                bearingInitialized = true
                            }
                            val smoothed = smoothBearing(currentBearing, bearing)
                            currentBearing = smoothed
                            val target = SphericalUtil.computeOffset(position, 5.0, smoothed.toDouble())
                            // Each move lasts 200 ms, twice the interval. A step that arrives
                            // while the move is still running is dropped by animateCamera.
                            animateCamera(
                                CameraUpdateFactory.newCameraPosition(
                                    CameraPosition(target, followZoom, followTilt, smoothed)
                                ),
                                interval.toInt() * 2
                            )
                        }
                        // Ordinal 1 uses the same smoothing, then targets helicopterOffset metres
                        // ahead and faces back along the track.
                        1 -> {
                            val bearing = bearingBetween(from, to)
                            if (!bearingInitialized) {
                                currentBearing = bearing
                                bearingInitialized = true
                            }
                            val smoothed = smoothBearing(currentBearing, bearing)
                            currentBearing = smoothed
                            val reversedBearing = normalizeBearing(180f + smoothed)
                            val target = SphericalUtil.computeOffset(position, helicopterOffset, smoothed.toDouble())
                            animateCamera(
                                CameraUpdateFactory.newCameraPosition(
                                    CameraPosition(target, helicopterZoom, followTilt, reversedBearing)
                                ),
                                interval.toInt() * 2
                            )
                        }
                        2 -> Unit
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // Posted after every step that passed the rate check, even with no map or in
                // ordinals 2 and 3.
                updateHandler.postDelayed(ControllerTask(this, 1), interval)
            }
        }
    }

    companion object {
        // Initial bearing from one point to the other, in degrees within [-180, 180)
        @JvmStatic
        fun bearingBetween(from: LatLng, to: LatLng): Float {
            val fromLat = Math.toRadians(from.latitude)
            val fromLng = Math.toRadians(from.longitude)
            val toLat = Math.toRadians(to.latitude)
            val deltaLng = Math.toRadians(to.longitude) - fromLng
            val y = Math.cos(toLat) * Math.sin(deltaLng)
            val x = Math.sin(toLat) * Math.cos(fromLat)
            val sinCos = Math.cos(toLat) * Math.sin(fromLat)
            // The initial great-circle bearing: atan2(sinΔλ·cosφ2, cosφ1·sinφ2 −
            // sinφ1·cosφ2·cosΔλ). Example: due east along the equator gives 90.
            val degrees = Math.toDegrees(Math.atan2(y, x - Math.cos(deltaLng) * sinCos))
            // atan2 can return exactly 180; the else branch maps that to −180, keeping the range
            // half-open.
            return (if (degrees >= -180.0 && degrees < 180.0) {
                degrees
            } else {
                ((degrees + 180.0) % 360.0 + 360.0) % 360.0 - 180.0
            }).toFloat()
        }

        /**
         * Returns the loop listed after the passing's loop. If that loop is not found,
         * indexOfFirst gives −1, which becomes 0, so the first loop is returned. The last loop
         * returns itself because of the clamp. The result is null only for an empty list.
         */
        @JvmStatic
        fun findNextTimingLoop(loops: ArrayList<TimingLoop>, passing: LivePassing): TimingLoop? {
            if (loops.isEmpty()) {
                return null
            }
            var index = loops.indexOfFirst { it.id == passing.loop.id }
            index++
            return loops[min(index, loops.lastIndex)]
        }

        /**
         * Maps any bearing into [0, 360). Kotlin's % keeps the sign of the dividend, so −90 gives
         * −90 + 360 = 270, and 725 gives 5.
         */
        @JvmStatic
        fun normalizeBearing(bearing: Float): Float {
            val rest = bearing % 360f
            return if (rest < 0f) rest + 360f else rest
        }
    }
}
