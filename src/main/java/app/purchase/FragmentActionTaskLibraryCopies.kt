package app.purchase

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.camera2.internal.D_2
import androidx.lifecycle.E0_2
import androidx.lifecycle.s0_2
import app.container.appContainer
import app.host.ApplicationHost
import app.lifecycle.LifecycleOwnerHolder
import app.lifecycle.LifecycleOwnerObserver
import app.provider.obtainInstance
import app.ranking.RankingAdapter
import app.sportid.SportIdDao_Impl
import app.theme.resolveColor
import app.wrapper.FragmentWrapper
import com.google.common.util.concurrent.b_2
import notifications.NotificationsAdapter
import registration.ActivityHost
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.sportid.data.db.SportIdDatabase_Impl

// Cases of FragmentActionTask (FragmentActionTask.kt), moved here unchanged and left out of the build
// under [internals]. What stays and why:
// - library internals with no public call of the same effect: 25 (clears CameraX camera2's internal
//   field D_2.n), 26 (lifecycle-viewmodel-savedstate's internal lazy of the SavedStateHandlesVM,
//   s0_2.k over E0_2);
// - app cases whose gaps are still open (nothing in the build constructs these kinds; first-commit
//   lines build only kinds 4, 15 and 27): 16 (an
//   ApplicationHost's appContainer: the app's graph is app/di2, no container under that name), 17
//   (app.ranking.RankingAdapter.onClick: the tree's ranking.RankingAdapter has two no-argument
//   callbacks, about-scoring and view-more, and nothing tells which one this is), 20 (FragmentWrapper, obtainInstance), 22 (LifecycleOwnerHolder,
//   LifecycleOwnerObserver), 23 (NotificationsAdapter.primaryCallback: the tree's adapter has only
//   per-row callbacks, each taking the notification), 24 (the app's snackbar behind the obfuscated b_2.u: its binding's message and
//   icon, isError), 28 (SportIdDao_Impl over SportIdDatabase_Impl: Room's generated code of a SportID
//   database that the tree does not have).
            16 -> {
                return (target as ApplicationHost).applicationContext.appContainer
            }

            17 -> {
                (target as RankingAdapter).onClick.produce()
            }

            20 -> {
                // requireContext throws IllegalStateException if the wrapped fragment is not
                // attached.
                return (target as FragmentWrapper).fragment.requireContext().obtainInstance()
            }

            22 -> {
                (target as LifecycleOwnerHolder).lifecycle.a(LifecycleOwnerObserver(0, target))
            }

            23 -> {
                (target as NotificationsAdapter).primaryCallback.produce()
            }

            24 -> {
                val target = target as ActivityHost
                // The snackbar is built on the activity's content view, so the host must already
                // have its content set.
                val rootView = target.findViewById<View>(android.R.id.content)
                val snackBarAsView = b_2.u(rootView as ViewGroup)

                val message = snackBarAsView.view.context.getString(R.string.general_oops)
                val binding = snackBarAsView.binding
                (binding.message as TextView).let {
                    it.visibility = View.VISIBLE
                    it.text = message
                }
                // The error colour and the error flag are applied after show() is called, and the
                // shown snackbar is returned to the caller.
                snackBarAsView.show()
                (binding.icon as ImageView).setColorFilter(
                    resolveColor(
                        target,
                        com.davemorrissey.labs.subscaleview.R.attr.colorError
                    )
                )
                snackBarAsView.isError = true
                return snackBarAsView
            }

            25 -> {
                (target as D_2).n = null
            }

            26 -> {
                return s0_2.k(target as E0_2)
            }

            28 -> {
                return SportIdDao_Impl((target as SportIdDatabase_Impl))
            }
