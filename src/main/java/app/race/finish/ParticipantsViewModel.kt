package app.race.finish

import androidx.lifecycle.LiveData as X_2
import androidx.lifecycle.MutableLiveData as Y_2
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import app.lambda2.FragmentCallbackAdapter
import app.profile.RoleSelectionTracker
import app.sync.ParticipantsRepository
import base.BaseViewModel

class ParticipantsViewModel(
    val participantsRepository: ParticipantsRepository,
    val repository: RoleSelectionTracker,
) : BaseViewModel() {

    val mutableLiveData = Y_2<Any?>()
    /**
     * Derived from mutableLiveData through FragmentCallbackAdapter with kind 17, bound to this
     * view model: the participant with the id set there, as it is stored.
     */
    @Suppress("UNCHECKED_CAST")
    val mappedLiveData: X_2<Any?> = mutableLiveData.switchMap(FragmentCallbackAdapter(17, this) as (Any?) -> X_2<Any?>).distinctUntilChanged()

    /** The participant id the race finish dialog sets (its name for mutableLiveData). */
    val tempRaceNumber: Y_2<Any?> get() = mutableLiveData
}
