package app.ranking

import androidx.lifecycle.SavedStateHandle
import app.bridge.SenderHolder
import app.sync.RaceRepository
import base.BaseViewModel
import repository.RankingRepository

/**
 * View model of a ranking's detail, built by SwitchingProvider with the screen's saved state, the
 * race and ranking repositories and the analytics sender. No screen in the tree reads a member of
 * it yet (the ranking list reads ranking.RankingViewModel, a different set of members), so it
 * holds what it is given and exposes nothing more.
 */
class RankingDetailViewModel(
    val handle: SavedStateHandle,
    val raceRepository: RaceRepository,
    val rankingRepository: RankingRepository,
    val analytics: SenderHolder,
) : BaseViewModel()
