/*
 * Drives two confirmation sheets of the main screen through Robolectric, starting the app from its
 * launcher with event 1 selected and then checking the rows the test server holds. The helpers
 * collect the decor views of the activity and every showing dialog, so waiting, clicking and
 * confirming all search the same windows, activity first and newest dialog last. The shop test
 * runs with a chat controller built for this class and resets the singleton afterwards. The selfie
 * test puts the removed server row back in a finally block so later tests still find it.
 */
package nu.veldezo.event_core.feature.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.LauncherTest
import app.shop.ui.ShopProductSheet
import com.garvizo.close.channel.sdk.CloseChannelConfig
import com.garvizo.close.channel.sdk.CloseChannelController
import com.garvizo.close.channel.sdk.SingletonHolder
import di.ChannelGraphComponent
import module.ChannelGraphModule
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import prefs.EventPreferences

/**
 * ProfileDialogClickListener's sheets in the running app (event 1 chosen): buying a chat's shop
 * product (kind 7) and removing a timeline selfie (kind 8), each confirmed in a dialog.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileSheetsStartTest : LauncherTest() {
    /**
     * Showing dialogs follow the activity in the order ShadowDialog lists them; dismissed dialogs
     * it still records are filtered out.
     */
    private fun windows(main: MainActivity): List<View> =
        listOf(main.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    /**
     * Returns once the text appears in any window, or when await's 20 second deadline passes
     * without failing, so a missing text only shows up in the assertions that follow.
     */
    private fun awaitText(main: MainActivity, text: String) = await { windows(main).flatMap(::texts).contains(text) }

    /** Clicks the shown view with [text], or the row that holds it. */
    private fun click(main: MainActivity, text: String) {
        // Depth-first search returning the first shown TextView, in child order, whose text equals
        // the given one exactly.
        fun find(v: View): View? = if (v.isShown && v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Windows are searched newest first, so a text in a dialog wins over the same text behind
        // it; firstNotNullOf throws if no window has it.
        var view = windows(main).reversed().firstNotNullOf(::find)
        // Climbs from the label to the nearest ancestor with a click listener, such as a row whose
        // own text view has none.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    private fun confirm(main: MainActivity, question: String) {
        awaitText(main, question)
        // The last window with the question is used, so an older dialog with the same text is
        // passed over; button1 is the platform dialog's positive button.
        windows(main).last { question in texts(it) }.findViewById<View>(android.R.id.button1).performClick()
    }

    /**
     * The chat SDK's controller is one per process and keeps the stand-in server it was built
     * against: runs [block] with one built against this class's server, and forgets it afterwards
     * when this test built it, so that a later test class builds its own.
     */
    private fun withOwnChatController(main: MainActivity, block: () -> Unit) {
        // Reflection reaches the holder's creator and instance fields so they can be read here and
        // restored later.
        fun field(name: String) = SingletonHolder::class.java.getDeclaredField(name).apply { isAccessible = true }
        val creator = field("creator").get(CloseChannelController)
        // True when no instance existed yet, so the getInstance call below creates one for this
        // application.
        val built = field("instance").get(CloseChannelController) == null
        CloseChannelController.getInstance(main.application)
        val config = CloseChannelConfig("https://api.channel.example/close/v1/", "close-demo-token", null)
        // An instance that already existed keeps its earlier graph, so only then is the graph
        // rebuilt from this config.
        if (!built) CloseChannelController.graph = ChannelGraphComponent(ChannelGraphModule(main.application, config))
        try {
            block()
        } finally {
            // Only an instance this test created is cleared, with its creator restored so the next
            // getInstance builds afresh.
            if (built) {
                field("instance").set(CloseChannelController, null)
                field("creator").set(CloseChannelController, creator)
            }
        }
    }

    @Test
    fun buyingAShopProductPutsTheChosenQuantityInTheChatsOpenOrder() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        withOwnChatController(main) {
            val sheet = ShopProductSheet.newInstance(1, 1, "3f1c2a10-0004").apply { show(main.supportFragmentManager, "shop") }
            awaitText(main, "Finisher shirt")
            sheet.requireView().findViewById<View>(R.id.shopQuantityPlus).performClick()
            awaitText(main, "EUR 50.00")
            sheet.requireView().findViewById<View>(R.id.shopBuyButton).performClick()
            confirm(main, "Buy this product?")
            awaitText(main, "Added to your order")
            // One plus click raises the quantity to 2, which is what the single open-order line
            // must hold.
            val lines = server.rows("open_orders").filter { it["chat_id"] == 1.0 }
            assertEquals(listOf("sp-0001" to 2L), lines.map { it["shop_product_uuid"] to it["quantity"] })

            // The same product in a shop the chat is not in: the open order is emptied first, then the
            // server refuses the product and the sheet says so.
            val other = ShopProductSheet.newInstance(1, 2, "3f1c2a10-0004").apply { show(main.supportFragmentManager, "other shop") }
            // Waits on the second sheet's own view, because the first sheet's identical title is
            // already in the windows.
            await { other.view != null && "Finisher shirt" in texts(other.requireView()) }
            other.requireView().findViewById<View>(R.id.shopBuyButton).performClick()
            confirm(main, "Buy this product?")
            await { "The order failed" in texts(other.requireView()) }
            assertTrue(server.rows("open_orders").isEmpty())
        }
    }

    @Test
    fun removingATimelineSelfieAsksFirstThenDeletesItOnTheServer() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val timeline = host.childFragmentManager.fragments.filterIsInstance<TimelineFragment>().single()
        fun selfies() = timeline.timelineViewModel.timeline.value?.updates.orEmpty().filterIsInstance<ListUpdate.Selfie>()
        await { selfies().isNotEmpty() }
        // Captured before removal so the finally block can restore this exact row.
        val selfie = server.rows("updates").first { it["type"] == "selfie" }
        try {
            main.navController.navigate(R.id.selfieActionBottomSheetFragment, bundleOf("selfieId" to 4L))
            awaitText(main, "Remove selfie")
            click(main, "Remove selfie")
            confirm(main, "Remove this selfie?")
            // Also waits for the action sheet to leave the current destination, so the checks do
            // not run while it is still closing.
            await { selfies().isEmpty() && main.navController.currentDestination?.id != R.id.selfieActionBottomSheetFragment }
            assertTrue(selfies().isEmpty())
            assertTrue(server.rows("updates").none { it["type"] == "selfie" })
        } finally {
            // Re-adds the row only when it is gone, so a run that failed before deleting leaves no
            // duplicate.
            if (server.rows("updates").none { it["type"] == "selfie" }) server.rows("updates") += selfie
        }
    }
}
