/*
 * Shows a newsletter sign-up prompt as a bottom sheet that opens at full height. On view creation
 * it logs a view event, stores a remind-later time 24 hours ahead and picks the title by whether
 * the sheet came from the profile. Accept and decline both call the view model's sendResponse,
 * passing the matching state and the profile flag. The fragment then reacts to three view model
 * streams: a submission publishes a fragment result and closes the sheet, an exception shows an
 * error dialog, and a true login-needed value closes the sheet.
 */
package nu.veldezo.event_core.feature.newsletter

import app.analytics.AnalyticsParams as EventProperties
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.analytics.AnalyticsEvent as F0
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.kennedymarssomeren.R
import dagger.hilt.android.AndroidEntryPoint
import datetime.toEpochMillis
import app.event.EventHelper
import java.time.ZonedDateTime
import newsletter.NewsletterBottomSheetFragmentArgs
import newsletter.NewsletterBottomSheetViewModel
import newsletter.NewsletterState
import nu.veldezo.event_core.databinding.FragmentNewsletterBottomSheetBinding
import prefs.EventPreferences
import util.viewBinding as contentViewBinding
import util.observeEvent
import extensions.put

/**
 * Bottom sheet that asks the user to sign up for the newsletter.
 */
@AndroidEntryPoint
class NewsletterBottomSheetFragment() : Hilt_NewsletterBottomSheetFragment() {

  private val binding by contentViewBinding(FragmentNewsletterBottomSheetBinding::bind)

  private val viewModel by viewModels<NewsletterBottomSheetViewModel>()
  private val args by navArgs<NewsletterBottomSheetFragmentArgs>()

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
      // With collapsing skipped, dragging down hides the sheet instead of stopping half-open, and
      // the expanded state below makes it open at full height.
      behavior.skipCollapsed = true
      behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.analytics.tracker.track(F0("newsletter_popupview", EventProperties()))
    // This runs on every onViewCreated, so each time the view is created the remind-later time
    // moves 24 hours past that moment.
    setRemindLaterSharedPreference()
    with(binding) {
      contentContainer.layoutTransition.setAnimateParentHierarchy(false) // Don't animate parent layouts on transitions

      // The same profile flag is also passed to both sendResponse calls below.
      acceptTitle.text = if (args.ComeFromProfile) {
        getString(R.string.newsletter_sign_up_from_profile)
      } else {
        getString(R.string.newsletter_title)
      }

      decline.setOnClickListener {
        viewModel.sendResponse(viewLifecycleOwner, NewsletterState.REJECT, args.ComeFromProfile)
      }

      accept.apply {
        setTextColor(EventHelper.getPrimaryColor())
        setOnClickListener {
          viewModel.sendResponse(viewLifecycleOwner, NewsletterState.ACCEPT, args.ComeFromProfile)
        }
      }
    }

    viewModel.newsletterSubmitted.observe(viewLifecycleOwner) {
      // The bundle entry and the result share one key, so a listener registered for that key reads
      // true from it; the result is set before dismiss so it is published before the sheet closes.
      val bundle = bundleOf(NEWSLETTER_SUBMITTED to true)
      setFragmentResult(NEWSLETTER_SUBMITTED, bundle)
      dismiss()
    }

    // The sheet is not dismissed on error, so accept and decline stay usable after the dialog.
    viewModel.postNewsletterException.observeEvent(viewLifecycleOwner) {
      showErrorDialog(false)
    }

    viewModel.showLoginNeeded.observe(viewLifecycleOwner) {
      // A false value leaves the sheet open.
      if (it) dismiss()
    }
  }

  private fun setRemindLaterSharedPreference() {
    // For example, if this runs at 10:00, the stored value is the epoch milliseconds for 10:00 the
    // next day.
    val remindLaterTime = ZonedDateTime.now().plusHours(HOURS_UNTIL_REMIND_LATER_RENEWS)
    EventPreferences.defaultPreferences.edit {
      put("newsletter_remind_later_time" to remindLaterTime.toEpochMillis())
    }
  }

  companion object {

    /**
     * Hours added to the current time when the remind-later preference is written.
     */
    const val HOURS_UNTIL_REMIND_LATER_RENEWS = 24L
  }

}
