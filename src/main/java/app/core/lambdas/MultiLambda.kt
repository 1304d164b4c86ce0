package app.core.lambdas

import models.UnitOption
import nu.veldezo.event_core.data.model.Shortcut
import settings.SettingsScreen
import settings.UnitSettings

/**
 * One-argument lambdas merged into one class, the body chosen by kind. Kind 17 is the mapping
 * ShortcutDetailViewModel puts on the stored shortcut row: the row as the sheet shows it (null
 * until the shortcut is stored). Kind 14 is the units list's click: the tapped unit is saved. The
 * other kinds its callers name (the filter adapters' clicks) are not written yet and fail when
 * invoked.
 */
class MultiLambda(val kind: Int) : (Any?) -> Any?, SettingsScreen {

    /** As the units list's screen (kind 14), a tapped unit option. */
    override fun onItemClick(item: Any) {
        invoke(item)
    }

    override fun invoke(value: Any?): Any? = when (kind) {
        14 -> UnitSettings.save((value as UnitOption).value)
        17 -> value as Shortcut?
        else -> throw UnsupportedOperationException("MultiLambda kind $kind is not written yet")
    }
}
