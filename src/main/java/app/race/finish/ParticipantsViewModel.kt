package app.race.finish

import androidx.lifecycle.X_2
import androidx.lifecycle.Y_2
import androidx.lifecycle.s0_2
import app.lambda2.FragmentCallbackAdapter
import app.profile.RoleSelectionTracker
import app.sync.ParticipantsRepository
import viewmodel.BaseViewModel

class ParticipantsViewModel(
    val participantsRepository: ParticipantsRepository,
    val repository: RoleSelectionTracker,
) : BaseViewModel() {

    val mutableLiveData = Y_2()
    /**
     * Derived from mutableLiveData through FragmentCallbackAdapter with kind 17, bound to this
     * view model.
     */
    val mappedLiveData: X_2 = s0_2.f(s0_2.t(mutableLiveData, FragmentCallbackAdapter(17, this)))
}
