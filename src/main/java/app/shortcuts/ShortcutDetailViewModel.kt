package app.shortcuts

import androidx.room.RoomSQLiteQuery as h_2
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.core.lambdas.MultiLambda
import nu.veldezo.event_core.data.model.Shortcut
import app.database.DatabaseCallable
import repository.MaterialTextComposable as ShortcutRepository
import app.bridge.SenderHolder
import kotlinx.coroutines.launch
import app.network.CoroutineScopeUtils
import app.viewmodel.BaseViewModel
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParams
import app.event.EventHelper
import com.mylaps.eventapp.kennedymarssomeren.R

class ShortcutDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val shortcutRepository: ShortcutRepository,
    internal val tracker: SenderHolder
) : BaseViewModel() {
    /**
     * The "id" argument is required and non-null; if it is missing or null, construction fails
     * with IllegalArgumentException.
     */
    internal val shortcutId: Long = run {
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

    // MultiLambda is the merged (Any?) -> Any? class; its kind 17 gives the row as a Shortcut.
    @Suppress("UNCHECKED_CAST")
    val shortcut = shortcutLiveData.map(MultiLambda(17)) as LiveData<Shortcut?>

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

    /**
     * The sheet's labels in the app's language: the open button says the shortcut's own button
     * text, or the app's "open" label when the shortcut has none.
     */
    val language: LiveData<ShortcutLanguage> = shortcut.map { shortcut ->
        ShortcutLanguage(shortcut?.buttonText ?: EventHelper.application.getString(R.string.shortcut_open))
    }

    /**
     * The open button: logged with the shortcut's id, title and URL, then the URL (when the
     * shortcut has one) opens in the browser.
     */
    fun openShortcut() {
        val shortcut = shortcut.value ?: return
        val params = AnalyticsParams(mapOf("id" to shortcut.id.toString(), "title" to shortcut.title, "url" to shortcut.url))
        tracker.analytics.logEvent(AnalyticsEvent("shortcuts_click_action_button", params))
        val url = shortcut.url ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        EventHelper.application.startActivity(intent)
    }
}

/** The shortcut detail sheet's labels; shortcut_open is the open button's. */
data class ShortcutLanguage(val shortcut_open: String)
