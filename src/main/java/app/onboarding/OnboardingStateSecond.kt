package app.onboarding

import android.app.Dialog
import android.content.Context

/**
 * The onboarding's second-part prompt, a dialog; ActionClickListener kind 1 is its close button
 * (Dialog.cancel). Nothing in the build shows it.
 */
class OnboardingStateSecond(context: Context) : Dialog(context)
