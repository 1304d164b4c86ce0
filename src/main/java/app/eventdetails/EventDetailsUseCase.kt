package app.eventdetails

import app.sync.ContactInfoRepository
import app.sync.NotificationsRepository
import app.sync.ParticipantsRepository
import app.sync.ProfileRepository
import app.sync.RaceRepository
import app.sync.TimelineRepository
import repository.MaterialTypographyLocal as SponsorRepository
import repository.RankingRepository

/**
 * The repositories EventState works with, handed over as one object: SwitchingProvider (case 19)
 * builds a new one for each EventState from the module's repository providers.
 */
class EventDetailsUseCase(
    val profileRepository: ProfileRepository,
    val timelineRepository: TimelineRepository,
    val raceRepository: RaceRepository,
    val participantsRepository: ParticipantsRepository,
    val rankingRepository: RankingRepository,
    val notificationsRepository: NotificationsRepository,
    val contactInfoRepository: ContactInfoRepository,
    val sponsorRepository: SponsorRepository
)
