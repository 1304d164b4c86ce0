package app.participant.detail

import app.data.auth.DispatchingTask
import app.onboarding.OnboardingStateSecond
import app.race.ui.ActionBarHolder
import app.timeline.DelegatingCallback
import com.facebook.login.DeviceAuthDialog
import nu.veldezo.sportid.successmodal.SuccessModalActivity

// Kinds of ActionClickListener moved here unchanged. 5 calls Facebook's DeviceAuthDialog by an
// obfuscated internal name (s()); 1 (OnboardingStateSecond), 6 (the sport-id SuccessModalActivity),
// 8 and the last one (ActionBarHolder with a DelegatingCallback or DispatchingTask callback) name
// classes that neither the tree nor a library in pom.xml holds, and no file constructs the listener
// with those kinds. Left out of the build under [internals].
            1 -> (target as OnboardingStateSecond).cancel()
            5 -> (target as DeviceAuthDialog).s()
            6 -> (target as SuccessModalActivity).finish()
            // Kind 8 and the fallback both expect an ActionBarHolder and differ only in the
            // callback type they cast to.
            8 -> ((target as ActionBarHolder).callback as DelegatingCallback).invoke()
            else -> ((target as ActionBarHolder).callback as DispatchingTask).invoke()
