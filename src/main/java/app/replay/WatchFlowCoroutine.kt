package app.replay

/**
 * Coroutine that watches playback time and updates passings.
 */
internal suspend fun RaceReplayViewModel.watchFlow(): Nothing =
    playbackTime.collect { time ->
        updatePassings(time)
    }
