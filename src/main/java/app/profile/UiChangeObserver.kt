/*
 * Turns LiveData emissions into updates for many profile, event, article, timeline, shortcut and
 * settings screens, all through one Observer whose integer type picks the branch. Each branch
 * casts the owner to the screen it serves and the value to the model that screen observes. It then
 * writes text, visibility, images and click listeners on that screen's binding, or hands work to
 * its view model. Most branches skip a null value, and a mismatched owner or value makes the
 * unchecked casts throw ClassCastException. Any type with no branch of its own falls through to
 * the general article branch at the end.
 */
package app.profile

import android.util.Base64
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.format.formatRelativeTime
import app.shortcuts.ShortcutListState
import articles.FeaturedArticleClickListener
import articles.GeneralArticleClickListener
import coil.dispose
import coil.load
import com.davemorrissey.labs.subscaleview.R as SubscaleviewIdResources
import com.mylaps.eventapp.kennedymarssomeren.R
import directions.RaceFinishDirections
import drawables.placeholderDrawable
import feature.bindFeatureVisibility
import html.setHtml
import kotlinx.coroutines.launch
import navigation.navigateWhenNoDialog
import nu.veldezo.event_core.data.model.Article
import nu.veldezo.event_core.data.model.ArticleType
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.ProfileQr
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.data.model.RaceState
import app.event.EventHelper
import country.Countries
import nu.veldezo.event_core.data.model.ContactInfo
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.databinding.ItemSocialLinkBinding
import nu.veldezo.event_core.feature.contact.ContactBottomSheetFragment
import nu.veldezo.event_core.feature.settings.editprofile.country.SettingsEditProfileCountryFragment
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.Shortcut
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupShareProfileFragment
import nu.veldezo.event_core.feature.ranking.SearchRankingFragment
import nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment
import nu.veldezo.event_core.feature.settings.editprofile.email.SettingsEditProfileEmailFragment
import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment
import nu.veldezo.event_core.feature.settings.editprofile.name.SettingsEditProfileNameFragment
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment
import nu.veldezo.event_core.feature.shortcut.ShortcutDetailBottomSheetFragment
import nu.veldezo.event_core.feature.article.ArticleBottomSheetFragment
import nu.veldezo.event_core.feature.article.FeaturedArticleFragment
import nu.veldezo.event_core.feature.article.GeneralArticleFragment
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment
import nu.veldezo.event_core.feature.profile.EventProfileFragment
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment
import nu.veldezo.event_core.feature.race_finish.RaceFinishDialogFragment
import nu.veldezo.event_core.feature.shortcut.ShortcutListFragment
import nu.veldezo.event_core.global.Feature
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import prefs.EventPreferences
import prefs.PreferenceExtensions
import app.event.EventHelper as EventSession
import app.ui.compose.formatTime
import detail.RankingsVisibilityCallback
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment
import errors.ScanErrorReporter
import nu.veldezo.event_core.feature.qr.ScanQrFragment
import nu.veldezo.shared.data.model.NetworkError
import model.ProfileOverlay
import model.StaticOverlay
import nu.veldezo.event_core.data.model.RaceStartType
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import participantdetail.CompareClickListener
import participantdetail.ParticipantProfileClickListener
import android.text.Selection
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isInvisible
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Timeline
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.event_core.feature.timeline.UpdateHeaderType
import nu.veldezo.event_core.feature.timetable.TimetableFragment
import format.formatDateTime
import java.time.format.FormatStyle
import timeline.TimelineFeatureCallback
import timetable.TimetableContent
import eventdetail.EventDetailClickListener
import eventdetail.EventDetailLayoutCallback
import layout.whenLaidOut
import java.time.Duration
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment
import format.formatDate
import app.ui.chips.ListItem
import model.SettingsButtonItem
import model.SettingsDestructiveItem
import model.SettingsDivider
import model.SettingsProfileItem
import nu.veldezo.event_core.data.model.SettingsButtonAction
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment

/**
 * type picks the branch in onChanged and stays fixed for the observer's life. owner is the object
 * that branch casts to and updates, so each instance serves exactly one screen kind.
 */
class UiChangeObserver(private val type: Int, private val owner: Any) : Observer<Any?> {

