package app.participanttimeline

import app.sync.ParticipantsRepository
import base.BaseViewModel

/**
 * View model of a participant's timeline, built by SwitchingProvider with the participants
 * repository. No screen in the tree reads a member of it yet, so it holds what it is given and
 * exposes nothing more.
 */
class ParticipantTimelineViewModel(
    val participantsRepository: ParticipantsRepository,
) : BaseViewModel()
