/*
 * Shows the user's notifications in a list with pull-to-refresh and paging. Adapter callbacks send
 * item clicks to the view model and read or unread toggles to its repository, passing the id as a
 * one-element string list. The view model's notifications feed the adapter, and its loading flag
 * drives the refresh spinner. Reaching the bottom of the list asks for more, and system bar insets
 * pad the screen's top and the list's bottom.
 */
package nu.veldezo.event_core.feature.notifications

import app.bridge.ClickDispatcher
import app.analytics.AnalyticsParams as EventProperties
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent as F0
import dagger.hilt.android.AndroidEntryPoint
import navigation.lazyNavController as contentNavController
import notifications.NotificationsAdapter
import app.notifications.NotificationsViewModel
import nu.veldezo.event_core.databinding.FragmentNotificationsBinding
import common.viewBinding as contentViewBinding

@AndroidEntryPoint
class NotificationsFragment() : Hilt_NotificationsFragment() {

  /**
   * The extra lambda clears the list's adapter, so the RecyclerView drops its reference to the
   * adapter this fragment keeps.
   */
  private val binding by contentViewBinding(FragmentNotificationsBinding::bind) { it.list.adapter = null }
  private val viewModel by viewModels<NotificationsViewModel>()
  internal val navController by contentNavController()

  /**
   * The three callbacks are positional, in this order: item click, mark as read, mark as unread.
   */
  private val adapter = NotificationsAdapter(
    { notification ->
      viewModel.onNotificationClicked(notification)
    },
    { notification ->
      viewModel.notificationsRepository.markAsRead(listOf(notification.id.toString()), true)
    },
    { notification ->
      viewModel.notificationsRepository.markAsUnread(listOf(notification.id.toString()))
    },
  )

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    viewModel.analytics.tracker.track(F0("notifications_view", EventProperties()))

    with(binding) {
      ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
        binding.root.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
        insets
      }

      ViewCompat.setOnApplyWindowInsetsListener(list) { v, insets ->
        v.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
        insets
      }
      back.setOnClickListener(ClickDispatcher(25, this@NotificationsFragment))
      refresh.setOnRefreshListener {
        viewModel.refreshNotifications()
      }
      list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          // A direction of 1 checks downward, so this is false only at the end of the list; every
          // scroll callback there requests more.
          if (!recyclerView.canScrollVertically(1)) {
            viewModel.loadMoreNotifications()
          }
        }
      })
      list.adapter = adapter
    }

    viewModel.notifications.observe(viewLifecycleOwner) { list ->
      adapter.submitList(list)
    }

    viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
      if (binding.refresh.isRefreshing != isLoading) {
        binding.refresh.isRefreshing = isLoading
      }
    }
  }

}
