package nu.veldezo.event_core.feature.main

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import app.eventstate.EventState
import app.purchase.DispatchLambda
import app.main.EventSaver
import com.mylaps.eventapp.kennedymarssomeren.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.StartupState
import nu.veldezo.event_core.databinding.ActivityMainBinding
import app.profile.UiChangeObserver
import participantdetail.ParticipantDetailBottomSheetFragmentArgs

/**
 * Hosts the navigation graph and the bottom navigation (timeline, explore, ranking, profile). The
 * first screen follows the startup state: the selected event's timeline, or the events list.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityMainBinding.inflate(layoutInflater) }
    val viewModel: EventState by viewModels()
    val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        EventSaver.mainActivity = this
        // The billing manager connects to Play on the activity's ON_CREATE (the plus screen buys through it).
        lifecycle.addObserver((application as nu.veldezo.eventapp.EventApplication).appSettings)
        viewModel.startupState.observe(this) { DispatchLambda(5, this, it).produce() }
        // GpsTrackingService runs while a GPS session is started (DispatchLambda kind 6 starts and stops it).
        viewModel.gpsTrackingActive.observe(this) { active -> DispatchLambda(6, active, this).produce() }
        // A participant opened from a list (the following screen) shows in the participant detail sheet.
        viewModel.openParticipantEvent.observe(this) { participant ->
            navController.navigate(R.id.openParticipantDetail, ParticipantDetailBottomSheetFragmentArgs(participant.id).toBundle())
        }
        if (savedInstanceState == null) lifecycleScope.launch { viewModel.refresh(true) }
    }

    override fun onDestroy() {
        if (EventSaver.mainActivity === this) EventSaver.mainActivity = null
        super.onDestroy()
    }

    fun handleStartupState(state: StartupState) {
        val graph = navController.navInflater.inflate(R.navigation.main_graph)
        graph.setStartDestination(
            when (state) {
                is StartupState.EventSelected -> R.id.timeline
                StartupState.NoEventSelected -> R.id.eventsListFragment
            }
        )
        navController.setGraph(graph, intent.extras)
        // An event chosen from within another one leaves the graph equal, which keeps its back stack:
        // the old timeline, whose work the event switch stopped, gives way to one for the new event.
        if (state is StartupState.EventSelected && navController.currentDestination?.id != R.id.timeline) {
            navController.navigate(R.id.timeline, null, navOptions { popUpTo(R.id.timeline) { inclusive = true } })
        }
        binding.bottomNavigation.isVisible = state is StartupState.EventSelected
        // Once a graph is set, the own participant is watched: when it has finished, its race
        // finish dialog opens, once per participant (UiChangeObserver kind 12).
        if (!viewModel.ownParticipant.hasObservers()) viewModel.ownParticipant.observe(this, UiChangeObserver(12, this))
        // A tab keeps its own back stack: leaving it saves it, coming back restores it.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            navController.navigate(item.itemId, null, navOptions {
                launchSingleTop = true
                restoreState = true
                popUpTo(navController.graph.startDestinationId) { saveState = true }
            })
            true
        }
    }
}
