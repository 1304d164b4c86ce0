/*
 * Renders the sign-up form and keeps every field in step with a shared RegistrationViewModel: text
 * inputs and checkboxes are first filled from the view model, then write each change back to it.
 * Date of birth, gender and country are picked through a DatePickerDialog and PopupMenus rather
 * than typed. Validation errors, loading state, the chosen birth date and registration success
 * come back as LiveData observed for the view's lifetime. Optional theme colours, feature flags
 * and legal links are looked up from Koin on first use and decide how the form looks and which
 * parts it shows.
 */
package nu.veldezo.sportid.register

import android.app.DatePickerDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.widget.DatePicker
import android.widget.PopupMenu
import android.widget.TextView

import androidx.core.view.descendants
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import extensions.setOnTextChanged
import formatting.SpanFormatter
import navigation.StateStore

import nu.veldezo.shared.components.VeldezoInput
import nu.veldezo.sportid.databinding.FragmentVeldezoRegisterBinding

import com.mylaps.eventapp.kennedymarssomeren.R

import java.util.Calendar

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named

import registration.LegalUrls
import registration.RegistrationViewModel
import registration.ThemeConfig
import util.createMenuItemTitle
import util.formatDate
import by.kirich1409.viewbindingdelegate.viewBinding

class VeldezoRegisterFragment : Fragment(R.layout.fragment_veldezo_register),
    DatePickerDialog.OnDateSetListener,
    KoinComponent {
    private val binding by viewBinding(FragmentVeldezoRegisterBinding::bind)

    private val viewModel: RegistrationViewModel by viewModel()

    /**
     * Used to leave this screen, both from the back button and after a successful registration.
     */
    val navigator: StateStore by inject()
    private val themeConfig: ThemeConfig by lazy { get<ThemeConfig>() }
    /**
     * When true, the privacy text carries clickable links to the policy and the terms; otherwise a
     * plain string is shown.
     */
    private val showPrivacyTerms: Boolean by lazy { get<Boolean>(named("signupShowPrivacyTerms")) }
    /**
     * When true, the country field is hidden and no country menu is built.
     */
    private val hideMenu: Boolean by lazy { get<Boolean>(named("hideCountryMenu")) }
    private val legalUrls: LegalUrls by lazy { get<LegalUrls>() }

    override fun onDateSet(
        view: DatePicker?,
        year: Int,
        month: Int,
        dayOfMonth: Int,
    ) {
        // Calendar.getInstance() starts at the current moment, so only the date changes while the
        // time of day stays as it is now. DatePicker months are zero-based like Calendar's, so
        // they pass through unchanged: picking 5 March 2000 calls set(2000, 2, 5).
        val c = Calendar.getInstance()
        c.set(year, month, dayOfMonth)
        val selectedDate = c.time

        // The field's text is not set here; it changes only when the view model's dateOfBirth
        // LiveData emits, which is observed at the end of onViewCreated.
        viewModel.savedStateHandle.put(
            formatDate(selectedDate),
            "date_of_birth",
        )

        // Focus is dropped once a date is picked so the field does not stay marked as active.
        binding.dateOfBirthInput.clearFocus()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // With no primary colour in the theme config, this block is skipped and the layout's own
        // colours stay.
        themeConfig.primaryColor?.let { primary ->
            ColorStateList.valueOf(primary).let { color ->
                binding.apply {
                    backButton.imageTintList = color

                    titleText.setTextColor(primary)

                    dateOfBirthInput.setIconTint(primary)
                    passwordInput.setIconTint(primary)

                    newsletterCheckbox.backgroundTintList = color

                    termsCheckbox.backgroundTintList = color

                    privacyTermsText.setLinkTextColor(primary)

                    agePermissionCheckbox.backgroundTintList = color

                    registerButton.backgroundTintList = color

                    progressBar.indeterminateTintList = color

                    // Covers every VeldezoInput in the view tree, including ones not tinted
                    // individually above.
                    root.descendants.filterIsInstance<VeldezoInput>().forEach {
                        it.setErrorBackgroundColor(primary)
                    }
                }
            }
        }

        binding.backButton.setOnClickListener {
            navigator.pop()
        }

        // Each text field is filled from the view model before its listener is attached, so
        // putting back the saved value is not sent straight back as an edit.
        binding.firstNameInput.apply {
            setText(viewModel.getFirstName())
            editText.setOnTextChanged { input ->
                viewModel.setFirstName(input)
            }
        }

        binding.lastNameInput.apply {
            setText(viewModel.getLastName())
            editText.setOnTextChanged { input ->
                viewModel.setLastName(input)
            }
        }

        binding.emailInput.apply {
            setText(viewModel.getEmail())
            editText.setOnTextChanged { input ->
                viewModel.setEmail(input)
            }
        }

        binding.passwordInput.apply {
            setText(viewModel.getPassword())
            editText.setOnTextChanged { input ->
                viewModel.setPassword(input)
            }
        }

        binding.newsletterCheckbox.apply {
            // A missing or null saved value shows as unchecked. The state is set before the
            // listener is attached, so the restore does not write back.
            isChecked = viewModel.savedStateHandle.get("newsletter") as Boolean? ?: false
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.savedStateHandle.put(isChecked, "newsletter")
            }
        }

        binding.termsCheckbox.apply {
            isChecked = viewModel.savedStateHandle.get("terms_conditions") as Boolean? ?: false
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.savedStateHandle.put(isChecked, "terms_conditions")
            }
        }

        binding.agePermissionCheckbox.apply {
            isChecked = viewModel.savedStateHandle.get("age_permission") as Boolean? ?: false
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.savedStateHandle.put(isChecked, "age_permission")
            }
        }

        // Field checks and the request happen in the view model; their results arrive through the
        // error, loading and success observers below.
        binding.registerButton.setOnClickListener {
            viewModel.register()
        }

        if (!hideMenu) {
            PopupMenu(requireContext(), binding.countryInput).apply {
                // Each item's id and order equal its index in viewModel.countries, so the third
                // country gets id 2, and selectCountry later receives that index.
                viewModel.countries.forEachIndexed { index, country ->
                    val title = country.displayName()
                    // Menu items use the typeface of the theme's body text appearance
                    val typedValue = TypedValue()
                    requireContext().theme.resolveAttribute(R.attr.textAppearanceBody1, typedValue, true)
                    val textView = TextView(requireContext())
                    textView.setTextAppearance(typedValue.resourceId)
                    menu.add(
                        0,
                        index,
                        index,
                        createMenuItemTitle(
                            requireContext(),
                            title,
                            textView.typeface,
                        ),
                    )
                }

                // Returning true marks the click as handled.
                setOnMenuItemClickListener { menuItem ->
                    viewModel.selectCountry(menuItem.itemId)
                    true
                }

                binding.countryInput.setOnClickListener {
                    show()
                }
            }
        }

        // Hides the field when the menu is turned off; in that case it also has no click listener.
        binding.countryInput.isVisible = !hideMenu

        binding.dateOfBirthInput.setOnClickListener {
            // The dialog always opens on today's date, not on a date picked earlier, and reports
            // back through onDateSet on this fragment.
            DatePickerDialog(
                requireContext(),
                this,
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
            ).show()
        }

        // The gender menu is built the same way as the country menu but always shown; item ids are
        // indexes into viewModel.genders.
        PopupMenu(requireContext(), binding.genderInput).apply {
            viewModel.genders.forEachIndexed { index, genderOption ->
                val title = getString(genderOption.translatedName)
                // Menu items use the typeface of the theme's body text appearance
                val typedValue = TypedValue()
                requireContext().theme.resolveAttribute(R.attr.textAppearanceBody1, typedValue, true)
                val textView = TextView(requireContext())
                textView.setTextAppearance(typedValue.resourceId)
                menu.add(
                    0,
                    index,
                    index,
                    createMenuItemTitle(
                        requireContext(),
                        title,
                        textView.typeface,
                    ),
                )
            }

            setOnMenuItemClickListener { menuItem ->
                viewModel.selectGender(menuItem.itemId)
                true
            }

            binding.genderInput.setOnClickListener {
                show()
            }
        }

        // ClickableSpan handlers only receive taps when the TextView uses a LinkMovementMethod; it
        // is set in both branches.
        binding.privacyTermsText.movementMethod = LinkMovementMethod()

        if (showPrivacyTerms) {
            val privacyPolicyText = getString(R.string.register_privacy_policy_text)
            // A URL from LegalUrls takes precedence; the string resource is used only when it is
            // null. The same applies to the terms URL below.
            val privacyPolicyUrl = legalUrls.privacyPolicyUrl
                ?: getString(R.string.privacy_policy_url)
            // The span covers the whole link text, so a tap anywhere on it opens the policy in
            // whatever app handles ACTION_VIEW for that URL.
            val privacyPolicy = SpannableStringBuilder().append(
                privacyPolicyText,
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl)))
                    }
                },
                Spanned.SPAN_INCLUSIVE_INCLUSIVE,
            )
            val termsConditionsText = getString(R.string.register_terms_and_conditions_text)
            val termsConditionsUrl = legalUrls.termsConditionsUrl
                ?: getString(R.string.terms_conditions_url)
            val termsConditions = SpannableStringBuilder().append(
                termsConditionsText,
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(termsConditionsUrl)))
                    }
                },
                Spanned.SPAN_INCLUSIVE_INCLUSIVE,
            )
            // The formatted template and the two clickable pieces are handed to SpanFormatter,
            // which builds the sentence holding both links.
            binding.privacyTermsText.text =
                SpanFormatter.format(
                    getText(R.string.register_privacy_terms_formatted),
                    privacyPolicy,
                    termsConditions,
                )
        } else {
            binding.privacyTermsText.text = getText(R.string.register_privacy_terms)
        }

        // The subtitle string takes the Sport ID alias as its format argument.
        binding.subtitleText.text = getString(R.string.register_subtitle, getString(R.string.sport_id_alias))

        // Each observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // is added again the next time the view is created.
        viewModel.registrationSuccess.observe(viewLifecycleOwner) { navigator.pop() }
        viewModel.firstNameError.observe(viewLifecycleOwner) { binding.firstNameInput.setError(it) }
        viewModel.lastNameError.observe(viewLifecycleOwner) { binding.lastNameInput.setError(it) }
        viewModel.emailError.observe(viewLifecycleOwner) { binding.emailInput.setError(it) }
        viewModel.passwordError.observe(viewLifecycleOwner) { binding.passwordInput.setError(it) }
        viewModel.dateOfBirthError.observe(viewLifecycleOwner) { binding.dateOfBirthInput.setError(it) }
        viewModel.genderError.observe(viewLifecycleOwner) { binding.genderInput.setError(it) }
        viewModel.countryError.observe(viewLifecycleOwner) { binding.countryInput.setError(it) }
        // This is the only place the date field's text is set, covering both dates picked in the
        // dialog and values restored from the view model.
        viewModel.dateOfBirth.observe(viewLifecycleOwner) { binding.dateOfBirthInput.setText(it) }
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.progressBar.isVisible = it }
    }

    companion object {
        /**
         * Builds the fragment with no arguments; all of its state comes from the view model and
         * Koin.
         */
        fun create() = VeldezoRegisterFragment()
    }
}
