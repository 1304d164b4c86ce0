/*
 * Supplies a value on demand by switching on an integer kind, so one class can stand in for many
 * small producers. Each branch casts target to the type that kind expects and either returns it,
 * returns its arguments Bundle, looks up a navigation back-stack entry, or calls its produce() and
 * casts the result to ViewModelStoreOwner. Kinds 7, 12, 23 and 27 wrap another SwitchLambda, so
 * instances can be nested. Kind and target must agree, or a ClassCastException is thrown.
 */
package app.dispatch3

import androidx.lifecycle.ViewModelStoreOwner as E0_2
import androidx.navigation.fragment.findNavController
import app.callback.Producer
import app.callback.Producer as OwnerFetcher
import app.callback.Producer as OwnerLocator
import app.callback.Producer as OwnerProvider
import app.callback.Producer as OwnerSource
import app.callback.Producer as StoreOwnerLambda
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlin.jvm.internal.Lambda
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayFragment
import nu.veldezo.event_core.feature.notifications.NotificationsFragment
import nu.veldezo.event_core.feature.onboarding.create_profile.OnboardingCreateProfileFragment
import nu.veldezo.event_core.feature.onboarding.role.OnboardingRoleFragment
import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceFragment
import nu.veldezo.event_core.feature.settings.editprofile.password.SettingsEditProfilePasswordFragment

// (The library-internal kinds and the kind-13 constructor are in SwitchLambdaLibraryCopies.kt, left
// out of the build.)
class SwitchLambda(
    val kind: Int,
    val target: Any?,
) : Lambda<Any?>(0), Producer {

    /**
     * Nothing is cached, so each call evaluates its branch again.
     */
    override fun produce(): Any? {
        when (kind) {
            1 -> {
                // Kinds 1, 4, 10, 25 and the fallback all delegate to a Producer under different
                // aliases; the result cast fails if that producer returns anything other than a
                // ViewModelStoreOwner.
                val target = target as OwnerSource
                return target.produce() as E0_2
            }
            2 -> {
                (target as ImageOverlayFragment).run {
                    // Throws if the fragment was created without arguments.
                    return arguments ?: throw IllegalStateException("Fragment $this has null arguments")
                }
            }
            4 -> {
                val target = target as OwnerProvider
                return target.produce() as E0_2
            }
            6 -> {
                // Kinds 6, 11, 22 and 26 hand back the fragment itself.
                val target = target as SettingsAppearanceFragment
                return target
            }
            7 -> {
                // The inner instance's kind decides the value; for example, kind 7 wrapping kind 6
                // yields the SettingsAppearanceFragment, which passes the cast because an AndroidX
                // Fragment is a ViewModelStoreOwner.
                val target = target as SwitchLambda
                return target.produce() as E0_2
            }
            10 -> {
                val target = target as StoreOwnerLambda
                return target.produce() as E0_2
            }
            11 -> {
                val target = target as NotificationsFragment
                return target
            }
            12 -> {
                val target = target as SwitchLambda
                return target.produce() as E0_2
            }
            22 -> {
                val target = target as OnboardingCreateProfileFragment
                return target
            }
            23 -> {
                val target = target as SwitchLambda
                return target.produce() as E0_2
            }
            25 -> {
                val target = target as OwnerFetcher
                return target.produce() as E0_2
            }
            26 -> {
                val target = target as OnboardingRoleFragment
                return target
            }
            27 -> {
                val target = target as SwitchLambda
                return target.produce() as E0_2
            }
            28 -> {
                val target = target as SettingsEditProfilePasswordFragment
                // Scopes to the editProfile destination's entry, and throws
                // IllegalArgumentException when that destination is not on the back stack.
                return target.findNavController().getBackStackEntry(R.id.editProfile)
            }
            else -> {
                // Any unlisted kind, such as 3 or 8, lands here and needs a Producer target.
                val target = target as OwnerLocator
                return target.produce() as E0_2
            }
        }
    }
}
