package api

import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.Shortcut
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The list gives the short entries shown on the dashboard and the shortcut list; one shortcut is
 * fetched in full when its detail page opens.
 */
interface ShortcutApi {

    @GET("shortcuts")
    suspend fun getShortcuts(@Query("event_id") eventId: Long): List<ListShortcut>

    @GET("shortcuts/{shortcut_id}")
    suspend fun getShortcut(@Path("shortcut_id") shortcutId: Long): Shortcut
}
