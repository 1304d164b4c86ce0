/*
 * Starts the whole app from the launcher under Robolectric and opens the chat through the timeline
 * card. Most tests then drive one part of the chat library directly through the controller's
 * graph: the socket, the send queue, item collections, users, surveys, registration or smart
 * access. Every wait goes through await, which moves the main looper's clock forward, and every
 * database access goes through off, so none of it runs on the main thread. The server's state is
 * read and edited through server.rows. The two tests that rename users or remove a collection item
 * put the rows back in finally blocks.
 */
package nu.veldezo.event_core.feature.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.LauncherTest
import app.callback.ErrorCallback
import app.chat.MergeCollectionSuspend
import chat.AndroidKeyStoreStandIn
import app.feature.chatdialog.ChatMessageDialogFragment
import app.survey.callback.SuccessCallback
import backup.BackupPreferences
import com.mylaps.eventapp.kennedymarssomeren.R
import com.garnoro.close.application.BackgroundService
import com.garnoro.close.application.QueueRunnerService
import com.garnoro.close.ui.chat.ChatActivity
import com.garvizo.close.channel.sdk.CloseChannelController
import com.garvizo.close.channel.sdk.CloseChannelError
import dao.QueueItemDao
import di.ChannelGraphComponent
import model.QueueItem
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.EventPreferences
import images.ImageKey
import java.time.Duration

/**
 * The event chat as the running app reaches it (SplashActivity, then MainActivity with event 1
 * chosen): the timeline's chat card registers this installation (Anna's phone) and joins the event's
 * channel through CloseChannelController, then opens its messages; the stand-in server's messages and socket.
 */
@RunWith(RobolectricTestRunner::class)
class ChatStartTest : LauncherTest() {
    /**
     * Collects TextView texts depth-first in child order. Any other leaf, including Compose
     * content, adds nothing, which is why the timeline card is read with textsWithCompose instead.
     */
    private fun texts(v: View): List<String> = when {
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> listOfNotNull((v as? TextView)?.text?.toString())
    }

