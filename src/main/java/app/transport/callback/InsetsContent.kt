/*
 * Adds a `content` property to eight generated screen bindings, each returning that binding's root
 * view, so code reading `binding.content` works for all of them alike. The root is read on each
 * access and nothing is stored.
 */
package app.transport.callback

import android.view.View
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileDateOfBirthBinding
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileEmailBinding
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileNameBinding
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileRoleBinding
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileStartNumberBinding
import nu.veldezo.event_core.databinding.FragmentSettingsFeaturesBinding
import nu.veldezo.event_core.databinding.FragmentSettingsPinCodeBinding
import nu.veldezo.event_core.databinding.FragmentShortcutListBinding

// The content view CallbackAdapter's insets kinds read (`binding.content`), under the bindings of
// the screens whose layouts have no view of that id: their root.
internal val FragmentSettingsEditProfileDateOfBirthBinding.content: View get() = root
/**
 * Extensions lose to members, so if a binding ever gains a real view with id content, that view is
 * returned instead of root.
 */
internal val FragmentSettingsEditProfileEmailBinding.content: View get() = root
internal val FragmentSettingsEditProfileNameBinding.content: View get() = root
internal val FragmentSettingsEditProfileRoleBinding.content: View get() = root
internal val FragmentSettingsEditProfileStartNumberBinding.content: View get() = root
internal val FragmentSettingsFeaturesBinding.content: View get() = root
internal val FragmentSettingsPinCodeBinding.content: View get() = root
internal val FragmentShortcutListBinding.content: View get() = root
