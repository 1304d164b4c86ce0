package app.settings

import nu.veldezo.event_core.data.model.SettingsSwitchAction

/**
 * A switch row toggled (kind 0: a notification switch, 1: an account switch): the setting and its
 * new state go to the adapter's switch listener.
 */
class ToggleHandler(private val adapter: SettingsAdapter, private val kind: Int) : (SettingsSwitchAction, Boolean) -> Unit {
    override fun invoke(setting: SettingsSwitchAction, checked: Boolean) {
        adapter.switchListener(setting, checked)
    }
}
