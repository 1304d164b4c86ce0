package app.shortcuts

import androidx.room.RoomSQLiteQuery as h_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.core.lambdas.MultiLambda
import app.database.DatabaseCallable
import repository.MaterialTextComposable as ShortcutRepository
import app.bridge.SenderHolder
import kotlinx.coroutines.launch
import app.network.CoroutineScopeUtils
import app.viewmodel.BaseViewModel

class ShortcutDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val shortcutRepository: ShortcutRepository,
    private val tracker: SenderHolder
) : BaseViewModel() {
    /**
     * The "id" argument is required and non-null; if it is missing or null, construction fails
     * with IllegalArgumentException.
     */
    private val shortcutId: Long = run {
        if (!savedStateHandle.contains("id")) {
            throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
        }
        savedStateHandle.get<Long>("id")
            ?: throw IllegalArgumentException("Argument \"id\" of type long does not support null values")
    }

    // Observes the single stored shortcut with this id
    private val shortcutLiveData = run {
        val shortcutDao = shortcutRepository.shortcutDao
        val query = h_2.acquire("SELECT * FROM shortcuts WHERE id=? LIMIT 1", 1)
        query.bindLong(1, shortcutId)
        shortcutDao.database.invalidationTracker.createLiveData(arrayOf("shortcuts"), false, DatabaseCallable(13, shortcutDao, query))
    }

    val shortcut = shortcutLiveData.map(MultiLambda(17))

    init {
        // Runs once per ViewModel instance, so a configuration change does not fetch again; the
        // loader shows only during this refresh.
        viewModelScope.launch {
            showLoading()
            CoroutineScopeUtils.handleResult(
                CoroutineScopeUtils.safeCall {
                    shortcutRepository.refreshShortcut(shortcutId)
                }
            )
            hideLoading()
        }
    }

}
