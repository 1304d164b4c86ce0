package app.bridge

import android.view.View

import com.garnoro.close.ui.chat.detail.view.SurveyActionView
import com.garnoro.close.ui.onboarding.view.VerificationCodeView
import com.garnoro.close.ui.view.LoadingButton
import com.garnoro.close.ui.view.PasteActionEditText
import com.google.android.material.button.MaterialButton

// Kinds 18, 21 and 23 of ClickDispatcher, moved here unchanged: the chat SDK's own views' click
// handling (its survey action view, its verification-code view's binding and retry button, its
// loading button's binding and enable task). com.garnoro.close.ui.* views are in no file or
// library here, and the app never shows them. Left out of the build under [internals].
internal fun clickChatSdkKinds(kind: Int, target: Any) {
        when(kind){
            // SurveyActionView
            18->(target as SurveyActionView).onActionClick?.produce()
            // Sends the code once both three-character halves are filled in
            21->{
                val v2=target as VerificationCodeView
                val binding=v2.binding
                val text = (binding.firstHalf as PasteActionEditText).getText().toString()
                val text2 = (binding.secondHalf as PasteActionEditText).getText().toString()
                // The retry button is hidden on every click, even when the code is incomplete.
                v2.setRetryButtonVisible(false)
                // Each half must be exactly three characters. For example, "123" and "456" send
                // "123456", while "12" and "456" send nothing.
                if (text2.length == 3 && text.length == 3) {
                    // The error is cleared before the callback, so an error set from inside
                    // onCodeEntered stays visible.
                    v2.setError(null)
                    v2.onCodeEntered?.invoke(text+text2)
                }
            }
            // Disables the button briefly to block repeated clicks, then forwards the click
            23->{
                val view=target as LoadingButton
                val taskRunner = view.enableTask
                // Dropping the pending enable task first means a new click restarts the 500 ms
                // window. An earlier task cannot re-enable the button too soon.
                view.removeCallbacks(taskRunner)
                val binding=view.binding
                (binding.button as MaterialButton).isEnabled = false
                // The button is enabled again 500 ms after the latest click.
                view.postDelayed(taskRunner, 500)
                (binding.button as MaterialButton).performClick()
                Unit
            }
        }
}
