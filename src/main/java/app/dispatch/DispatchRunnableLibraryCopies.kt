/*
 * Runs the `when` branches of DispatchRunnable: the case number picks what `target` is cast to and
 * which deferred step runs on it, from text-field clicks, wake-lock timeouts, drag and list
 * auto-scrolling to socket events, session delivery, media release and resent motion events. Cases
 * 6 and 28 post `this` again for the next animation frame while work is left, so one runnable
 * drives a whole scroll. Case 17 wraps `this` in a new case-16 runnable, and case 14 runs a held
 * DispatchRunnable. Case 10 reads the modification log through readInvalidatedTableIds and
 * notifies observers with what it returns.
 */
package app.dispatch

import android.animation.ValueAnimator
import android.content.IntentFilter
import android.database.sqlite.SQLiteException
import android.graphics.Rect
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import androidx.lifecycle.S_2
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import autoscroll.ListAutoScroller
import billing.BillingCallbackTask
import billing.BillingResponses
import chat.ChatExpansionTracker
import com.bugsnag.android.DeliveryStatus
import com.bugsnag.android.F0
import com.bugsnag.android.I0_2
import com.github.piasy.biv.view.BigImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import composehost.ComposeHostView
import events.EventLoop
import extractors.StreamExtractor
import imageviews.ImageViewHolder
import invalidation.TableChangeTracker
import invalidation.TableObserverEntry
import io.socket.engineio.client.Transport
import java.io.File
import java.lang.ref.ReferenceQueue
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.concurrent.locks.Lock
import app.maps.util.MapUtils
import maps.MapController
import media.LoadingPeriod
import pairs.ClearableHolder
import queries.TaggedQuery
import recycler.DragHelper
import recycler.ScrollbarController
import refresh.RefreshableController
import refs.ObjectRef
import scheduling.RefreshScheduler
import setbuilders.MutableSetBuilder
import sets.SetBuilders
import sheets.BottomSheetSettler
import slots.SharedSlots
import socket.PollingConnection
import socket.RunnableHolder
import socket.SocketConnection
import taskqueue.ScheduledTask
import taskrunner.TaskRunner
import wakelocks.TimedWakeLock

