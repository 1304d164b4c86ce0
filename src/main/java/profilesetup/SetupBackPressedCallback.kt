package profilesetup

import androidx.activity.OnBackPressedCallback

/**
 * The setup wizard's system back: swallowed while enabled, so the setup is left only by finishing
 * it (the wizard's own back button goes to the previous page).
 */
class SetupBackPressedCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() = Unit
}