    /**
     * Runs on every emission and keeps no state between calls. Each call rewrites the views its
     * branch touches from the new value alone, so emitting the same value again repaints the same
     * state.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            // Event profile screen, the largest branch. Header title example: a participant whose
            // race is DURING gets the "during" title. A participant with no participant record or
            // no race gets the "before" title, and so does a profile with no event settings at
            // all.
            0 -> {
                (value as Profile?)?.let { profile ->
                    val fragment = owner as EventProfileFragment
                    val binding = fragment.binding
                    val eventSettings = profile.eventSettings
                    // A profile with no event settings, or settings without a start number, shows
                    // a dash.
                    binding.startNumber.text = eventSettings?.startNumber ?: "-"
                    binding.followers.text = profile.followersCount.toString()
                    binding.following.text = profile.followingCount.toString()

                    val liveTracking = Feature.LIVE_TRACKING
                    binding.liveTrackingContainer.isVisible = liveTracking.isEnabled()

                    val isParticipant = eventSettings?.role == ProfileRole.PARTICIPANT
                    val isPreview = fragment.isPreview
                    // The start number row needs the participant role and is hidden in preview.
                    // The three tracking views need the participant role and the live tracking
                    // feature, and they ignore preview.
                    binding.startNumberLayout.isVisible = isParticipant && !isPreview
                    binding.trackingDivider.isVisible = isParticipant && liveTracking.isEnabled()
                    binding.trackingHeader.isVisible = isParticipant && liveTracking.isEnabled()
                    binding.trackingStats.isVisible = isParticipant && liveTracking.isEnabled()

                    val participant = profile.participant
                    binding.headerTitle.text = when (eventSettings?.role) {
                        ProfileRole.PARTICIPANT -> when (participant?.race?.state) {
                            RaceState.BEFORE, null -> fragment.getString(R.string.profile_header_title_participant_before)
                            RaceState.DURING -> fragment.getString(R.string.profile_header_title_participant_during)
                            RaceState.AFTER -> fragment.getString(R.string.profile_header_title_participant_after)
                        }

                        ProfileRole.SUPPORTER -> fragment.getString(R.string.profile_header_title_supporter)
                        else -> fragment.getString(R.string.profile_header_title_participant_before)
                    }

                    // Show verification badge when the profile is verified
                    binding.startNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        if (profile.isVerified()) {
                            // The end slot of the start number holds the check icon only while
                            // isVerified() is true. Passing null for an unverified profile clears
                            // an icon left over from an earlier emission.
                            fragment.requireContext().getDrawable(R.drawable.ic_check_circle)
                        } else {
                            null
                        },
                        null,
                    )

                    val stateButton = binding.profileStateButton
                    // Every emission starts the state button from ProfileState.NONE, and no branch
                    // below sets another state.
                    stateButton.setProfileState(ProfileState.NONE)
                    val actionTitle = binding.actionTitle
                    val raceContainer = binding.raceContainer
                    val actionContainer = binding.actionContainer
                    // Role decides which prompt and listener the action row gets. The participant
                    // branch uses listener code 2 or 3, or ClickDispatcher 0 with a race.
                    // Supporter uses code 4 and volunteer uses code 1; other roles leave the row
                    // as it was.
                    when (eventSettings?.role) {
                        ProfileRole.PARTICIPANT -> {
                            actionContainer.isVisible = !isPreview
                            // Getting into this branch means eventSettings is non-null, because
                            // its role matched PARTICIPANT. Example: no start number gives the
                            // "connect" prompt with code 2. A start number plus a known race shows
                            // the race name. A start number with no race gives the "update" prompt
                            // with code 3.
                            if (eventSettings.startNumber == null) {
                                stateButton.isVisible = true
                                raceContainer.isVisible = false
                                actionTitle.setText(R.string.profile_connect_your_start_number)
                                actionContainer.setOnClickListener(EventProfileClickListener(fragment, 2))
                            } else if (participant?.race != null) {
                                stateButton.isVisible = false
                                raceContainer.isVisible = true
                                actionTitle.text = participant.race.name
                                // ClickDispatcher code 0 keeps the profile from this emission. A
                                // later emission replaces the listener, so a click never uses an
                                // older profile than the one last shown.
                                actionContainer.setOnClickListener(ClickDispatcher(0, fragment, profile))
                            } else {
                                stateButton.isVisible = true
                                raceContainer.isVisible = false
                                actionTitle.setText(R.string.profile_update_your_start_number)
                                actionContainer.setOnClickListener(EventProfileClickListener(fragment, 3))
                            }
                        }

                        ProfileRole.SUPPORTER -> {
                            actionContainer.isVisible = !isPreview
                            stateButton.isVisible = true
                            raceContainer.isVisible = false
                            actionTitle.setText(R.string.profile_find_participants)
                            actionContainer.setOnClickListener(EventProfileClickListener(fragment, 4))
                        }

                        ProfileRole.VOLUNTEER -> {
                            stateButton.isVisible = false
                            raceContainer.isVisible = true
                            actionTitle.setText(R.string.profile_explore)
                            actionContainer.setOnClickListener(EventProfileClickListener(fragment, 1))
                        }

                        else -> {}
                    }

                    // This is called after the role branch has set the row's visibility, so any
                    // visibility it sets for the live tracking feature is the last one applied.
                    actionContainer.bindFeatureVisibility(arrayOf(liveTracking), true, ProfileFeatureVisibility(profile, 1))

                    val avatar = binding.avatar
                    // Coil's dispose cancels any load still pending on this view, so an older
                    // avatar cannot arrive after a newer one. Clearing the drawable keeps the
                    // previous avatar from staying when the new URL is null.
                    avatar.dispose()
                    avatar.setImageDrawable(null)
                    val avatarUrl = profile.avatarUrl
                    if (avatarUrl != null) {
                        avatar.load(avatarUrl)
                    }
                    // The placeholder is tied to the URL being absent, not to whether the image
                    // load succeeds.
                    binding.avatarPlaceholder.isVisible = avatarUrl == null

                    // The refresh listener is rebuilt on each emission so ProfileRefreshListener
                    // code 0 holds the current profile.
                    binding.swipeRefresh.setOnRefreshListener(ProfileRefreshListener(0, fragment, profile))

                    binding.liveTrackingButton.bindFeatureVisibility(arrayOf(liveTracking), true, ProfileFeatureVisibility(profile, 0))

                    // Timeline items load only once the race is DURING or AFTER. In any other
                    // state, including no participant, the list is set empty so entries from an
                    // earlier race state disappear.
                    when (participant?.race?.state) {
                        RaceState.DURING, RaceState.AFTER -> {
                            val viewModel = fragment.viewModel
                            viewModel.viewModelScope.launch { viewModel.loadTimelineItems() }
                        }

                        else -> fragment.viewModel.timelineItems.value = emptyList()
                    }
                }
            }

            // Global profile screen: the counters, a title formatted with the first name, and the
            // same dispose, clear and load sequence for the avatar as the event profile branch.
            1 -> {
                (value as Profile?)?.let { profile ->
                    val fragment = owner as GlobalProfileFragment
                    val binding = fragment.binding
                    binding.followers.text = profile.followersCount.toString()
                    binding.following.text = profile.followingCount.toString()
                    binding.headerTitle.text = fragment.getString(R.string.profile_header_title_global, profile.firstName)

                    val avatar = binding.avatar
                    avatar.dispose()
                    avatar.setImageDrawable(null)
                    val avatarUrl = profile.avatarUrl
                    if (avatarUrl != null) {
                        avatar.load(avatarUrl)
                    }
                    binding.avatarPlaceholder.isVisible = avatarUrl == null
                }
            }

            2 -> {
                // The owner here is the tracking service. It stops tracking only when the
                // participant's race state is AFTER, and every further AFTER emission calls
                // stopTracking again. A null value or any other state does nothing.
                if (value != null && (value as Participant).state.raceState == RaceState.AFTER) {
                    (owner as GpsTrackingService).stopTracking()
                }
            }

            // Contact sheet. Each field's visibility comes from the text just written to it, so
            // null, empty and whitespace-only values all hide their view.
            3 -> {
                (value as ContactInfo?)?.let { contactInfo ->
                    val fragment = owner as ContactBottomSheetFragment
                    val binding = fragment.binding

                    // Organizer
                    binding.organizerName.text = contactInfo.organizer
                    binding.organizerName.isVisible = !binding.organizerName.text.isBlank()

                    // Address
                    val address = contactInfo.address
                    binding.addressLine.text = address.addressLine
                    binding.addressLine.isVisible = !binding.addressLine.text.isNullOrBlank()
                    // Missing parts become empty strings around a space. Example: postal code
                    // "1234AB" with a null city gives "1234AB ", which is shown. Both null gives "
                    // ", which is blank and hidden.
                    binding.postalCodeCity.text = "${address.postalCode ?: ""} ${address.city ?: ""}"
                    binding.postalCodeCity.isVisible = !binding.postalCodeCity.text.isBlank()
                    binding.regionCountry.text = "${address.region ?: ""} ${address.country ?: ""}"
                    binding.regionCountry.isVisible = !binding.regionCountry.text.isBlank()
                    binding.additionalInfo.text = address.additionalInfo ?: ""
                    binding.additionalInfo.isVisible = !binding.additionalInfo.text.isBlank()

                    // Contact
                    binding.phone.text = contactInfo.phone
                    binding.phoneContainer.isVisible = !binding.phone.text.isBlank()
                    binding.email.text = contactInfo.email
                    binding.emailContainer.isVisible = !binding.email.text.isBlank()

                    // Social media
                    val socialLinks = contactInfo.socialLinks
                    binding.socialsSection.isVisible = socialLinks.isNotEmpty()
                    val socialsList = binding.socialsList
                    // Old rows are removed first, because inflate with attachToParent true appends
                    // one row per link in list order. Without the removal, each emission would add
                    // the rows again.
                    socialsList.removeAllViews()
                    socialLinks.forEachIndexed { index, link ->
                        val item = ItemSocialLinkBinding.inflate(fragment.layoutInflater, socialsList, true)
                        item.icon.imageTintList = EventHelper.primaryColorStateList
                        // A link without an icon falls back to Icon.GENERAL_SOCIAL.
                        item.icon.setImageResource((link.icon ?: Icon.GENERAL_SOCIAL).imageRes)
                        item.title.text = link.title
                        // With three links, indices 0 and 1 show a divider and index 2, the
                        // lastIndex, does not.
                        item.divider.isVisible = index != socialLinks.lastIndex
                        item.root.setOnClickListener(ClickDispatcher(1, fragment, link))
                    }

                    val contactButton = binding.contactButton
                    contactButton.setOnClickListener(ClickDispatcher(2, fragment, contactInfo))
                    // The listener is always attached, but the button shows only when the contact
                    // info has a form URL.
                    contactButton.isVisible = contactInfo.formUrl != null

                    // The loading view is swapped for the content only once a non-null value
                    // arrives.
                    fragment.binding.loading.isVisible = false
                    fragment.binding.content.isVisible = true
                }
            }

            // Profile QR sheet. The initials view is hidden when an avatar URL exists, and this
            // branch never makes it visible again.
            4 -> {
                (value as Profile?)?.let { profile ->
                    val fragment = owner as ProfileQrBottomSheetFragment

                    // Avatar
                    profile.avatarUrl?.let {
                        fragment.binding.avatar.load(it)
                        fragment.binding.initials.isVisible = false
                    }

                    fragment.binding.initials.text = profile.initials()
                    fragment.binding.name.text = profile.getName()

                    // Setup the privacy information
                    if (profile.isPrivate == true) {
                        fragment.binding.privacyIcon.setImageResource(R.drawable.ic_eye_private_profile)
                        fragment.binding.privacyLabel.text = fragment.getString(R.string.profile_qr_private)
                    } else {
                        fragment.binding.privacyIcon.setImageResource(R.drawable.ic_eye_public_profile)
                        fragment.binding.privacyLabel.text = fragment.getString(R.string.profile_qr_public)
                    }

                    val pinCode = profile.pinCode

                    // The description depends on whether a pin code exists, not on isPrivate. The
                    // private text is formatted with the pin itself.
                    fragment.binding.privacyDescription.text = if (pinCode == null) {
                        fragment.getString(R.string.profile_qr_public_description)
                    } else {
                        fragment.getString(R.string.profile_qr_private_description, pinCode)
                    }

                    val viewModel = fragment.viewModel

                    // When the profile has no participant, -1 stands in for its id inside the QR
                    // payload.
                    val participantId = profile.participant?.id ?: -1L

                    val rawQrData = ProfileQr(pinCode, participantId)

                    // The view model's Moshi adapter turns the ProfileQr into JSON. Its UTF-8
                    // bytes are then Base64-encoded with NO_WRAP, so the payload has no line
                    // breaks, and the encoded bytes are read back as a String for the QR code.
                    val json = viewModel.moshi.adapter(ProfileQr::class.java).toJson(rawQrData)
                    val data = String(
                        Base64.encode(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP),
                        Charsets.UTF_8,
                    )

                    // Generation runs in viewModelScope, so it continues after this call returns
                    // and is cancelled only when the view model is cleared.
                    viewModel.viewModelScope.launch { viewModel.generateQrCode(data) }
                }
            }

            // Profile setup role screen. The participant's next button reads "next" during first
            // setup and "finish" when opened from settings. Supporter and volunteer always read
            // "finish".
            5 -> {
                (value as ProfileRole?)?.let { profileRole ->
                    val fragment = owner as ProfileSetupRoleFragment
                    when (profileRole) {
                        ProfileRole.PARTICIPANT -> {
                            fragment.selectToggle(fragment.binding.roleToggles.participantToggle)
                            fragment.binding.nextButton.setText(
                                if (!fragment.isFromSettings) {
                                    R.string.general_next
                                } else {
                                    R.string.general_finish
                                },
                            )
                        }

                        ProfileRole.SUPPORTER -> {
                            fragment.selectToggle(fragment.binding.roleToggles.supporterToggle)
                            fragment.binding.nextButton.setText(R.string.general_finish)
                        }

                        ProfileRole.VOLUNTEER -> {
                            fragment.selectToggle(fragment.binding.roleToggles.exploreToggle)
                            fragment.binding.nextButton.setText(R.string.general_finish)
                        }

                        // The riders and services roles are the other toggles' (their clicks check them).
                        else -> {}
                    }
                    // Every non-null role is written back to the role view model, including roles
                    // that select no toggle here.
                    fragment.roleViewModel.selectedRole.value = profileRole
                }
            }

            // Share profile screen. The initials show only when there is no avatar URL.
            6 -> {
                (value as Profile?)?.let { profile ->
                    val binding = (owner as ProfileSetupShareProfileFragment).binding
                    val avatarUrl = profile.avatarUrl
                    if (avatarUrl != null) {
                        binding.avatar.load(avatarUrl)
                    }

                    binding.initials.text = profile.initials()
                    binding.initials.isVisible = avatarUrl == null
                    binding.name.text = profile.getName()

                    // The pin is split into single characters for the four digit boxes. Example:
                    // "1234" fills all four, "12" leaves the last two empty, and no pin leaves all
                    // four empty.
                    val pinDigits = profile.pinCode?.map { it.toString() } ?: emptyList()

                    binding.pinDigit1.text = pinDigits.getOrNull(0) ?: ""
                    binding.pinDigit2.text = pinDigits.getOrNull(1) ?: ""
                    binding.pinDigit3.text = pinDigits.getOrNull(2) ?: ""
                    binding.pinDigit4.text = pinDigits.getOrNull(3) ?: ""

                    binding.verifiedBadge.isVisible = profile.isVerified()
                }
            }

            // Start number bottom sheet. The initials are hidden when an avatar URL exists.
            8 -> {
                (value as Profile?)?.let { profile ->
                    val fragment = owner as ProfileStartNumberBottomSheetFragment

                    fragment.binding.initials.text = profile.initials()

                    profile.avatarUrl?.let {
                        fragment.binding.avatar.load(it)
                        fragment.binding.initials.isVisible = false
                    }

                    fragment.binding.name.text = profile.getName()
                    val eventSettings = profile.eventSettings
                    // The input's editText must be an AppCompatEditText, or the cast throws. The
                    // text comes from the navigation argument first, then the saved start number,
                    // then an empty string.
                    with((fragment.binding.input.editText as AppCompatEditText)) {
                        setText(
                            fragment.args.startNumber
                                ?: eventSettings?.startNumber
                                ?: "",
                        )
                        // Moving the selection to the end of the text puts the cursor after the
                        // prefilled number.
                        text?.let {
                            Selection.setSelection(it, it.length)
                        }
                    }

                    // The view model gets the profile only when no start number came in through
                    // the arguments.
                    if (fragment.args.startNumber == null) {
                        fragment.viewModel.setProfile(profile)
                    }
                    // isInvisible keeps the disconnect button's space in the layout while it is
                    // hidden, so the layout does not shift when a start number is connected.
                    fragment.binding.disconnectButton.isInvisible = eventSettings?.startNumber == null
                }
            }

            // Event detail bottom sheet. It fills images, favorite state, texts, links and a
            // footer that depends on the event state and on which application owns the event.
            7 -> {
                (value as Event?)?.let { event ->
                    val fragment = owner as EventDetailBottomSheetFragment
                    val binding = fragment.binding

                    binding.headerImage.load(event.headerImageUrl)
                    binding.logo.load(event.logoUrl)

                    binding.favoriteIcon.setImageResource(
                        if (event.isFavorite) {
                            R.drawable.ic_star
                        } else {
                            R.drawable.ic_star_line
                        },
                    )

                    binding.title.text = event.name
                    binding.date.text = event.dateText()
                    val location = event.location
                    binding.location.text = location

                    // The separator needs both parts. Example: date text present and location null
                    // hides it, and so does an empty date text.
                    binding.dateLocationSeparator.isVisible = event.dateText().isNotEmpty() && !location.isNullOrEmpty()

                    val description = event.description
                    binding.description.text = description ?: ""
                    // A present description fades to full alpha over 200 ms after a 100 ms delay.
                    // A null description hides the view instead.
                    if (description != null) {
                        binding.description.animate().alpha(1.0f).setDuration(200L).setStartDelay(100L).start()
                    } else {
                        binding.description.isVisible = false
                    }

                    // EventDetailLayoutCallback code 0 is handed to whenLaidOut for the
                    // description view.
                    whenLaidOut(binding.description, EventDetailLayoutCallback(0, fragment))

                    event.sport?.let { sport ->
                        binding.sportIcon.setImageResource(sport.iconRes)
                    }

                    // Make the event map clickable
                    binding.mapButton.setOnClickListener(EventDetailClickListener(fragment, event, 4))
                    // Map and website listeners are attached either way, but each button and its
                    // divider show only when the matching URL exists.
                    binding.mapButton.isVisible = event.mapUrl != null
                    binding.mapDivider.isVisible = event.mapUrl != null

                    // Make event website clickable
                    binding.websiteButton.setOnClickListener(EventDetailClickListener(fragment, event, 0))
                    binding.websiteButton.isVisible = event.websiteUrl != null
                    binding.websiteDivider.isVisible = event.websiteUrl != null

                    // A missing participant count is shown as 0.
                    binding.participantCount.text = (event.participantCount ?: 0).toString()

                    when (event.state) {
                        RaceState.BEFORE -> {
                            binding.resultsLabel.isVisible = false
                            binding.participantCount.isVisible = false
                            // The remaining time is clamped at zero and truncated to whole days.
                            // Example: a start 3 days and 5 hours away shows 3. A start already
                            // past, or no start time, gives Duration.ZERO and shows 0.
                            val duration = Duration.between(ZonedDateTime.now(), event.startTime ?: ZonedDateTime.now())
                                .takeUnless { it.isNegative } ?: Duration.ZERO
                            binding.footerText.text = fragment.getString(
                                R.string.event_detail_footer_text_before,
                                duration.toDays(),
                            )
                        }

                        RaceState.DURING -> {
                            binding.resultsLabel.isVisible = false
                            binding.participantCount.isVisible = true
                            binding.footerText.setText(R.string.event_detail_footer_text_during)
                        }

                        RaceState.AFTER -> {
                            binding.resultsLabel.isVisible = true
                            binding.participantCount.isVisible = false
                            binding.footerText.setText(R.string.event_detail_footer_text_after)
                        }

                        // An event without a state keeps the footer as it was.
                        null -> {}
                    }

                    // The footer button is shown unless the event hides it, and it gets no text or
                    // listener while hidden.
                    val footerButton = binding.footerButton
                    val isFooterButtonHidden = event.isFooterButtonHidden
                    footerButton.isVisible = !isFooterButtonHidden

                    if (!isFooterButtonHidden) {
                        // Events of this app open in place, others link to the store
                        if (event.application?.id == fragment.configBridge.applicationId) {
                            if (event.resultsUrl != null) {
                                footerButton.icon = null
                                footerButton.setText(R.string.event_detail_footer_button_results)
                                footerButton.setOnClickListener(EventDetailClickListener(fragment, event, 1))
                            } else {
                                footerButton.icon = null
                                footerButton.setText(R.string.event_detail_footer_button_join_event)
                                footerButton.setOnClickListener(EventDetailClickListener(fragment, event, 2))
                            }
                        } else {
                            footerButton.setIconResource(R.drawable.ic_play_store)
                            footerButton.setText(R.string.event_detail_footer_button_play_store)
                            footerButton.setOnClickListener(EventDetailClickListener(fragment, event, 3))
                        }
                    }
                }
            }

            // QR scan screen. The value is a string resource id, and the resolved message is
            // reported as a NetworkError with one "scanError" field.
            9 -> {
                if (value != null) {
                    val errorMessage = (owner as ScanQrFragment).getString((value as Number).toInt())
                    ScanErrorReporter.show(
                        NetworkError(null, null, mapOf("scanError" to listOf(errorMessage))),
                    )
                }
            }

            // Race finish dialog. The race name is empty in both the label and the description
            // when the participant has no race.
            10 -> {
                (value as Participant?)?.let { participant ->
                    val fragment = owner as RaceFinishDialogFragment

                    fragment.binding.title.text = participant.fullName
                    fragment.binding.raceName.text = participant.race?.name ?: ""
                    fragment.binding.description.text =
                        fragment.getString(R.string.race_finish_description, participant.race?.name ?: "")
                }
            }

            // Ranking search. Storing the race state does not change the list itself, so every
            // item is marked changed to make the adapter rebind them with the new state.
            11 -> {
                (value as Race?)?.let { race ->
                    val adapter = (owner as SearchRankingFragment).adapter
                    adapter.raceState = race.state
                    adapter.notifyItemRangeChanged(0, adapter.currentList.size)
                }
            }

            // Main activity. The event is refreshed on every emission whose race state is AFTER,
            // apart from the finish dialog logic below.
            12 -> {
                (value as Participant?)?.let { participant ->
                    val state = participant.state
                    val activity = owner as MainActivity

                    if (state.raceState == RaceState.AFTER) {
                        val viewModel = activity.viewModel
                        viewModel.viewModelScope.launch { viewModel.refreshEvent() }
                    }

                    // Show the race finish dialog once per participant
                    if (listOf(ParticipantState.AFTER, ParticipantState.FINISHED).contains(state)) {
                        // Stored participant identifiers are separated by ";"
                        val stored = EventPreferences.defaultPreferences.getString("race_finish_shown", null)
                        // The stored value is split on ";" and any part that is not a number
                        // becomes -1. Example: "5;9" gives [5, 9], and an empty or missing value
                        // gives an empty list.
                        val storedIds = if (!stored.isNullOrEmpty()) {
                            stored.split(";").map { it.toLongOrNull() ?: -1L }
                        } else {
                            emptyList()
                        }

                        val shownParticipantIds = storedIds.toMutableList()
                        val participantId = participant.id
                        // A participant id already in the list stops both the save and the
                        // navigation, so the dialog opens only the first time each id finishes.
                        // Example: stored "5;9" and id 12 saves "5;9;12" and navigates.
                        if (!shownParticipantIds.contains(participantId)) {
                            shownParticipantIds.add(participantId)
                            val editor = EventPreferences.defaultPreferences.edit()
                            // The id is saved before navigating, so a repeated emission right
                            // after already finds it. apply writes asynchronously, but the
                            // in-memory preferences update at once.
                            PreferenceExtensions.putPair(editor, "race_finish_shown" to shownParticipantIds.joinToString(";"))
                            editor.apply()

                            activity.navController.navigateWhenNoDialog(RaceFinishDirections(participantId))
                        }
                    }
                }
            }

            // Edit profile settings list. Rows always come in this order: profile header, name,
            // date of birth, email, password, gender, then nationality, the event section, a
            // divider and delete.
            13 -> {
                (value as Profile?)?.let { profile ->
                    val fragment = owner as SettingsEditProfileFragment
                    val eventSettings = profile.eventSettings
                    val role = eventSettings?.role
                    // A profile without a role gets an empty role label.
                    val roleName = if (role == null) "" else fragment.getString(role.nameRes)

                    val items = ArrayList<ListItem>()
                    items.add(SettingsProfileItem(profile.avatarUrl, profile.initials()))
                    items.add(SettingsButtonItem(profile.getName(), SettingsButtonAction.NAME))
                    val dateOfBirth = profile.dateOfBirth
                    items.add(
                        SettingsButtonItem(
                            if (dateOfBirth != null) formatDate(dateOfBirth, FormatStyle.SHORT) else "",
                            SettingsButtonAction.DATE_OF_BIRTH,
                        ),
                    )
                    items.add(SettingsButtonItem(profile.email ?: "", SettingsButtonAction.EMAIL))
                    // The password row is always present and never shows a value.
                    items.add(SettingsButtonItem("", SettingsButtonAction.PASSWORD))
                    val gender = profile.gender?.let { fragment.getString(it.translatedName) } ?: ""
                    items.add(SettingsButtonItem(gender, SettingsButtonAction.GENDER))

                    val event = EventSession.currentEvent.value
                    // Nationality is left out only when the current event sets hideNationality to
                    // true. With no current event the row is shown.
                    if (event?.hideNationality != true) {
                        val countryCode = profile.countryCode
                        // An empty or null country code shows an empty label without looking up a
                        // country.
                        val country = if (!countryCode.isNullOrEmpty()) Countries.byCode(countryCode).displayName() else ""
                        items.add(SettingsButtonItem(country, SettingsButtonAction.NATIONALITY))
                    }

                    // The divider and role rows appear only when the session has an event profile.
                    if (EventSession.hasEventProfile()) {
                        items.add(SettingsDivider)
                        // The role row needs route turned off or live tracking turned on. Example:
                        // route on with live tracking off adds only the divider. The start number
                        // row also needs the participant role.
                        if (!Feature.ROUTE.isEnabled() || Feature.LIVE_TRACKING.isEnabled()) {
                            items.add(SettingsButtonItem(roleName, SettingsButtonAction.ROLE))
                            if (eventSettings?.role == ProfileRole.PARTICIPANT) {
                                items.add(SettingsButtonItem(eventSettings.startNumber ?: "", SettingsButtonAction.START_NUMBER))
                            }
                        }
                    }
                    items.add(SettingsDivider)
                    items.add(SettingsDestructiveItem(null, SettingsButtonAction.DELETE_PROFILE))

                    // With no adapter yet the list is dropped, and the next emission builds it
                    // again.
                    fragment.adapter?.submitList(items)
                }
            }

            // Country input. The field is filled only when a country code exists, with its display
            // name.
            14 -> {
                (value as Profile?)?.let { profile ->
                    val countryCode = profile.countryCode
                    if (countryCode != null) {
                        (owner as SettingsEditProfileCountryFragment).binding.countryInput.setText(
                            Countries.byCode(countryCode).displayName(),
                        )
                    }
                }
            }

            // Date of birth picker. The value is copied into the view model's selected date, and
            // null is copied as well.
            15 -> {
                (value as Profile?)?.let { profile ->
                    (owner as SettingsEditProfileDateOfBirthFragment).viewModel.selectedDateOfBirth.value = profile.dateOfBirth
                }
            }

            // Email input. The text is written only when the input has an editText.
            16 -> {
                (value as Profile?)?.let { profile ->
                    (owner as SettingsEditProfileEmailFragment).binding.emailInput.editText?.setText(profile.email)
                }
            }

            // Gender input. The field is left unchanged when the profile has no gender.
            17 -> {
                (value as Profile?)?.let { profile ->
                    val gender = profile.gender
                    if (gender != null) {
                        (owner as SettingsEditProfileGenderFragment).binding.genderInput.setText(gender.translatedName)
                    }
                }
            }

            // Name inputs take the first and last name as they are.
            18 -> {
                (value as Profile?)?.let { profile ->
                    val fragment = owner as SettingsEditProfileNameFragment
                    fragment.binding.firstNameInput.setText(profile.firstName)
                    fragment.binding.lastNameInput.setText(profile.lastName)
                }
            }

            // Participant detail after the race. The profile button shows for StaticOverlay, and
            // for ProfileOverlay only when the profile feature is on.
            19 -> {
                (value as Participant?)?.let { participant ->
                    val fragment = owner as ParticipantDetailAfterFragment
                    val binding = fragment.binding
                    binding.title.text = participant.title()
                    binding.profileButton.isVisible = when (EventSession.dynamicOverlay()) {
                        ProfileOverlay -> Feature.PROFILE.isEnabled()
                        StaticOverlay -> true
                    }
                    binding.profileButton.setOnClickListener(ParticipantProfileClickListener(fragment, participant, 0))

                    val compareButton = binding.compareButton
                    // The compare label depends on whether this is the user's own participant.
                    // Both labels lead to CompareClickListener code 0.
                    compareButton.setText(
                        if (participant.isOwnParticipant) {
                            R.string.participant_detail_compare_with_others
                        } else {
                            R.string.participant_detail_compare_with_me
                        },
                    )
                    compareButton.setOnClickListener(CompareClickListener(0, fragment))

                    binding.startTime.text = fragment.getString(
                        R.string.participant_detail_statistics_start_time,
                        participant.startTime.formatTime(),
                    )
                    // RankingsVisibilityCallback code 12 gets this participant together with the
                    // rankings feature binding.
                    binding.rankingsSection.bindFeatureVisibility(
                        arrayOf(Feature.RANKINGS),
                        true,
                        RankingsVisibilityCallback(12, fragment, participant),
                    )

                    binding.disclaimer.setText(
                        when (participant.race?.startType ?: RaceStartType.GUNTIME) {
                            RaceStartType.GUNTIME -> R.string.participant_detail_data_disclaimer_guntime
                            RaceStartType.CHIPTIME -> R.string.participant_detail_data_disclaimer_chiptime
                        },
                    )
                }
            }

            // Start number settings. The input must be an AppCompatEditText, and the cursor goes
            // to the end like the bottom sheet's input. The view model always gets the profile
            // here.
            20 -> {
                (value as Profile?)?.let { profile ->
                    val fragment = owner as SettingsEditProfileStartNumberFragment
                    with((fragment.binding.startNumberInput.editText as AppCompatEditText)) {
                        setText(profile.eventSettings?.startNumber ?: "")
                        text?.let {
                            Selection.setSelection(it, it.length)
                        }
                    }
                    fragment.viewModel.setProfile(profile)
                }
            }

            // Pin code settings. It shows the avatar when a URL exists, initials otherwise, and
            // the name.
            21 -> {
                (value as Profile?)?.let { profile ->
                    val fragment = owner as SettingsPinCodeFragment
                    val avatarUrl = profile.avatarUrl
                    if (avatarUrl != null) {
                        fragment.binding.avatar.load(avatarUrl)
                    }
                    fragment.binding.initials.text = profile.initials()
                    fragment.binding.initials.isVisible = avatarUrl == null
                    fragment.binding.name.text = profile.getName()
                }
            }

            // Shortcut detail. Null content leaves the content view as it was. The button needs
            // both a button text and a URL, and the loading view gives way to the container.
            22 -> {
                (value as Shortcut?)?.let { shortcut ->
                    val fragment = owner as ShortcutDetailBottomSheetFragment
                    fragment.binding.title.text = shortcut.title
                    val content = shortcut.content
                    if (content != null) {
                        fragment.binding.content.setHtml(content)
                    }
                    val buttonText = shortcut.buttonText
                    fragment.binding.button.isVisible = buttonText != null && shortcut.url != null
                    fragment.binding.button.text = buttonText
                    fragment.binding.loading.isVisible = false
                    fragment.binding.container.isVisible = true
                }
            }

            // Shortcut list. Only the state's shortcuts reach the adapter.
            23 -> {
                (value as ShortcutListState?)?.let { state ->
                    (owner as ShortcutListFragment).adapter.submitList(state.shortcuts)
                }
            }

            // Follow pin code screen. The avatar comes from the participant's linked profile, and
            // initials show when that profile or its avatar URL is missing.
            24 -> {
                (value as Participant?)?.let { participant ->
                    val fragment = owner as FollowPinCodeFragment
                    val participantProfile = participant.profile
                    participantProfile?.avatarUrl?.let {
                        fragment.binding.avatar.load(it)
                    }
                    fragment.binding.initials.text = participant.initials
                    fragment.binding.initials.isVisible = participantProfile?.avatarUrl == null
                    fragment.binding.name.text = participant.fullName
                }
            }

            // Timeline screen. The followed list goes to its own adapter. The updates adapter gets
            // one mixed list of headers, shortcuts, updates and string markers, in a fixed order.
            25 -> {
                (value as Timeline?)?.let { timeline ->
                    val fragment = owner as TimelineFragment
                    fragment.binding.liveTrackingBanner.bindFeatureVisibility(
                        arrayOf(Feature.LIVE_TRACKING),
                        true,
                        TimelineFeatureCallback(3, timeline),
                    )
                    fragment.followedAdapter.submitList(timeline.followed)

                    // A "next" pagination link means more updates exist, which adds the
                    // "load_next" marker at the end.
                    val hasNextPage = fragment.viewModel.pagination?.links?.next != null

                    val items = ArrayList<Any>()
                    if (timeline.shortcuts.isNotEmpty()) {
                        items.add(UpdateHeaderType.INFO)
                        // All shortcuts go in as a single item after the info header, not one item
                        // per shortcut.
                        items.add(timeline.shortcuts)
                    }
                    items.add(UpdateHeaderType.UPDATES)
                    // The close info row needs showLastCloseChannel to be exactly true, so null
                    // counts as false.
                    if (fragment.viewModel.showLastCloseChannel.value == true) items.add(ListUpdate.CloseInfo)
                    if (timeline.updates.isNotEmpty()) {
                        val updates = timeline.updates.toMutableList<Any>()
                        // The partners header goes right before the first partners update
                        val partnersIndex = updates.indexOfFirst { it is ListUpdate.Partners }
                        // The partners header goes before the first partners update only. Example:
                        // [A, P1, B, P2] becomes [A, PARTNERS, P1, B, P2].
                        if (partnersIndex > -1) {
                            updates.add(partnersIndex, UpdateHeaderType.PARTNERS)
                        }
                        items.addAll(updates)
                    } else {
                        // With no updates, the "updates_empty" marker takes their place after the
                        // updates header.
                        items.add("updates_empty")
                    }
                    if (hasNextPage) {
                        items.add("load_next")
                    }
                    fragment.updatesAdapter.submitList(items)
                }
            }

            // Timetable screen. It shows the race name and the full start date, and renders the
            // timetable through Compose.
            26 -> {
                (value as Race?)?.let { race ->
                    val fragment = owner as TimetableFragment
                    fragment.binding.raceName.text = race.name
                    fragment.binding.date.text = formatDateTime(race.startTime, FormatStyle.FULL)
                    val timetable = fragment.binding.timetable
                    // The strategy is set before setContent, so the composition is disposed when
                    // the view tree's lifecycle is destroyed.
                    timetable.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    timetable.setContent { TimetableContent(race) }
                }
            }

            27 -> {
                (value as Article?)?.let { article ->
                    val fragment = owner as ArticleBottomSheetFragment
                    // Each article type gets its own child fragment, and the when covers both
                    // ArticleType values.
                    val articleFragment = when (article.type) {
                        ArticleType.GENERAL -> GeneralArticleFragment()
                        ArticleType.FEATURED -> FeaturedArticleFragment()
                    }
                    fragment.childFragmentManager.commit {
                        setCustomAnimations(
                            R.animator.nav_default_enter_anim,
                            R.animator.nav_default_exit_anim,
                            R.animator.nav_default_pop_enter_anim,
                            R.animator.nav_default_pop_exit_anim,
                        )
                        // The child fragment replaces whatever is in the content container using
                        // the navigation animations. commit only schedules the transaction, and
                        // the loading view is hidden right away rather than after it runs.
                        replace(SubscaleviewIdResources.id.content, articleFragment)
                    }
                    fragment.binding.loading.isVisible = false
                }
            }

            // Featured article page. The image is made visible and loaded with a placeholder only
            // when a URL exists, and is never hidden here.
            28 -> {
                (value as Article?)?.let { article ->
                    val fragment = owner as FeaturedArticleFragment
                    val binding = fragment.binding
                    binding.title.text = article.title
                    binding.subtitle.text = article.subtitle
                    binding.date.text = article.publishedAt.formatRelativeTime(fragment.requireContext())
                    val imageUrl = article.imageUrl
                    if (imageUrl != null) {
                        binding.image.isVisible = true
                        binding.image.load(imageUrl) {
                            placeholder(placeholderDrawable(fragment.requireContext()))
                        }
                    }
                    binding.content.setHtml(article.content)
                    val button = binding.button
                    val buttonText = article.buttonText
                    // The button shows only when both the text and the URL exist, the same
                    // condition the general article branch writes the other way round.
                    button.isVisible = !(buttonText == null || article.buttonUrl == null)
                    button.text = buttonText
                    button.setOnClickListener(FeaturedArticleClickListener(fragment, article))
                    // The share button's listener takes the same two values in the opposite order
                    // from the main button's listener.
                    binding.shareButton.setOnClickListener(FeaturedArticleClickListener(article, fragment))
                }
            }

            else -> {
                (value as Article?)?.let { article ->
                    val fragment = owner as GeneralArticleFragment
                    // The catch-all branch for every unlisted type: the general article page. It
                    // matches the featured page apart from the highlight badge.
                    val binding = fragment.binding
                    binding.badge.isVisible = article.isHighlighted
                    binding.title.text = article.title
                    binding.subtitle.text = article.subtitle
                    binding.date.text = article.publishedAt.formatRelativeTime(fragment.requireContext())
                    val imageUrl = article.imageUrl
                    if (imageUrl != null) {
                        binding.image.isVisible = true
                        binding.image.load(imageUrl) {
                            placeholder(placeholderDrawable(fragment.requireContext()))
                        }
                    }
                    binding.content.setHtml(article.content)
                    val button = binding.button
                    val buttonText = article.buttonText
                    button.isVisible = buttonText != null && article.buttonUrl != null
                    button.text = buttonText
                    button.setOnClickListener(GeneralArticleClickListener(fragment, article))
                    binding.shareButton.setOnClickListener(GeneralArticleClickListener(article, fragment))
                }
            }
        }
    }
}
