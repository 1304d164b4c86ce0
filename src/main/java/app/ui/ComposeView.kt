package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import app.compose.ComposeSheets

/**
 * Shows a sheet's column body over the fragment's screen (a ComposeSheets bottom sheet): [content]
 * gives the body as a lowered column lambda (such as ComposeContentLambda), centred in the sheet.
 */
fun composeView(fragment: Fragment, content: () -> Function3<ColumnScope, Composer, Int, Unit>) {
    val body = content()
    val sheet: @Composable () -> Unit = {
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) { body(this, currentComposer, 0) }
    }
    ComposeSheets.show(fragment, composableLambdaInstance(-1, true, sheet))
}
