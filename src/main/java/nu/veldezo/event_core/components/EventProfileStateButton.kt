package nu.veldezo.event_core.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import app.databinding.ButtonProfileStateBinding
import app.profile.ProfileState
import app.purchase.ActionSwitch
import app.ui.chips.AddChipStyle
import app.ui.chips.ChipStyle
import app.ui.chips.FavouriteChipStyle
import app.ui.chips.PrivateChipStyle
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.Participant

/**
 * The follow button of a participant: the state's icon on a round fill in the state's tint (the
 * chip styles: add, private, favourite), or a spinner while the follow state is being changed.
 * setColor replaces the tint of every state.
 */
class EventProfileStateButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val background: ImageView
    private val image: ImageView
    private val progress: ProgressBar

    private var state = ProfileState.NONE
    private var color: Int? = null

    init {
        val binding = ActionSwitch(5, context, this).produce() as ButtonProfileStateBinding
        background = binding.background
        image = binding.image
        progress = binding.progress
        isClickable = true
        isFocusable = true
    }

    /**
     * Following wins over a private profile; a participant neither followed nor private can be
     * added.
     */
    fun setProfileState(participant: Participant) {
        setProfileState(
            when {
                participant.is_following -> ProfileState.FAVOURITE
                participant.profile?.isPublic == false -> ProfileState.PRIVATE
                else -> ProfileState.NONE
            }
        )
    }

    fun setProfileState(state: ProfileState) {
        this.state = state
        render()
    }

    /** While loading, the spinner replaces the icon and the button takes no clicks. */
    fun setLoading(loading: Boolean) {
        progress.isVisible = loading
        image.isVisible = !loading
        isEnabled = !loading
    }

    fun setColor(color: Int) {
        this.color = color
        render()
    }

    private fun render() {
        // Without a profile nothing can be followed yet; the add icon invites to create one.
        val style: ChipStyle = when (state) {
            ProfileState.FAVOURITE -> FavouriteChipStyle.FAVOURITE
            ProfileState.PRIVATE -> PrivateChipStyle.PRIVATE
            ProfileState.NONE, ProfileState.NO_PROFILE -> AddChipStyle.ADD
        }
        val tint = color?.let { ColorStateList.valueOf(it) } ?: style.tint
        image.setImageResource(style.iconRes)
        image.imageTintList = tint
        progress.indeterminateTintList = tint
        // The fill is the tint at 12% alpha, so the icon stands out on it.
        background.setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ColorUtils.setAlphaComponent(tint.defaultColor, 31))
        })
    }
}