// Cases 0, 1, 3-23 and 25-28 of DispatchRunnable, its last case and its Room read, moved here unchanged:
// library internals with no public call (Material's end-icon and BottomSheetBehavior settle, Guava,
// the GMS wake lock, RecyclerView's fast scroller, item-touch helper and staggered-grid gap check,
// Room's invalidation tracker, Play Billing's client, LiveData's posted value, socket.io/engine.io
// transports, Bugsnag's delivery, Glide's request manager and active resources, ExoPlayer's loading
// period, ViewPager's scroll state, core's list auto-scroll, Compose UI's simulated motion events),
// and runnables over types that neither the tree nor a library in pom.xml holds (1 a task queue's
// runner, 3 a pair holder's clear, 8 a refreshable controller's render, 9 a chat expansion tracker,
// 14 engine.io's runnable holder, 22 BigImageView's holder, 27 a refresh scheduler): no app code
// names those types, and their one call each gives nothing to write them from. Kind 2 (Guava's
// future cancel, as the public Future.cancel) is back in DispatchRunnable.kt. Left out of the
// build under [internals].
        0-> { // com.google.android.material.textfield.TextInputLayout
        // Clicks the view reached through `c.g`, then jumps its drawables to their current state
        // so no state transition is left animating.
        with((target as TextInputLayout).c.g) {
            performClick()
            jumpDrawablesToCurrentState()
        } }
        1-> {
        // The runnable only hands its ScheduledTask to TaskRunner; the work happens there.
        TaskRunner.runTask(target as ScheduledTask)
    }
        3-> {
        // Clears `second` before `first`.
        val holder = target as ClearableHolder
            holder.second = null
            holder.first = null
    }
        4-> {
        val wakeLock = target as TimedWakeLock
        // Runs only while the wake lock's own lock is held, so no other acquire or release can
        // interleave with the timeout. If releaseInternal leaves it held, heldCount is set to 1
        // before release() is called.
        synchronized(wakeLock.lock) {
            if (wakeLock.isHeld()) {
                Log.e("WakeLock", "${wakeLock.tag} ** IS FORCE-RELEASED ON TIMEOUT **")
                wakeLock.releaseInternal()
                if (wakeLock.isHeld()) {
                    wakeLock.heldCount = 1
                    wakeLock.release()
                }
            }
        }
    }
        5->{
        val controller = target as ScrollbarController
        val state = controller.animationState
        val animator: ValueAnimator = controller.showHideAnimator
        // Only state 1 (a running animator, cancelled first) or state 2 moves on to the hide; any
        // other state returns at once and nothing changes.
        if (state != 1) {
            if (state != 2) {
                return
            }
        } else {
            animator.cancel()
            }
        // Moves to state 3 and animates from the current animated value down to 0 over 500 ms, so
        // a half-shown bar at 0.4 fades from 0.4 rather than jumping back to 1.
        controller.animationState = 3
        animator.setFloatValues(animator.animatedValue as Float, 0.0f)
        animator.duration = 500
        animator.start()
    }
        6->{
        // Drag auto-scroll step: with an item selected, measures how far it pokes past the padded
        // edges and scrolls the list by an amount the callback interpolates from that overflow and
        // the time since scrolling began.
        val helper = target as DragHelper
        if (helper.selected != null) {
            val currentTimeMillis = System.currentTimeMillis()
            val startTime = helper.dragScrollStartTime
            // Long.MIN_VALUE marks no scroll in progress, so the first frame of a scroll gets an
            // elapsed time of 0.
            val elapsed = if (startTime != Long.MIN_VALUE) currentTimeMillis - startTime else 0L
            val layoutManager = helper.recyclerView.layoutManager
            if (helper.tmpRect == null) {
                helper.tmpRect = Rect()
            }
            layoutManager.d(helper.selected.itemView, helper.tmpRect)
            // Horizontal overflow counts only in the direction of travel: moving left gives the
            // negative gap past the left padding, moving right the positive overshoot past the
            // right padding, and otherwise 0.
            val horizontalOverflow = if (layoutManager.e()) {
                val curX = (helper.selectedStartX + helper.dx).toInt()
                val leftDiff = curX - helper.tmpRect.left - helper.recyclerView.paddingLeft
                val dx = helper.dx
                if (dx < 0.0f && leftDiff < 0) {
                    leftDiff
                } else if (dx > 0.0f) {
                    // Example: curX 900, item width 200, rect right 0, list width 1000 with
                    // padding 0 gives 900 + 200 - 1000 = 100 pixels to scroll right.
                    val rightDiff = curX + helper.selected.itemView.width + helper.tmpRect.right -
                            (helper.recyclerView.width - helper.recyclerView.paddingRight)
                    if (rightDiff > 0) {
                        rightDiff
                    } else {
                        0
                    }
                } else {
                    0
                }
            } else {
                0
            }
            val verticalOverflow: Int

            // Same rule on the vertical axis; a layout manager that reports no vertical scrolling
            // leaves it at 0.
            if (layoutManager.f()) {
                val curY = (helper.selectedStartY + helper.dy).toInt()
                var topDiff = curY - helper.tmpRect.top - helper.recyclerView.paddingTop
                val dy = helper.dy
                verticalOverflow = if (dy < 0.0f && topDiff < 0) {
                    topDiff
                } else {
                    topDiff = if (dy > 0.0f) {
                        val bottomDiff = curY + helper.selected.itemView.height + helper.tmpRect.bottom -
                                (helper.recyclerView.height - helper.recyclerView.paddingBottom)
                        if (bottomDiff > 0) {
                            bottomDiff
                        } else {
                            0
                        }
                    } else {
                        0
                    }
                    topDiff
                }
            } else {
                verticalOverflow = 0
            }
            var scrollX = 0
            var scrollY = 0
            // A zero overflow skips the callback, so that axis scrolls by 0.
            if (horizontalOverflow != 0) {
                scrollX = helper.callback.interpolateScroll(helper.recyclerView, helper.selected.itemView.width, horizontalOverflow, elapsed)
            }
            if (verticalOverflow != 0) {
                scrollY = helper.callback.interpolateScroll(helper.recyclerView, helper.selected.itemView.height, verticalOverflow, elapsed)
            }
            if (scrollX != 0 || scrollY != 0) {
                // The start time is stamped only on the first frame that really scrolls, so
                // `elapsed` keeps growing over the whole drag scroll.
                if (helper.dragScrollStartTime == Long.MIN_VALUE) {
                    helper.dragScrollStartTime = currentTimeMillis
                }
                helper.recyclerView.scrollBy(scrollX, scrollY)
                val viewHolder = helper.selected
                if (viewHolder != null) {
                    // After scrolling, the dragged item may now sit over another position, so a
                    // move is checked before the next frame.
                    helper.moveIfNecessary(viewHolder)
                }
                helper.recyclerView.removeCallbacks(helper.scrollRunnable)
                val view = helper.recyclerView
                // Removes any queued scroll runnable and reposts this one, so the scroll keeps
                // going one animation frame at a time until both overflows reach 0.
                view.postOnAnimation(this)
                return
            }
            // Nothing to scroll: the start time goes back to the no-scroll marker, so the next
            // scroll measures its elapsed time afresh.
            helper.dragScrollStartTime = Long.MIN_VALUE
        }

    }
        7-> {
        (target as StaggeredGridLayoutManager).L0()
    }
        8-> {
        val controller = target as RefreshableController
        // `prepare` runs before the controller renders its current state.
        RefreshableController.prepare(controller)
        controller.render(controller.state)
    }
        9-> {
        (target as ChatExpansionTracker).update()
    }
        10-> {
        val tracker = target as TableChangeTracker
        var invalidatedTableIds: Set<Int>? = null

        // The close lock's read lock is held around the whole refresh and released in `finally`,
        // even when the read throws.
        val lock: Lock = tracker.database.closeLock.readLock()
        lock.lock()
        try {
            // compareAndSet lets only one run consume a pending refresh; a tracker that is not
            // ready, a refresh with no pending flag, or an open transaction leaves the set null.
            if (tracker.ensureReady() && tracker.pendingRefresh.compareAndSet(true, false) && !tracker.database.inTransaction()) {
                val db = tracker.database.openHelper().writableDatabase()
                db.beginTransaction()
                try {
                    invalidatedTableIds = readInvalidatedTableIds()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
        } catch (ex: IllegalStateException) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex)
            // A closed or failing database gives an empty set, which is logged and then notifies
            // nobody.
            invalidatedTableIds = emptySet()
        } catch (ex: SQLiteException) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex)
            invalidatedTableIds = emptySet()
        }
        finally {
            lock.unlock()
        }

        // Null means no read happened, so observers are not touched.
        if (invalidatedTableIds == null) {
            return
        }
        if (!invalidatedTableIds.isEmpty()) {
            // Observers are notified while the observer map's lock is held, so the map cannot
            // change during the loop.
            synchronized (tracker.observerMap) {
                for (entry in tracker.observerMap) {
                    ((entry as Map.Entry<*, *>).value as TableObserverEntry).notifyTables(invalidatedTableIds)
                }
            }
        }
    }
        11->{
        val task = target as BillingCallbackTask
        val client = task.client
            // The client's state is set to 0, and the shared fallback result is logged and then
            // passed to the task as its result.
            client.setState(0)
            val result = BillingResponses.fallbackResult
            client.logResult(24, 6, result)
            task.onResult(result)
    }
        12->{
        val liveData = target as S_2<Any?>
        var pending: Any?
        synchronized (liveData.a) {
            // The pending value is swapped for the marker `S_2.k` under lock `a`, and the handoff
            // happens outside the lock, so a later post sees the marker and stores its own value.
            pending = liveData.f
            liveData.f = S_2.k
        }
        liveData.k(pending)
    }
        13->{
        val connection = target as PollingConnection
        // Flags the connection as writable again before listeners hear "drain".
        connection.writable = true
        connection.emit("drain")
    }
        /**
         * The holder's runnable must itself be a DispatchRunnable, or the cast throws
         * ClassCastException.
         */
        14->((target as RunnableHolder).runnable as DispatchRunnable).run()
        15->{
        val connection = (target as ObjectRef).value as SocketConnection
        // The state becomes CLOSED before "close" is emitted, so listeners already see the closed
        // state.
        connection.readyState = Transport.ReadyState.CLOSED
        connection.emit("close")
    }
        16->{
        // Here `target` is the wrapping runnable that case 17 builds, and its own target is the
        // connection.
        val connection = (target as DispatchRunnable).target as SocketConnection
        connection.writable = true
        connection.emit("drain")
    }
        /**
         * Puts a case-16 runnable that wraps this one on the event loop, so the drain runs on that
         * loop.
         */
        17-> EventLoop.exec(DispatchRunnable(16, this))
        18->{
        val client = target as com.bugsnag.android.p_2

            client.r.A()
            val receiver = client.p

            // The filter is built from the receiver's action keys, and registration is skipped
            // when there are none.
            if(!receiver.c.isEmpty()) {
                val filter = IntentFilter()

                for ( action in receiver.c.keys) {
                    filter.addAction(action)
                }
                        com.bugsnag.android.l_2.k(
                                client.i,
                                receiver,
                                filter,
                    client.q
                )
            }


    }
        19->{  // com.bugsnag.android.I0_2
        val tracker = target as I0_2
        val store = tracker.f
        // Goes through every stored session file one by one, so one file's outcome never affects
        // the next.
        val sessions: List<File> = store.d()

        for (file in sessions)  {
            val logger = tracker.i

            logger.c("SessionTracker#flushStoredSession() - attempting delivery")
            val client = tracker.e
            val notifier = client.v
            val apiKey = tracker.c.a
            val payload = F0(file, notifier, logger, apiKey)

            // Only when `payload.b()` holds are app fields from the client and its config attached
            // in `g`, and `h` set from `client.j`.
            if (payload.b()) {
                val appData = client.k
                val binaryArch = appData.h
                val config = appData.b
                val buildUuid = config.k
                val version = appData.l
                val appId = appData.f
                val releaseStage = appData.k
                val appType = config.n
                val versionCode = config.m
                payload.g = com.bugsnag.android.f_2(
                    binaryArch, appId, releaseStage, version, null, buildUuid, appType, versionCode
                )

                payload.h = client.j.a()
            }

            // Delivered, failed and over-age files all go through `store.b`; only an undelivered
            // file younger than the cut-off goes through `store.a` with the "Leaving" log.
            when ( tracker.a(payload)  ) {
                DeliveryStatus.DELIVERED -> {
                    store.b(Collections.singletonList<File>(file))
                    logger.c("Sent 1 new session to Bugsnag")
                }
                DeliveryStatus.UNDELIVERED -> {
                    // keep the payload only if it is less than 60 days old
                    val now = Calendar.getInstance()
                    // Example: for a run on day 100, the cut-off is day 40, so a file stamped day
                    // 30 is discarded and one stamped day 50 is kept.
                    now.add(Calendar.DATE, -60)
                    if (com.bugsnag.android.l_2.c(file) < now.getTimeInMillis()) {
                        val date =  com.bugsnag.android.l_2.c(file)
                        logger.g("Discarding historical session (from {${Date(date)}}) after failed delivery")
                        store.b(Collections.singletonList<File>(file))
                    } else {
                        store.a(Collections.singletonList<File>(file))
                        logger.g("Leaving session payload for future delivery")
                    }
                }
                DeliveryStatus.FAILURE -> { // drop bad data
                    logger.g("Deleting invalid session tracking payload")
                    store.b(Collections.singletonList<File>(file))
                }
            }
        }
    }
        20->{ // com.bumptech.glide.k_2
        val manager = target as com.bumptech.glide.k_2
        manager.c.m(manager)
    }
        21->{ // slots.SharedSlots
        val slots = target as SharedSlots
        // blocks until the next reference is enqueued
        while (true) {
            // ReferenceQueue.remove() blocks until a reference is enqueued, and each one dequeued
            // is cast and cleaned up.
            try {
                slots.cleanup(
                    (slots.primary as ReferenceQueue<*>).remove() as com.bumptech.glide.load.engine.b_2
                )
            } catch (ie:InterruptedException) {
                // An interrupt is the only exit: the flag is set again for callers up the stack
                // and the loop ends.
                Thread.currentThread().interrupt()
                return
            }
        }
    }
        /**
         * Clears the thumbnail and the progress indicator of the BigImageView in the holder.
         */
        22-> ((target as ImageViewHolder).view as BigImageView).clearThumbnailAndProgressIndicator()
        23->{ // sheets.BottomSheetSettler
        val settler = target as BottomSheetSettler
        // `pending` is cleared first, so another settle can be queued while this one runs.
        settler.pending = false
        val behavior = settler.behavior as BottomSheetBehavior<*>
        val dragHelper = behavior.M
        // Settling continues toward the target state while `M` is non-null and `f()` holds;
        // otherwise the target state goes to `N` only when `L` is 2.
        if (dragHelper != null && dragHelper.f()) {
                settler.continueSettling(settler.targetState)
        } else if (behavior.L == 2) {
                behavior.N(settler.targetState)
        }
    }
        25->{
        with(target as LoadingPeriod) {
            val bufferArray = buffers
            val length = bufferArray.size
            var index = 0
            // Each buffer is reset with `true`, and a buffer holding a session releases it through
            // its own dispatcher, then drops the session and its bound format.
            while (index < length) {
                val buffer = bufferArray[index]
                buffer.reset(true)
                val session = buffer.session
                if (session != null) {
                    session.releaseSession(buffer.eventDispatcher)
                    buffer.session = null
                    buffer.boundFormat = null
                }
                index++
            }
            // The extractor in the primary slot is released and cleared if present, and the
            // secondary slot is cleared in every case.
            val extractor = slots.primary as StreamExtractor?
            if (extractor != null) {
                extractor.release()
                slots.primary = null
            }
            slots.secondary = null

        }
    }
        26-> { //// androidx.viewpager.widget.ViewPager
        with(target as ViewPager) {
            // The scroll state is set to 0 before `q()` is called.
            setScrollState(0)
           q()

        }
    }
        27->{
            with(target as RefreshScheduler) {
                // `scheduled` is cleared before refresh() runs, so anything that checks it during
                // the refresh sees false.
                scheduled = false
                refresh()
            }
    }
        28->{
        with(target as ListAutoScroller) {
            // Does nothing once `animating` is false, so the runnable stops reposting itself.
            if (animating) {
                val scroll = scroller
                // On a reset the ramp starts now, with no stop time (-1) and a stop value of 0.5.
                if (needsReset) {
                    needsReset = false
                    scroll.startTime = AnimationUtils.currentAnimationTimeMillis()
                    scroll.stopTime = -1L
                    scroll.deltaTime = scroll.startTime
                    scroll.stopValue = 0.5f
                }

                // Scrolling stops when the ramp-down after a set stop time has ended, or when
                // shouldAnimate() says no.
                if (scroll.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() >
                    scroll.stopTime + scroll.rampDownDuration
                ) {
                    animating = false
                } else
                    if (!shouldAnimate()) {
                        animating = false
                    } else {
                        // Only the first frame after `needsCancel` sends ACTION_CANCEL to the
                        // target view, so its own touch handling stops while the list scrolls; the
                        // event is recycled after use.
                        if (needsCancel) {
                            needsCancel = false
                            val now = SystemClock.uptimeMillis()
                            val cancel = MotionEvent.obtain(now, now,
                                MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                            targetView.onTouchEvent(cancel)
                            cancel.recycle()
                        }

                        // A deltaTime of 0 means the reset step never ran, so it throws instead of
                        // computing from a zero base.
                        if (scroll.deltaTime == 0L) {
                            throw java.lang.RuntimeException("Cannot compute scroll delta before calling start()")
                        }

                        val currentTime = AnimationUtils.currentAnimationTimeMillis()
                        val value = scroll.valueAt(currentTime)
                        val elapsed = currentTime - scroll.deltaTime
                        scroll.deltaTime = currentTime
                        // 4v(1 - v) peaks at v = 0.5: with value 0.5, 16 ms elapsed and velocityY
                        // 2, deltaY = 16 × 1 × 2 = 32 pixels; with value 1 it is 0.
                        val deltaY = (elapsed * (-4.0f * value * value + 4.0f * value) *
                                scroll.velocityY).toInt()
                        listView.scrollListBy(deltaY)
                        // Reposted each frame until one of the stop checks above clears
                        // `animating`.
                        targetView.postOnAnimation(this@DispatchRunnable)
                    }
            }
        }
    }
        // composehost.ComposeHostView: resends the last motion event as a move or hover move
    else-> {
        val hostView = target  as ComposeHostView
        // Any other queued copy of this runnable is removed first, so only one resend is ever
        // pending.
        hostView.removeCallbacks(this)
        val lastEvent = hostView.previousMotionEvent
        if (lastEvent != null) {
            val fromMouse =
                lastEvent.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE
            val action = lastEvent.actionMasked
            // Nothing is resent once the gesture has ended: for a mouse that means UP or
            // HOVER_EXIT, for other tools only UP.
            if (if (fromMouse) action != MotionEvent.ACTION_HOVER_EXIT && action != MotionEvent.ACTION_UP else action != MotionEvent.ACTION_UP) {
                // Hover enter and hover move are resent as HOVER_MOVE, and every other action as
                // MOVE; the event keeps the view's last event time.
                val resendAction =
                    if (action != MotionEvent.ACTION_HOVER_MOVE && action != MotionEvent.ACTION_HOVER_ENTER) MotionEvent.ACTION_MOVE else MotionEvent.ACTION_HOVER_MOVE
                val view = target as ComposeHostView
                view.sendSimulatedEvent(
                    lastEvent,
                    resendAction,
                    view.lastEventTime,
                    false
                )
            }
        }
    }
    /**
     * Collects column 0 of every log row flagged invalidated = 1 as a table id, builds them into a
     * set and returns it to case 10; the query and cleanup run inside that case's transaction.
     */
    fun readInvalidatedTableIds(): MutableSetBuilder<Int> {
        val tracker = target as TableChangeTracker
        val cursor = tracker.database.query(
            TaggedQuery(
        "SELECT * FROM room_table_modification_log WHERE invalidated = 1;" ,
        4
            )
        )
        val ids = MutableSetBuilder<Int>()

        cursor.use { cursor ->
            while (cursor.moveToNext()) {
                val tableId = cursor.getInt(0)
                ids.add(tableId)
            }
        }
        val invalidated = SetBuilders.build(ids);
        // The cleanup statement runs only when at least one table was invalidated; an empty set
        // runs no write at all.
        if (!invalidated.backing.isEmpty()) {
            if ((target as TableChangeTracker).cleanupStatement == null) {
                throw IllegalStateException("Required value was null.")
            }
            val statement = (target as TableChangeTracker).cleanupStatement

                ?: throw IllegalArgumentException("Required value was null.")
            statement.execute()
        }
        return invalidated;
    }
