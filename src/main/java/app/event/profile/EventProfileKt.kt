package app.event.profile

import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.util.openUrlInCustomTab

// (The lowered QrCodeCard/QrCodeFrame composables and the helpers over classes the tree lacks are in
// EventProfileKtLowered.kt; the library-internal copies in EventProfileKtLibraryCopies.kt. Both are
// left out of the build.)

fun Fragment.hasCameraPermission(): Boolean =
    ContextCompat.checkSelfPermission(requireActivity(), "android.permission.CAMERA") == 0

/**
 * viewLifecycleOwner throws when the fragment has no view, so this must only be called between
 * view creation and destruction.
 */
fun Fragment.viewLifecycleScope(): LifecycleCoroutineScope = viewLifecycleOwner.lifecycleScope

fun Fragment.hideKeyboard(windowToken: IBinder?) {
    val inputMethodManager = requireActivity().getSystemService("input_method") as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * True in both STARTED and RESUMED.
 */
fun Fragment.isStarted(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

fun Fragment.openUrl(url: String?) {
    // A detached fragment has no context, and then nothing is opened.
    context?.let { context ->
        if (url != null) context.openUrlInCustomTab(url)
    }
}
