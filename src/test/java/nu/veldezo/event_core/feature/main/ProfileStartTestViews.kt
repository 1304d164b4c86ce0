package nu.veldezo.event_core.feature.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

// What the profile start tests (ProfileScreensStartTest, ProfileTabStartTest, ProfileFormsStartTest) and ChatStartTest read, tap and wait with.

/** The texts of the shown text views below [v]. */
internal fun texts(v: View): List<String> = when {
    !v.isShown -> emptyList()
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> listOfNotNull((v as? TextView)?.text?.toString())
}

/** The texts of the shown text views below [v] and of its Compose text nodes (the participant rows). */
internal fun textsWithCompose(v: View): List<String> = when {
    !v.isShown -> emptyList()
    v is ViewRootForTest -> v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    v is ViewGroup -> (0 until v.childCount).flatMap { textsWithCompose(v.getChildAt(it)) }
    else -> texts(v)
}

/** Runs the main looper until [done] holds (the screens load on their own threads). */
internal fun await(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Clicks the Compose node below [v] (in any of its Compose views) that shows [text]. */
internal fun tapCompose(v: View, text: String) {
    generateSequence(listOf(v)) { views -> views.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
        .flatten().filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        .config[SemanticsActions.OnClick].action!!.invoke()
}
