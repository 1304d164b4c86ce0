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

// Cases 16, 17, 20, 22-26, 28 and the last one of FragmentActionTask, moved here unchanged.
// 25 clears a CameraX camera2 internal field (D_2.n), 26 is lifecycle-viewmodel-savedstate's lazy
// of the SavedStateHandlesVM (s0_2.k), with no public call; 16 (ApplicationHost, appContainer),
// 17 (app.ranking.RankingAdapter.onClick), 20 (FragmentWrapper, obtainInstance), 22
// (LifecycleOwnerHolder, LifecycleOwnerObserver), 23 (NotificationsAdapter.primaryCallback), 24 (the
// obfuscated snackbar builder b_2.u and its binding), 28 (Room's SportIdDao_Impl over
// SportIdDatabase_Impl) and the last one (the image cache's CacheConfig, CacheKeys, pathOf) name
// types or members that neither the tree nor a library in pom.xml holds. Left out of the build
// under [internals].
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