    /** Runs the main looper, its clock going on, until [done] holds. */
    private fun await(done: () -> Boolean) {
        // idleFor moves the looper's clock 100 ms per pass, so tasks posted with a delay become
        // due. At the 20-second real-time deadline it returns without failing.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /**
     * A getter, so the graph is looked up each time it is used, after openChat has started the
     * app, and not when the test object is built.
     */
    private val graph get() = CloseChannelController.graph as ChannelGraphComponent

    /** Starts the app on event 1 (close code AMSTEL26) as Anna's phone and opens its chat from the timeline's card. */
    private fun openChat(): ChatActivity {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        // Written after start-up but before the card is tapped, so the registration the card
        // triggers uses the unique id that the server's user row carries.
        BackupPreferences.shouldBackupPreferences.edit().putString("unique_identifier", "anna-phone").commit()
        // A lambda, so each poll looks the list up again; until it exists the safe call yields
        // null and the wait goes on.
        val updates = { main.findViewById<RecyclerView>(R.id.updatesList) }
        await { updates()?.let { "Open chat" in textsWithCompose(it) } == true }
        tapCompose(updates(), "Open chat")
        // Robolectric only records the started intent. peekNextStartedActivity waits for it
        // without taking it, and nextStartedActivity takes it to build ChatActivity.
        await { shadowOf(main).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(ChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /** Runs the service [activity] started last, as the system would; [whileRunning] before it is destroyed. */
    private fun <T : android.app.Service> runService(activity: Activity, type: Class<T>, whileRunning: (T) -> Unit) {
        // Started services are only recorded, so this drains the recorded intents until one names
        // type. Intents for other services pulled before it are dropped.
        var intent: Intent? = null
        await {
            intent = generateSequence { shadowOf(activity.application).nextStartedService }.firstOrNull { it.component?.className == type.name }
            intent != null
        }
        // Mirrors the system: create, then onStartCommand with flags 0 and start id 1. The finally
        // block destroys the service even when an assertion inside fails.
        val controller = Robolectric.buildService(type, intent).create().startCommand(0, 1)
        try {
            whileRunning(controller.get())
        } finally {
            controller.destroy()
        }
    }

    private fun shown(chat: ChatActivity) = texts(chat.window.decorView)

    /** The chat database is not read on the main thread. */
    private fun <T> off(read: () -> T): T {
        var value: Result<T>? = null
        // runCatching carries any exception back from the worker thread so that getOrThrow
        // rethrows it here. join makes the worker's write to value visible on the test thread.
        Thread { value = runCatching(read) }.apply { start() }.join()
        return value!!.getOrThrow()
    }

    @Test
    fun chatOpensWithItsMessagesMarkedReceivedAndRead() {
        val chat = openChat()
        // Waits until one server message is drawn before the whole list is compared.
        await { shown(chat).any { "Bag drop closes at 08:30" in it } }

        // In the order of their times, as the server sends them (another test's typed message may stand among them).
        val messages = listOf("Your tickets", "Welcome to the race channel", "Start times", "Bag drop closes at 08:30", "Finisher shirt", "How was your race?")
        // Keeping only these six texts, in view-tree order, leaves other labels on screen out of
        // the comparison.
        assertEquals(messages, shown(chat).filter { it in messages })
        // Each acknowledgement is waited for before it is asserted. Message 0002 must get received
        // set to "updated", and message 0001 must get read set to true.
        await { server.rows("chat_messages").first { it["uuid"] == "3f1c2a10-0002" }["received"] != null }
        assertEquals("updated", server.rows("chat_messages").first { it["uuid"] == "3f1c2a10-0002" }["received"])
        await { server.rows("chat_messages").first { it["uuid"] == "3f1c2a10-0001" }["read"] == true }
        assertEquals(true, server.rows("chat_messages").first { it["uuid"] == "3f1c2a10-0001" }["read"])
    }

    @Test
    fun tappedMessageOpensItsDialogAndACancelledPaymentIsReported() {
        val chat = openChat()
        await { shown(chat).contains("Finisher shirt") }
        // findViewsWithText matches text content regardless of case, and the first match is the
        // one clicked.
        val views = ArrayList<View>().also { chat.window.decorView.findViewsWithText(it, "Finisher shirt", View.FIND_VIEWS_WITH_TEXT) }
        views.first().performClick()

        var dialog: ChatMessageDialogFragment? = null
        // Found by its tag. Waiting for a visible view ensures the dialog's view exists before
        // texts reads it.
        await { dialog = chat.supportFragmentManager.findFragmentByTag("chat_message") as ChatMessageDialogFragment?; dialog?.view?.visibility == View.VISIBLE }
        assertEquals("Finisher shirt", texts(dialog!!.requireView()).first())

        // The checkout comes back cancelled: the dialog says so.
        dialog!!.onActivityResult(11, Activity.RESULT_CANCELED, null)
        // The whole text list is the failure message, so a mismatch shows what the dialog
        // displayed.
        assertTrue(texts(dialog!!.requireView()).toString(), "Your payment was cancelled" in texts(dialog!!.requireView()))
    }

    @Test
    fun messagePostedElsewhereArrivesOnTheSocket() {
        val chat = openChat()
        // The socket belongs to the background service, so the message is posted only once that
        // service's socket reports connected.
        runService(chat, BackgroundService::class.java) { service ->
            await { service.socketService.socket?.connected() == true }
            val body = """{"chat_id":1,"uuid":"tablet-0001","text":"Sent from the tablet"}"""
            // Posted by another client straight to the server's endpoint, so the app can only
            // learn of it from the server and not from its own send.
            OkHttpClient().newCall(
                Request.Builder().url(server.url + "close/v1/add-chat-message").header("Authorization", "Bearer close-demo-token")
                    .post(body.toRequestBody("application/json".toMediaType())).build()
            ).execute().close()

            await { shown(chat).any { "Sent from the tablet" in it } }
            assertTrue(shown(chat).toString(), shown(chat).any { "Sent from the tablet" in it })
            // The message must also be stored in the chat database under its uuid, not only drawn
            // on screen.
            assertEquals("Sent from the tablet", off { graph.messageRepositoryProvider.get().chatMessageDao.findByUuid("tablet-0001")?.text })
        }
    }

    @Test
    fun typedMessageIsSentThroughTheQueue() {
        val chat = openChat()
        val views = ArrayList<View>().also { chat.window.decorView.findViewsWithText(it, "Send", View.FIND_VIEWS_WITH_TEXT) }
        // The text field is the EditText among the Send button's siblings.
        val input = ((views.first() as Button).parent as ViewGroup).let { p -> (0 until p.childCount).map(p::getChildAt).first { it is EditText } as EditText }
        input.setText("See you at the finish")
        views.first().performClick()

        // The queue runs as a started service; the checks wait until it has stopped itself.
        runService(chat, QueueRunnerService::class.java) { service ->
            await { shadowOf(service).isStoppedBySelf }
        }
        await { shown(chat).any { "See you at the finish" in it } }
        assertTrue(server.rows("chat_messages").any { it["text"] == "See you at the finish" && it["origin"] == "USER" })
        // A null from nextReady, called with the largest Long, shows that no queue item is left to
        // send.
        assertEquals(null, off { QueueItemDao(graph.messageRepositoryProvider.get().chatMessageDao.database).nextReady(Long.MAX_VALUE) })
    }

    @Test
    fun queuedMessageToAnUnknownChatIsMarkedFailed() {
        val chat = openChat()
        val database = graph.messageRepositoryProvider.get().chatMessageDao.database
        // Puts the item with uuid lost-0001 straight into the queue table, without the UI.
        // startService only records an intent, which runService then picks up.
        off { QueueItemDao(database).insert(QueueItem(0, 0, 0, null, "READY", 99, "Anyone there?", null, null, "lost-0001", "CHAT_MESSAGE")) }
        chat.startService(Intent(chat, QueueRunnerService::class.java))

        runService(chat, QueueRunnerService::class.java) { service ->
            await { shadowOf(service).isStoppedBySelf }
        }
        // Reads the item's row with a raw query. use closes the cursor, and a missing row yields
        // null, which fails the check.
        val status = off { database.query("SELECT status FROM queue_item WHERE uuid = 'lost-0001'", null).use { if (it.moveToFirst()) it.getString(0) else null } }
        assertEquals("FAILED", status)
        // The server must hold no message with this uuid.
        assertTrue(server.rows("chat_messages").none { it["uuid"] == "lost-0001" })
    }

    @Test
    fun itemCollectionMessageStoresItsCollectionAndAChangedOneReplacesIt() {
        openChat()
        val service = graph.messageRepositoryProvider.get().purchasedItemCollectionService
        // A lambda, so each call counts the link rows between messages and collections anew.
        val links = { off { service.collectionDao.database.query("SELECT chatMessageUuid FROM chat_message_x_purchased_item_collection", null).use { it.count } } }
        // Both the link row and a cached image are checked below, so the wait covers both.
        await { links() == 1 && service.imageService.cache.isNotEmpty() }
        val stored = off { service.collectionDao.findByUuid("pic-0001") }!!
        assertEquals(listOf("Marathon start ticket", "Pasta party"), stored.items.map { it.item.name })
        assertEquals("https://images.example.org/items/pi-0001.png", service.imageService.cache[ImageKey("PURCHASED_ITEM_PROOF", "pi-0001")]?.url)

        // Changed on the server, one item less, and merged again: the items are replaced, the message
        // keeps its one link. (The app may load the message again meanwhile: it gets the same change.)
        val changed = stored.copy(items = stored.items.take(1))
        // The server keeps each row as an untyped map, so the item list is cast in order to edit
        // it in place to match changed.
        @Suppress("UNCHECKED_CAST")
        val items = server.rows("purchased_item_collections").single()["items"] as MutableList<Any?>
        // Kept so that finally can put the item back at index 1.
        val removed = items.removeAt(1)
        try {
            // A load the app had in flight before the change lands first.
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }
            // Runs the merge of changed for message 3f1c2a10-0005 directly, off the main thread.
            off { MergeCollectionSuspend(service, changed, "3f1c2a10-0005", null).invokeSuspend(Unit) }
            // The stored collection is polled until it equals changed, item by item.
            await { off { service.collectionDao.findByUuid("pic-0001") } == changed }
            assertEquals(changed, off { service.collectionDao.findByUuid("pic-0001") })
            // Still one link: the merge replaced the collection's items without adding a second
            // link for the message.
            assertEquals(1, links())
        } finally {
            items.add(1, removed)
        }
    }

    @Test
    fun joiningTheChannelStoresItsUsersAndAStoredUserIsNotFetchedAgain() {
        openChat()
        val users = graph.userRepositoryProvider.get()
        // Waits for user 9002 to be stored and an image to be cached, both of which are checked
        // below.
        await { off { users.userDao.findById(9002) } != null && users.imageService.cache.isNotEmpty() }
        assertEquals("Ben", off { users.userDao.findById(9002) }?.nickname)
        assertEquals("Anna", off { users.userDao.findById(9001) }?.nickname)
        assertEquals("https://images.example.org/users/9002.jpg", users.imageService.cache[ImageKey("USER_PROFILE", "9002")]?.url)

        // Renamed on the server: Ben, stored, is not asked for again; Anna, no longer stored, is.
        val rows = server.rows("app_users")
        try {
            // Every server nickname gets a trailing "!", so a stored name without it shows that
            // the user was not fetched again.
            rows.forEach { it["nickname"] = "${it["nickname"]}!" }
            // Removes user 9001 with raw SQL, so only that user is missing when loadUsers runs.
            off { users.userDao.database.openHelper.writableDatabase.execSQL("DELETE FROM user WHERE id = ?", arrayOf(9001L)) }
            users.loadUsers(listOf(9002L, 9001L))
            await { off { users.userDao.findById(9001) } != null }
            assertEquals("Anna!", off { users.userDao.findById(9001) }?.nickname)
            assertEquals("Ben", off { users.userDao.findById(9002) }?.nickname)
        } finally {
            // Strips the "!" again so that the server rows are back as they were.
            rows.forEach { it["nickname"] = it["nickname"].toString().removeSuffix("!") }
        }
    }

    @Test
    fun answeredSurveyIsStoredAsSentAndAnUnknownSurveyReportsTheFailure() {
        openChat()
        val surveys = graph.messageRepositoryProvider.get().surveyService
        await { off { surveys.surveyDao.findById(501) } != null }
        val saved = off { surveys.surveyDao.findById(501) }!!.survey
        var error: Throwable? = null
        // This callback's invoke receives the Throwable of a failed send.
        val onError = object : SuccessCallback { override fun invoke(p1: Throwable) { error = p1 } }
        var done = false
        surveys.addSurveyAnswers(saved, arrayListOf(mapOf("question" to "Course", "answer" to "Fast and flat")), { done = true }, onError)
        // Both the callback and the stored "SEND" status are awaited, since they need not land
        // together.
        await { done && off { surveys.surveyDao.findById(501) }?.survey?.status == "SEND" }
        assertEquals("SEND", off { surveys.surveyDao.findById(501) }?.survey?.status)
        // The server keeps the answers exactly as they were sent, as plain maps.
        assertEquals(listOf(mapOf("question" to "Course", "answer" to "Fast and flat")), server.rows("surveys").first()["answers"])

        // A survey the server doesn't know: the failure is reported, nothing is marked sent.
        surveys.addSurveyAnswers(saved.copy(id = 999, chatMessageUuid = "none"), arrayListOf<Any>(), { done = false }, onError)
        await { error != null }
        assertTrue(error.toString(), "404" in error!!.message.orEmpty())
        // Still true: the second call's success lambda, which would set done to false, never ran.
        assertTrue(done)
    }

    @Test
    fun registeringStartsTheSessionWithThePushSettingsSentAndARefusedOneFails() {
        EventPreferences.selectEvent(1)
        val main = startFromLauncher()
        val controller = CloseChannelController.getInstance(main.application)
        // Removing the key means its return proves that the registration sent the push settings.
        val anna = server.rows("app_users").first { it["unique_id"] == "anna-phone" }.apply { remove("notifications_enabled") }
        var id: String? = null
        controller.registerUser("anna-phone", "Anna", { id = it })
        await { id != null && anna["notifications_enabled"] != null }
        assertEquals("u-9001", id)
        assertEquals(9001L, graph.appUserServiceProvider.get().currentUser?.id)
        assertTrue(anna.toString(), anna["notifications_enabled"] is Boolean)

        // A device without its unique id is refused: the failure is told, the session stays Anna's.
        var error: CloseChannelError? = null
        // A blank unique id. The success lambda does nothing, and the fourth argument receives the
        // failure.
        controller.registerUser(" ", "Nobody", {}, { error = it })
        await { error != null }
        // The refusal arrives as NETWORK_ERROR, and the current user is still 9001, so the failed
        // registration left the session as it was.
        assertEquals(CloseChannelError.NETWORK_ERROR, error)
        assertEquals(9001L, graph.appUserServiceProvider.get().currentUser?.id)
    }

    @Test
    fun smartAccessRegistersTheUserAndStoresItsStatusAndAnotherTokenIsRefused() {
        // Installed before the app starts, replacing any copy a previous test added, so every
        // AndroidKeyStore lookup during the flow gets the in-memory store.
        AndroidKeyStoreStandIn.install()
        openChat()
        val manager = graph.messageRepositoryProvider.get().smartAccessService
        val storage = manager.storage.chatStorageDao
        // Reads the value stored under name, with 1 and 9001 as its other keys; it is null until
        // the value is written.
        val stored = { name: String -> off { storage.findStorageValue(1, name, 9001) }?.value }
        var registered = false
        // The trailing lambda receives a failure message, which this call ignores.
        manager.registerUser(1, object : ErrorCallback { override fun onSuccess() { registered = true } }) {}
        await { registered && stored("sa.user_code") != null }
        val code = stored("sa.user_code")!!
        // registering is back to false once the registration has ended.
        assertEquals(false, manager.registering)

        // The status, decrypted with the key the registration stored: the open gate's code, the locker pending.
        var status = false
        manager.getStatus(1, {}, object : ErrorCallback { override fun onSuccess() { status = true } })
        await { status && stored("sa.gate") != null && stored("sa.locker") != null }
        // The expected values are the user code followed by "-gate" for the gate, and "pending"
        // for the locker.
        assertEquals("$code-gate", stored("sa.gate"))
        assertEquals("pending", stored("sa.locker"))
        // The chat's storage map on the server. Numbers parsed from JSON are Doubles, hence the id
        // 1.0.
        val flags = server.rows("chats").first { it["id"] == 1.0 }["storage"] as Map<*, *>
        await { flags["sa.locker.received_in_app"] != null }
        // The app must report "yes" for the gate and "no" for the locker.
        assertEquals(listOf("yes", "no"), listOf(flags["sa.gate.received_in_app"], flags["sa.locker.received_in_app"]))

        // A chat token the server doesn't know: the registration is refused, told, and over.
        val chat = off { manager.chatService.chatDao.findById(1) }!!
        // Only the local chat's token changes, so the next registration sends a token the server
        // does not know.
        off { manager.chatService.chatDao.upsert(chat.copy(token = "forged")) }
        var refused: String? = null
        manager.registerUser(1, object : ErrorCallback { override fun onSuccess() {} }) { refused = it }
        await { refused != null }
        // The failure message carries the 403 status, and registering is false again afterwards.
        assertTrue(refused, "403" in refused!!)
        assertEquals(false, manager.registering)
    }
}
