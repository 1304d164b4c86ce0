package nu.veldezo.event_core.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout

/**
 * One role card of the role pickers (onboarding, profile setup, edit profile): a checkable
 * container. The screens uncheck every toggle of a group and check the one tapped; checked and
 * isChecked are the same state. A checked toggle is drawn selected (state_checked in its
 * drawable state).
 */
class RoleToggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), Checkable {

    private var checkedState = false

    /** The same state as isChecked, under the name the onboarding screen uses. */
    var checked: Boolean
        @JvmName("getCheckedValue") get() = checkedState
        @JvmName("setCheckedValue") set(value) {
            isChecked = value
        }

    init {
        isClickable = true
    }

    override fun isChecked(): Boolean = checkedState

    override fun setChecked(checked: Boolean) {
        if (checkedState != checked) {
            checkedState = checked
            isSelected = checked
            refreshDrawableState()
        }
    }

    override fun toggle() {
        isChecked = !checkedState
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checkedState) View.mergeDrawableStates(state, CHECKED_STATE)
        return state
    }

    private companion object {
        val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)
    }
}
