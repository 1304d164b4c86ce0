/*
 * Lets the user change their password through a fragment-scoped ProfileViewModel. The old and new
 * password fields push text into the view model, and its LiveData is written back only when it
 * differs from the field. A second set of views is wired to the passwordform types: each listener
 * or updater is built with this fragment and an index, and the index chooses which view or value
 * it serves. Submit calls updatePassword. The save-success event is handed to a
 * FragmentCallbackAdapter built with 15.
 */
package nu.veldezo.event_core.feature.settings.editprofile.password

import app.profile.setup.FragmentCallbackAdapter

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import util.observeEvent
import util.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import extensions.onTextChanged
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfilePasswordBinding
import profile.ProfileViewModel
import passwordform.PasswordBindingFactory
import passwordform.PasswordClickListener
import passwordform.PasswordFormUpdater
import extensions.createFragmentState
import theme.primaryColor
import theme.primaryColorStateList

@AndroidEntryPoint
class SettingsEditProfilePasswordFragment : Hilt_SettingsEditProfilePasswordFragment() {

    /**
     * The binding comes from PasswordBindingFactory and is cast. If the factory returns any other
     * type, the cast throws ClassCastException on first access.
     */
    val binding by viewBinding { PasswordBindingFactory.invoke(it) as FragmentSettingsEditProfilePasswordBinding }
    val viewModel: ProfileViewModel by viewModels()

    private val callback by createFragmentState()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
                insets
            }

            toolbar.setOnClickListener { clickBack() }

            tilPassword.setIconTint(primaryColor)
            tilPassword.editText.onTextChanged { text -> viewModel.setOldPassword(text) }

            tilNewPassword.setIconTint(primaryColor)
            tilNewPassword.editText.onTextChanged { text -> viewModel.setNewPassword(text) }

            btnSubmit.setOnClickListener { clickSubmit() }

            loading.indeterminateTintList = primaryColorStateList

            viewModel.firstNameLive.observe(viewLifecycleOwner) { }
            viewModel.oldPasswordLive.observe(viewLifecycleOwner) { oldPassword ->
                val editText = tilPassword.editText
                // Same guard as the new-password observer: setText would fire onTextChanged and
                // call setOldPassword again, so equal values are skipped.
                if (editText != null && editText.text.toString() != oldPassword) {
                    editText.setText(oldPassword)
                }
            }
            viewModel.newPasswordLive.observe(viewLifecycleOwner) { newPassword ->
                val editText = tilNewPassword.editText
                if (editText != null && editText.text.toString() != newPassword) {
                    editText.setText(newPassword)
                }
            }

            // The password form (passwordform/*): its inputs, errors, save button and loader.
            back.setOnClickListener(PasswordClickListener(this@SettingsEditProfilePasswordFragment, 0))
            // A new PasswordFormUpdater is built for every text change and invoked with the text.
            // Index 0 serves currentPassword and index 1 serves newPassword.
            currentPassword.editText.onTextChanged { PasswordFormUpdater(this@SettingsEditProfilePasswordFragment, 0).invoke(it) }
            newPassword.editText.onTextChanged { PasswordFormUpdater(this@SettingsEditProfilePasswordFragment, 1).invoke(it) }
            saveButton.setOnClickListener(PasswordClickListener(this@SettingsEditProfilePasswordFragment, 1))
            // Indices 2, 3 and 4 receive the loading state, the old-password error and the
            // new-password error. Each emission builds a fresh updater.
            viewModel.loading.observe(viewLifecycleOwner) { PasswordFormUpdater(this@SettingsEditProfilePasswordFragment, 2).invoke(it) }
            viewModel.oldPasswordError.observe(viewLifecycleOwner) { PasswordFormUpdater(this@SettingsEditProfilePasswordFragment, 3).invoke(it) }
            viewModel.newPasswordError.observe(viewLifecycleOwner) { PasswordFormUpdater(this@SettingsEditProfilePasswordFragment, 4).invoke(it) }

            // The role screen passes 16 here, so the number is what tells the two screens' success
            // handlers apart.
            viewModel.saveSuccessFlow.observeEvent(viewLifecycleOwner, FragmentCallbackAdapter(15, this@SettingsEditProfilePasswordFragment))
        }
    }

    private fun clickBack() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Only starts the update. Its outcome comes back through the loading, error and
     * saveSuccessFlow observers set up in onViewCreated.
     */
    private fun clickSubmit() {
        viewModel.updatePassword()
    }
}
