// Moved out of ComposeUtilsKt.kt with their lines unchanged: copies of library internals (Facebook
// SDK OpenID key fetch, staging upload and codeless registry; vico chart ranges; ktor URL builder and
// byte channels; kotlin stdlib Duration components; CameraX capture callbacks; Compose pager and
// density; landscapist image painters; Material outline/icon internals; okio Base64) and the two
// wrappers that only call them (formatDurationParts, DrawBitmapContent). They compile only against
// those libraries' internal classes, so build-excluded.txt leaves this file out ([internals]). The
// app functions stay in ComposeUtilsKt.kt.
@file:JvmName("ComposeUtilsLibraryCopies")

package app.ui.compose

import Hd.y_2
import K0.D_2
import K0.Q0_2
import K0.T_2
import K0.j0_2
import K0.p0_2
import Kd.x_2
import Mb.A_2
import Mb.C_2
import P4.u
import P4.w_2
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.Path
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Base64
import android.view.View
import androidx.camera.camera2.internal.F_2
import androidx.camera.camera2.internal.h0_2
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.material3.o0_2
import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import androidx.compose.ui.layout.M_2
import com.facebook.FacebookException
import com.facebook.HttpMethod
import com.google.android.gms.internal.measurement.s1_2
import com.google.android.material.internal.CheckableImageButton
import com.skydoves.landscapist.transformation.blur.BlurTransformationPlugin
import d1.J_2
import durationformat.DurationPartsAdapter
import i5.I_2
import java.io.File
import java.io.FileNotFoundException
import java.io.Serializable
import java.net.MalformedURLException
import java.net.URL
import java.time.Duration
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.time.DurationUnit
import n2.X_2
import oc.v_2
import org.json.JSONObject
import q0.V_2
import q0.W_2
import u5.N_2

/**
 * Returns whatever the submitted task has left in result.a after at most about five seconds, read
 * as a nullable String. The calling thread blocks for that time. Besides the keys URL and the
 * result holder, the task gets kid and the lock with its condition.
 */
@Throws(InterruptedException::class, MalformedURLException::class)
fun fetchOpenIdKey(kid: String): String? {
  val host = "www." + P4.p_2.q
  val url = URL("https", host, "/.well-known/oauth/openid/keys/")
  val lock = ReentrantLock()
  val keysReturned: Condition = lock.newCondition()
  val result = kotlin.jvm.internal.z_2()
  P4.p_2.c().execute(p5.a_2(url, result, kid, lock, keysReturned))
  lock.lock()
  try {
    // await releases the lock while it waits and gives up after 5000 ms. Its return value is
    // ignored, so a timeout and a signal both go on to read result.
    keysReturned.await(5000L, TimeUnit.MILLISECONDS)
  } finally {
    // The finally block releases the lock even when await throws InterruptedException, which then
    // leaves the function as declared.
    lock.unlock()
  }
  return result.a as String?
}

/**
 * start is layer.h.e() times the scrolled amount layer.h() * e / d.a, plus offset.a from N_2.q.
 * end adds layer.h.e() times the visible width b.width() / d.a. For example, with layer.h.e() = 2,
 * a scrolled amount of 3, offset.a = 1 and a width ratio of 5, the range runs from 7 to 17.
 */
fun ja.g_2.visibleXRange(): Gc.d_2 {
  val dimensions = this.d
  val offset = N_2.q(this, dimensions)
  val layer = this.a
  val scrolled: Double = (layer.h() * this.e / dimensions.a).toDouble()
  val start: Double = layer.h.e() * scrolled + offset.a
  val visibleWidth: Double = (this.b.width() / dimensions.a).toDouble()
  val end: Double = layer.h.e() * visibleWidth + start
  return Gc.d_2(start, end)
}

/**
 * The new l_2 is handed twice to s1_2.k along with block. The result is stored in its own d field,
 * so d is set before any caller sees the holder.
 */
fun createHolder(block: Bc.n_2): Gd.l_2 {
  val iterator = Gd.l_2()
  iterator.d = s1_2.k(block, iterator, iterator)
  return iterator
}

/**
 * The base painter is kept in a composition slot. It is rebuilt only when composerImpl.g reports
 * the drawable or the plugin list as changed, or when the slot holds K0.j_2.a. A BitmapDrawable
 * becomes i1.a_2 over its bitmap and a ColorDrawable becomes i1.b_2 with its colour. Any other
 * drawable is mutated first, so it has state of its own apart from other drawables loaded from the
 * same resource.
 */
fun rememberImagePainter(
  image: L3.l_2,
  imagePlugins: List<*>,
  composer: K0.k_2,
): i1.d_2 {
  val composerImpl = composer as K0.o_2
  // Each of the four U calls in this function is matched by a p(false): one after the painter is
  // cached and three at the end. Adding or removing either side breaks that pairing.
  composerImpl.U(271558152)
  val resources: Resources = composerImpl.currentContext().resources!!
  val drawable = image.d(resources)
  composerImpl.U(409244552)
  composerImpl.U(-516484206)
  val changed = composerImpl.g(drawable) or composerImpl.g(imagePlugins)
  var cached = composerImpl.H()
  if (changed || cached === K0.j_2.a) {
    cached =
      if (drawable is BitmapDrawable) {
        val bitmap: Bitmap = drawable.bitmap
        i1.a_2(d1.e_2(bitmap))
      } else if (drawable is ColorDrawable) {
        i1.b_2(J_2.b(drawable.color))
      } else {
        Ha.c_2(drawable.mutate(), 0)
      }
    composerImpl.e0(cached)
  }
  var painter = cached as i1.d_2
  composerImpl.p(false)
  // The bitmap for the blur plugins comes from Dc.a_2.A on every call and is not kept in a slot,
  // unlike the base painter.
  val bitmap: Bitmap = Dc.a_2.A(drawable, 7)
  val imageBitmap = d1.e_2(bitmap)
  composerImpl.U(1134167668)
  // Only BlurTransformationPlugin entries are applied and any other plugin is skipped. With none,
  // the base painter is returned as built.
  val blurPlugins = ArrayList<BlurTransformationPlugin>()
  for (plugin in imagePlugins) {
    if (plugin is BlurTransformationPlugin) {
      blurPlugins.add(plugin)
    }
  }
  // Plugins wrap the painter in list order, each taking the previous result, so the last blur
  // plugin in the list is the outermost.
  for (plugin in blurPlugins) {
    painter = plugin.compose(imageBitmap, painter, composerImpl, 72)
  }
  composerImpl.p(false)
  composerImpl.p(false)
  composerImpl.p(false)
  return painter
}

/**
 * Replaces h, the segment list that buildEncodedPath and appendUrl read. A value accepted by
 * Hd.r_2.q0 gives v_2.a, and exactly "/" gives A_2.a_3. Anything else is split on '/' by Hd.r_2.D0
 * and copied into a list by oc.n_2.L0.
 */
fun Mb.z_2.setPath(value: String) {
  val segments: List<String>
  if (Hd.r_2.q0(value)) {
    segments = v_2.a
  } else if (value == "/") {
    segments = A_2.a_3
  } else {
    segments = oc.n_2.L0(Hd.r_2.D0(charArrayOf('/'), value) as Collection<*>)
  }
  this.h = segments
}

/**
 * The DrawableBuilder-free path: toDurationComponents is run with a DurationPartsAdapter built
 * from formatter, duration and absolute, and whatever that adapter's m returns is passed back.
 */
fun formatDurationParts(formatter: Bc.q_2, duration: Duration, absolute: Boolean): Any? =
  duration.toDurationComponents(DurationPartsAdapter(formatter, duration, absolute))

/**
 * The cast throws ClassCastException unless the channel is an io.ktor.utils.io.o_2 and its x()
 * yields a Vb.e_2.
 */
suspend fun readChannelContent(channel: io.ktor.utils.io.s_2): Serializable =
  Ch.l_2.u((channel as io.ktor.utils.io.o_2).x() as Vb.e_2)

/**
 * Flattens a callback tree into out, depth first and in list order. An m_2 adds nothing itself but
 * recurses into each child of its a list. An h0_2 adds its a field, and any other callback is
 * added wrapped in F_2. For example, an m_2 holding an h0_2 x and another m_2 with a plain y adds
 * x.a, then F_2(y).
 */
fun collectCaptureCallbacks(callback: androidx.camera.core.impl.l_2, out: ArrayList<Any?>) {
  if (callback is androidx.camera.core.impl.m_2) {
    for (child in callback.a as ArrayList<androidx.camera.core.impl.l_2>) {
      collectCaptureCallbacks(child, out)
    }
    return
  }
  if (callback is h0_2) {
    out.add(callback.a)
    return
  }
  out.add(F_2(callback))
}

/**
 * The combined value is built by Id.a_2.c from the whole seconds and the nanosecond part. Hours,
 * minutes and seconds are reduced modulo 24, 60 and 60 before being cut to Int. When
 * Id.a_2.b(value) holds, every part except days is 0.
 */
fun Duration.toDurationComponents(action: Bc.q_2): Any? {
  val seconds = this.seconds
  val unit = DurationUnit.SECONDS
  val value =
    Id.a_2.c(
      oc.o_2.K(seconds, unit),
      oc.o_2.J(this.nano, DurationUnit.NANOSECONDS),
    )
  val days = Id.a_2.d(value, DurationUnit.DAYS)
  val hours = if (Id.a_2.b(value)) 0 else (Id.a_2.d(value, DurationUnit.HOURS) % 24).toInt()
  val minutes = if (Id.a_2.b(value)) 0 else (Id.a_2.d(value, DurationUnit.MINUTES) % 60).toInt()
  val wholeSeconds = if (Id.a_2.b(value)) 0 else (Id.a_2.d(value, unit) % 60).toInt()
  // The low bit of value picks how the rest is read. When it is set, (value shr 1) % 1000 is
  // multiplied by 1,000,000. When it is clear, (value shr 1) % 1,000,000,000 is used. For example,
  // an odd value whose upper bits are 1234567 gives 567,000,000, which becomes 567 milliseconds.
  val nanos =
    if (!Id.a_2.b(value)) {
      (if ((value.toInt() and 1) == 1) (value shr 1) % 1000 * 1000000 else (value shr 1) % 1000000000).toInt()
    } else {
      0
    }
  val millis = TimeUnit.NANOSECONDS.toMillis(nanos.toLong()).toInt()
  return action.m(days, hours, minutes, wholeSeconds, millis)
}

/**
 * Copies min(source.c − source.b, maxCount) bytes from source.a_3 at source.b into destination.a_3
 * at destination.c. It returns that count, which is 0 when the source has nothing left or maxCount
 * is 0.
 */
fun appendBuffer(destination: Wb.b_2, source: Wb.b_2, maxCount: Int): Int {
  val count = Math.min(source.c - source.b, maxCount)
  val limit = destination.e
  val writePosition = destination.c
  val tailSpace = limit - writePosition
  // When the gap e − c is not larger than the count, f − e + gap must still hold the count, or
  // IllegalArgumentException is thrown before anything is copied. e is raised to f only if c +
  // count passes e. For example, with f 100, e 90, c 85 and count 10, the gap is 5, 15 fits and 85
  // + 10 − 90 > 0, so e becomes 100.
  if (tailSpace <= count) {
    val capacity = destination.f
    if (capacity - limit + tailSpace < count) {
      throw IllegalArgumentException("Can't append buffer: not enough free space at the end")
    }
    if (writePosition + count - limit > 0) {
      destination.e = capacity
    }
  }
  val readPosition = source.b
  Tb.b_2.a(source.a_3, destination.a_3, readPosition, count, writePosition)
  source.c(count)
  destination.a(count)
  return count
}

/**
 * The third argument is M1.b_2.a(fontScale), or a new L1.l_2 over the same scale when that returns
 * null.
 */
fun densityOf(context: Context): L1.e_2 {
  val fontScale = context.resources.configuration.fontScale
  return L1.e_2(
    context.resources.displayMetrics.density,
    fontScale,
    M1.b_2.a(fontScale) ?: L1.l_2(fontScale),
  )
}

/**
 * Each parameter owns a bit slot in dirty: 0x6 for the painter, 0x30, 0x180, 0xc00, 0x6000,
 * 0x30000 and 0x180000 for the rest in order. A slot left at 0 in changed is filled from a
 * composerImpl check, taking the higher value when it returns true. Bits 8, 0x10, 0x20 and 0x40 of
 * defaults give that slot both bits, and the body then swaps in X0.b_2.e, i_2.b, 1.0f or null.
 */
fun ImagePainterContent(
  imagePainter: i1.d_2,
  contentDescription: String?,
  modifier: X0.n_2,
  alignment: X0.e_2,
  contentScale: androidx.compose.ui.layout.j_2,
  alpha: Float,
  colorFilter: d1.s_2?,
  composer: K0.k_2,
  changed: Int,
  defaults: Int,
) {
  val composerImpl = composer as K0.o_2
  composerImpl.V(1142754848)
  var dirty =
    if ((changed and 6) == 0) {
      (if (composerImpl.i(imagePainter)) 4 else 2) or changed
    } else {
      changed
    }
  if ((changed and 0x30) == 0) {
    dirty = dirty or (if (composerImpl.g(contentDescription)) 32 else 16)
  }
  if ((changed and 0x180) == 0) {
    dirty = dirty or (if (composerImpl.g(modifier)) 256 else 128)
  }
  val alignmentDefault = defaults and 8
  var currentAlignment = alignment
  if (alignmentDefault != 0) {
    dirty = dirty or 0xc00
  } else if ((changed and 0xc00) == 0) {
    dirty = dirty or (if (composerImpl.g(alignment)) 2048 else 1024)
  }
  val contentScaleDefault = defaults and 0x10
  var currentContentScale = contentScale
  if (contentScaleDefault != 0) {
    dirty = dirty or 0x6000
  } else if ((changed and 0x6000) == 0) {
    dirty = dirty or (if (composerImpl.g(contentScale)) 16384 else 8192)
  }
  val alphaDefault = defaults and 0x20
  var currentAlpha = alpha
  if (alphaDefault != 0) {
    dirty = dirty or 0x30000
  } else if ((0x30000 and changed) == 0) {
    dirty = dirty or (if (composerImpl.d(alpha)) 131072 else 65536)
  }
  val colorFilterDefault = defaults and 0x40
  var currentColorFilter = colorFilter
  if (colorFilterDefault != 0) {
    dirty = dirty or 0x180000
  } else if ((0x180000 and changed) == 0) {
    dirty = dirty or (if (composerImpl.g(colorFilter)) 1048576 else 524288)
  }
  // K gets false only when bit 0 of dirty is clear and every slot has its lower bit set. That
  // lower bit comes from the 2, 16, 128, 1024, 8192, 65536 or 524288 results above, or from a
  // defaulted slot. When K returns false, composerImpl.N() runs instead of the body.
  if (composerImpl.K(dirty and 1, (0x92493 and dirty) != 599186)) {
    if (alignmentDefault != 0) {
      currentAlignment = X0.b_2.e
    }
    if (contentScaleDefault != 0) {
      currentContentScale = androidx.compose.ui.layout.i_2.b
    }
    if (alphaDefault != 0) {
      currentAlpha = 1.0f
    }
    if (colorFilterDefault != 0) {
      currentColorFilter = null
    }
    // With a description, A1.l_2(contentDescription, 28) is cached and rebuilt when the
    // description slot is exactly 32 or the slot is empty. The two branches open groups with
    // different keys, so the slot layout differs between them.
    var semanticsModifier: X0.n_2 = X0.k_2.a
    if (contentDescription != null) {
      composerImpl.T(1040425059)
      val descriptionChanged = (dirty and 0x70) == 32
      var semantics = composerImpl.H()
      if (descriptionChanged || semantics === K0.j_2.a) {
        semantics = A1.l_2(contentDescription, 28)
        composerImpl.e0(semantics)
      }
      semanticsModifier = A1.j_2.a(semanticsModifier, false, semantics as Bc.k_2)
      composerImpl.p(false)
    } else {
      composerImpl.T(1040583841)
      composerImpl.p(false)
    }
    val paintModifier =
      androidx.compose.ui.draw.a_2.c(
        a5.s_2.n(modifier.e(semanticsModifier)),
        imagePainter,
        currentAlignment,
        currentContentScale,
        currentAlpha,
        currentColorFilter,
        2,
      )
    val measurePolicy = V_2.a
    val compositeKeyHash = composerImpl.P
    val materializedModifier = X0.o_2.c(composerImpl, paintModifier)
    val localMap: j0_2 = composerImpl.m()
    val nodeFactory = androidx.compose.ui.node.i_2.b
    // The node is opened with X, then created through l(nodeFactory) or reused through h0(),
    // depending on O. The measure policy, local map and modifier are then set in that order before
    // p(true) closes the node.
    composerImpl.X()
    if (composerImpl.O) {
      composerImpl.l(nodeFactory)
    } else {
      composerImpl.h0()
    }
    K0.b_2.v(androidx.compose.ui.node.i_2.g, composerImpl, measurePolicy)
    K0.b_2.v(androidx.compose.ui.node.i_2.f, composerImpl, localMap)
    K0.b_2.v(androidx.compose.ui.node.i_2.d, composerImpl, materializedModifier)
    val setCompositeKeyHash = androidx.compose.ui.node.i_2.j
    if (composerImpl.O || composerImpl.H() != compositeKeyHash) {
      com.google.android.material.datepicker.d_2.w(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
    }
    composerImpl.p(true)
  } else {
    composerImpl.N()
  }
  // The restart lambda is stored whether or not the body ran. When the body was skipped, the
  // current values are still the parameters as passed, and defaults goes along so a rerun
  // substitutes the same way.
  val scope: p0_2? = composerImpl.r()
  if (scope != null) {
    scope.d =
      W_2(
        imagePainter,
        contentDescription,
        modifier,
        currentAlignment,
        currentContentScale,
        currentAlpha,
        currentColorFilter,
        changed,
        defaults,
      )
  }
}

/**
 * changed 1572920 is 0x180038, which sets both bits of the description slot 0x30 and the
 * colour-filter slot 0x180000, so the composerImpl checks for those two slots are skipped.
 * defaults 0 keeps every passed value.
 */
fun DrawBitmapContent(
  imageVector: j1.f_2,
  colorFilter: d1.l_2,
  composer: K0.k_2,
) {
  val modifier = X0.k_2.a
  val alignment = X0.b_2.e
  val contentScale: M_2 = androidx.compose.ui.layout.i_2.b
  ImagePainterContent(
    j1.b_2.c(imageVector, composer),
    null,
    modifier,
    alignment,
    contentScale,
    1.0f,
    colorFilter,
    composer,
    1572920,
    0,
  )
}

/**
 * Two masks hold the slots: dirty for modifier (0x6) through pageSpacing (0x30000000), and dirty1
 * for pageSize through pageContent. The horizontal alignment is fixed to X0.b_2.m, and the 0xc00
 * slot of dirty checks the constant false, yet both still take part in the change tests below.
 */
fun PagerContent(
  modifier: X0.n_2,
  state: z0.d_2,
  contentPadding: v0.V_2,
  orientation: Orientation,
  flingBehavior: s0.h_2,
  userScrollEnabled: Boolean,
  overscrollEffect: q0.m_2,
  beyondViewportPageCount: Int,
  pageSpacing: Float,
  pageSize: Ff.e_2,
  nestedScrollConnection: z0.a_2,
  key: Bc.k_2,
  verticalAlignment: X0.d_2,
  snapPosition: s0.l_2,
  pageContent: S0.c_2,
  composer: K0.k_2,
  changed: Int,
  changed1: Int,
) {
  val horizontalAlignment = X0.b_2.m
  val composerImpl = composer as K0.o_2
  composerImpl.V(1125194810)
  var dirty =
    if ((changed and 6) == 0) {
      (if (composerImpl.g(modifier)) 4 else 2) or changed
    } else {
      changed
    }
  if ((changed and 0x30) == 0) {
    dirty = dirty or (if (composerImpl.g(state)) 32 else 16)
  }
  if ((changed and 0x180) == 0) {
    dirty = dirty or (if (composerImpl.g(contentPadding)) 256 else 128)
  }
  if ((changed and 0xc00) == 0) {
    dirty = dirty or (if (composerImpl.h(false)) 2048 else 1024)
  }
  if ((changed and 0x6000) == 0) {
    dirty = dirty or (if (composerImpl.g(orientation)) 16384 else 8192)
  }
  if ((changed and 0x30000) == 0) {
    dirty = dirty or (if (composerImpl.g(flingBehavior)) 131072 else 65536)
  }
  if ((changed and 0x180000) == 0) {
    dirty = dirty or (if (composerImpl.h(userScrollEnabled)) 1048576 else 524288)
  }
  if ((changed and 0xc00000) == 0) {
    dirty = dirty or (if (composerImpl.g(overscrollEffect)) 8388608 else 4194304)
  }
  if ((changed and 0x6000000) == 0) {
    dirty = dirty or (if (composerImpl.e(beyondViewportPageCount)) 67108864 else 33554432)
  }
  val dirtyAll =
    if ((changed and 0x30000000) == 0) {
      dirty or (if (composerImpl.d(pageSpacing)) 536870912 else 268435456)
    } else {
      dirty
    }
  var dirty1 =
    if ((changed1 and 6) == 0) {
      changed1 or (if (composerImpl.g(pageSize)) 4 else 2)
    } else {
      changed1
    }
  if ((changed1 and 0x30) == 0) {
    dirty1 = dirty1 or (if (composerImpl.i(nestedScrollConnection)) 32 else 16)
  }
  if ((changed1 and 0x180) == 0) {
    dirty1 = dirty1 or (if (composerImpl.i(key)) 256 else 128)
  }
  if ((changed1 and 0xc00) == 0) {
    dirty1 = dirty1 or (if (composerImpl.g(horizontalAlignment)) 2048 else 1024)
  }
  if ((changed1 and 0x6000) == 0) {
    dirty1 = dirty1 or (if (composerImpl.g(verticalAlignment)) 16384 else 8192)
  }
  if ((changed1 and 0x30000) == 0) {
    dirty1 = dirty1 or (if (composerImpl.g(snapPosition)) 131072 else 65536)
  }
  val dirty1All =
    if ((changed1 and 0x180000) == 0) {
      dirty1 or (if (composerImpl.i(pageContent)) 1048576 else 524288)
    } else {
      dirty1
    }
  // K gets false only when bit 0 of dirtyAll is clear and the masked bits equal 306783378 under
  // 0x12492493 and 599186 under 0x92493, that is, when every slot of both masks has its lower bit
  // set.
  if (composerImpl.K(dirtyAll and 1, (dirtyAll and 0x12492493) != 306783378 || (0x92493 and dirty1All) != 599186)) {
    // A negative count is passed to u0.a_2.a with the value in the message, and the rest of the
    // body runs only if that call returns.
    if (beyondViewportPageCount < 0) {
      u0.a_2.a("beyondViewportPageCount should be greater than or equal to 0, you selected " + beyondViewportPageCount)
    }
    // This single test on the state slot decides whether the page-count lambda, the page count,
    // the fling and the scroll spec are rebuilt.
    val stateBits = dirtyAll and 0x70
    val stateChanged = stateBits == 32
    var cachedPageCountLambda = composerImpl.H()
    val empty: T_2 = K0.j_2.a
    if (stateChanged || cachedPageCountLambda === empty) {
      cachedPageCountLambda = z0.f_2(state, 1)
      composerImpl.e0(cachedPageCountLambda)
    }
    val pageCountLambda = cachedPageCountLambda as Bc.a_2
    val shifted3 = dirtyAll shr 3
    val stateFlags = shifted3 and 0xe
    val shifted15 = dirty1All shr 15
    // Packs three slots into one mask: the state slot moved to 0xe, the pageContent slot (0x180000
    // of dirty1All) moved to 0x30 by the shift of 15, and the key slot kept at 0x180.
    val providerFlags = stateFlags or (shifted15 and 0x70) or (dirty1All and 0x380)
    val pageContentState = K0.b_2.u(pageContent, composerImpl)
    val keyState = K0.b_2.u(key, composerImpl)
    // Each slot test reads the same way. A slot at 0 asks composerImpl.g, because 0 xor 6 = 6 > 4.
    // A slot at 2 means unchanged, since 2 xor 6 = 4 is not above 4. A slot at 4 means changed
    // through the equality, and a slot at 6 means unchanged without asking.
    val providerChanged =
      ((((providerFlags and 0xe) xor 6) > 4 && composerImpl.g(state)) || (providerFlags and 6) == 4) or
        composerImpl.g(pageContentState) or
        composerImpl.g(keyState) or
        composerImpl.g(pageCountLambda)
    var cachedItemProvider = composerImpl.H()
    if (providerChanged || cachedItemProvider === empty) {
      val stateClass = Q0_2::class.java
      val policy = T_2.d
      // The cached provider is Pd.i_2 bound to getValue() of itemProviderState. That state is
      // built from z0.i_2 over intervalContentState and state, and both use policy T_2.d.
      val intervalContentState: D_2 = K0.b_2.o(A0.e_2(pageContentState, keyState, pageCountLambda, 16), policy)
      val itemProviderState: D_2 = K0.b_2.o(z0.i_2(0, intervalContentState, state), policy)
      cachedItemProvider = Pd.i_2(0, 3, stateClass, itemProviderState, "value", "getValue()Ljava/lang/Object;")
      composerImpl.e0(cachedItemProvider)
    }
    val itemProvider = cachedItemProvider as Hc.r_2
    // The coroutine scope is created only when its slot is empty and is never rebuilt here.
    var cachedScope = composerImpl.H()
    if (cachedScope === empty) {
      cachedScope = K0.b_2.l(rc.j_2.a, composerImpl)
      composerImpl.e0(cachedScope)
    }
    val coroutineScope = cachedScope as x_2
    val stateChangedAgain = stateBits == 32
    var cachedPageCount = composerImpl.H()
    if (stateChangedAgain || cachedPageCount === empty) {
      cachedPageCount = z0.f_2(state, 0)
      composerImpl.e0(cachedPageCount)
    }
    val pageCount = cachedPageCount as Bc.a_2
    // Moves slots of both masks into free positions for the measure-policy test.
    // beyondViewportPageCount 0x6000000 lands at 0x30000, pageSpacing 0x30000000 at 0x180000,
    // pageSize 0x6 shifted left by 21 at 0xc00000, and the alignments 0xc00 and 0x6000 shifted
    // left by 15 at 0x6000000 and 0x30000000.
    val shifted9 = dirtyAll shr 9
    val shiftedLeft15 = dirty1All shl 15
    val policyFlags =
      (dirtyAll and 0xfff0) or
        (shifted9 and 0x70000) or
        (shifted9 and 0x380000) or
        ((dirty1All shl 21) and 0x1c00000) or
        (shiftedLeft15 and 0xe000000) or
        (shiftedLeft15 and 0x70000000)
    // The measure policy is rebuilt when any slot test reports a change, when the page count or
    // the coroutine scope is reported changed, or when the cache is empty. snapPosition is read
    // from shifted15, where its 0x30000 slot sits at 0x6.
    val stateMatches =
      (((policyFlags and 0x70) xor 0x30) > 32 && composerImpl.g(state)) || (policyFlags and 0x30) == 32
    val policyChanged =
      ((((policyFlags and 0x380) xor 0x180) > 256 && composerImpl.g(contentPadding)) || (policyFlags and 0x180) == 256) or
        stateMatches or
        ((((policyFlags and 0x1c00) xor 0xc00) > 2048 && composerImpl.h(false)) || (policyFlags and 0xc00) == 2048) or
        ((((0xe000 and policyFlags) xor 0x6000) > 16384 && composerImpl.g(orientation)) || (policyFlags and 0x6000) == 16384) or
        ((((policyFlags and 0xe000000) xor 0x6000000) > 67108864 && composerImpl.g(horizontalAlignment)) || (policyFlags and 0x6000000) == 67108864) or
        ((((policyFlags and 0x70000000) xor 0x30000000) > 536870912 && composerImpl.g(verticalAlignment)) || (policyFlags and 0x30000000) == 536870912) or
        ((((policyFlags and 0x380000) xor 0x180000) > 1048576 && composerImpl.d(pageSpacing)) || (policyFlags and 0x180000) == 1048576) or
        ((((policyFlags and 0x1c00000) xor 0xc00000) > 8388608 && composerImpl.g(pageSize)) || (policyFlags and 0xc00000) == 8388608) or
        ((((shifted15 and 0xe) xor 6) > 4 && composerImpl.g(snapPosition)) || (shifted15 and 6) == 4) or
        composerImpl.g(pageCount) or
        ((((policyFlags and 0x70000) xor 0x30000) > 131072 && composerImpl.e(beyondViewportPageCount)) || (policyFlags and 0x30000) == 131072) or
        composerImpl.g(coroutineScope)
    val cachedMeasurePolicy = composerImpl.H()
    val measurePolicyValue: Any?
    if (!policyChanged && cachedMeasurePolicy !== empty) {
      measurePolicyValue = cachedMeasurePolicy
    } else {
      measurePolicyValue =
        z0.u(
          state,
          orientation,
          contentPadding,
          pageSpacing,
          pageSize,
          itemProvider,
          pageCount,
          verticalAlignment,
          beyondViewportPageCount,
          snapPosition,
          coroutineScope,
        )
      composerImpl.e0(measurePolicyValue)
    }
    val measurePolicy = measurePolicyValue as Bc.n_2
    val vertical = Orientation.Vertical
    val isVertical: Boolean
    if (orientation == vertical) {
      isVertical = true
    } else {
      isVertical = false
    }
    val semanticsChanged =
      ((((stateFlags xor 6) > 4) && composerImpl.g(state)) || (shifted3 and 6) == 4) or composerImpl.h(isVertical)
    var cachedSemanticState = composerImpl.H()
    if (semanticsChanged || cachedSemanticState === empty) {
      cachedSemanticState = x0.c_2(state, isVertical, 1)
      composerImpl.e0(cachedSemanticState)
    }
    val semanticState = cachedSemanticState as x0.c_2
    // The fling is rebuilt when the flingBehavior slot is exactly 131072 or the state slot is 32,
    // so a behaviour reported as unchanged keeps the old wrapper.
    val flingChanged =
      (if ((dirtyAll and 0x70000) == 131072) 1 else 0) or (if (stateBits == 32) 1 else 0)
    var cachedFling = composerImpl.H()
    if (flingChanged != 0 || cachedFling === empty) {
      cachedFling = z0.I_2(flingBehavior, state)
      composerImpl.e0(cachedFling)
    }
    val pagerFling = cachedFling as z0.I_2
    val bringIntoViewSpec = composerImpl.k(r0.g_2.a) as r0.d_2
    val scrollSpecChanged = (stateBits == 32) or composerImpl.g(bringIntoViewSpec)
    var cachedScrollSpec = composerImpl.H()
    if (scrollSpecChanged || cachedScrollSpec === empty) {
      cachedScrollSpec = z0.l_2(state, bringIntoViewSpec)
      composerImpl.e0(cachedScrollSpec)
    }
    val scrollSpec = cachedScrollSpec as z0.l_2
    val emptyModifier = X0.k_2.a
    val beyondBoundsModifier: X0.n_2
    // The beyond-bounds modifier exists only with user scrolling. The two branches open groups
    // with different keys. beyondFlags holds the state slot at 0xe and beyondViewportPageCount,
    // shifted right by 21, at 0x30.
    if (userScrollEnabled) {
      composerImpl.T(1935359245)
      val beyondFlags = stateFlags or ((dirtyAll shr 21) and 0x70)
      val beyondChanged =
        (if ((((beyondFlags and 0xe) xor 6) > 4 && composerImpl.g(state)) || (beyondFlags and 6) == 4) 1 else 0) or
          (if ((((beyondFlags and 0x70) xor 0x30) > 32 && composerImpl.e(beyondViewportPageCount)) || (beyondFlags and 0x30) == 32) 1 else 0)
      var cachedBeyondBounds = composerImpl.H()
      if (beyondChanged != 0 || cachedBeyondBounds === empty) {
        cachedBeyondBounds = z0.k_2(state, beyondViewportPageCount)
        composerImpl.e0(cachedBeyondBounds)
      }
      beyondBoundsModifier =
        androidx.compose.foundation.lazy.layout.a_2.a(cachedBeyondBounds as z0.k_2, state.v, orientation)
      composerImpl.p(false)
    } else {
      composerImpl.T(1935788068)
      composerImpl.p(false)
      beyondBoundsModifier = emptyModifier
    }
    // The caller's modifier is joined with state.y and then state.w before the lazy-layout wrapper
    // is added.
    val layoutModifier =
      androidx.compose.foundation.lazy.layout.a_2.b(
        modifier.e(state.y).e(state.w),
        itemProvider,
        semanticState,
        orientation,
        userScrollEnabled,
      )
    // With user scrolling, an A1.j_2.a modifier over o0_2 is joined before the beyond-bounds
    // modifier, and the scrollable wrapper then receives the fling and the scroll spec built
    // above.
    val scrollableModifier =
      androidx.compose.foundation.a_2.i(
        (
          if (userScrollEnabled) {
            layoutModifier.e(A1.j_2.a(emptyModifier, false, o0_2(1, state, coroutineScope, orientation == vertical)))
          } else {
            layoutModifier.e(emptyModifier)
          }
        ).e(beyondBoundsModifier),
        state,
        orientation,
        userScrollEnabled,
        pagerFling,
        state.r,
        false,
        overscrollEffect,
        scrollSpec,
      )
    val pointerInputBlock = ie.c_2(4, state)
    @Suppress("UNUSED_VARIABLE")
    val pointerEventPass = androidx.compose.ui.input.pointer.t_2.a
    y0.z_2.a(
      itemProvider,
      androidx.compose.ui.input.nestedscroll.a_2.a(
        scrollableModifier.e(SuspendPointerInputElement(state, null, pointerInputBlock, 6)),
        nestedScrollConnection,
      ),
      state.u,
      measurePolicy,
      composerImpl,
      0,
    )
  } else {
    composerImpl.N()
  }
  val scope: p0_2? = composerImpl.r()
  if (scope != null) {
    scope.d =
      z0.e_2(
        modifier,
        state,
        contentPadding,
        orientation,
        flingBehavior,
        userScrollEnabled,
        overscrollEffect,
        beyondViewportPageCount,
        pageSpacing,
        pageSize,
        nestedScrollConnection,
        key,
        verticalAlignment,
        snapPosition,
        pageContent,
        changed,
        changed1,
      )
  }
}

/**
 * The form is chosen by the protocol name in a.a. "file" writes "://", b and the path, adding '/'
 * unless Hd.r_2.E0 accepts the path with '/'. "mailto" writes ':', then user, ":password" and '@'
 * when a user is set, then b, and nothing more. Any other name gets the authority, path, query and
 * fragment.
 */
fun Mb.z_2.appendUrl(out: StringBuilder) {
  out.append(this.a.a)
  val protocolName = this.a.a
  if (protocolName == "file") {
    val host = this.b
    val encodedPath = buildEncodedPath()
    out.append("://")
    out.append(host)
    if (!Hd.r_2.E0(encodedPath, '/')) {
      out.append('/')
    }
    out.append(encodedPath)
    return
  }
  if (protocolName == "mailto") {
    val userInfo = StringBuilder()
    val user = this.e
    val password = this.f
    if (user != null) {
      userInfo.append(user)
      if (password != null) {
        userInfo.append(':')
        userInfo.append(password)
      }
      userInfo.append("@")
    }
    val credentials = userInfo.toString()
    val host = this.b
    out.append(":")
    out.append(credentials)
    out.append(host)
    return
  }
  out.append("://")
  out.append(buildAuthority())
  val encodedPath = buildEncodedPath()
  val queryParameters = this.i
  val trailingQuery = this.d
  if (!Hd.r_2.q0(encodedPath) && !y_2.a0(encodedPath, "/", false)) {
    out.append('/')
  }
  out.append(encodedPath)
  // '?' is written when any parameter exists or d is true, so d alone leaves a bare '?'.
  if (!(queryParameters.a_3 as Map<*, *>).isEmpty() || trailingQuery) {
    out.append("?")
  }
  // Each name gives one pair per value, or one pair with a null value when its list is empty, so
  // values x and y give two pairs. All pairs are joined with '&' through C_2.a.
  val pairs = ArrayList<Any?>()
  for (entry in queryParameters.f() as Iterable<Map.Entry<*, *>>) {
    val name = entry.key as String
    val values = entry.value as List<*>
    val namedValues: List<*>
    if (values.isEmpty()) {
      namedValues = oc.o_2.y(nc.h_2(name, null))
    } else {
      val mapped = ArrayList<Any?>(oc.p_2.Q(values))
      for (value in values as Iterable<String>) {
        mapped.add(nc.h_2(name, value))
      }
      namedValues = mapped
    }
    oc.t_2.U(pairs, namedValues as Iterable<*>)
  }
  oc.n_2.m0(pairs, out, "&", null, null, C_2.a, 60)
  // The '#' and the fragment g are written only when g is non-empty.
  if (this.g.length > 0) {
    out.append('#')
    out.append(this.g)
  }
}

/**
 * The password is written only after a user, with ':' between them and '@' after, so a password
 * without a user is dropped. A port of 0 is also left out, leaving b alone when there is no user.
 */
fun Mb.z_2.buildAuthority(): String {
  val authority = StringBuilder()
  val userInfo = StringBuilder()
  val user = this.e
  val password = this.f
  if (user != null) {
    userInfo.append(user)
    if (password != null) {
      userInfo.append(':')
      userInfo.append(password)
    }
    userInfo.append("@")
  }
  authority.append(userInfo.toString())
  authority.append(this.b)
  val port = this.c
  // The port is only written when it differs from the protocol's default.
  if (port != 0 && port != this.a.b) {
    authority.append(":")
    authority.append(this.c.toString())
  }
  return authority.toString()
}

/**
 * An empty list gives "" and a single empty segment gives "/". A single segment is returned as it
 * is, and more segments go through oc.n_2.n0 with "/".
 */
fun Mb.z_2.buildEncodedPath(): String {
  val segments = this.h
  if (segments.isEmpty()) {
    return ""
  }
  if (segments.size == 1) {
    if ((oc.n_2.h0(segments) as CharSequence).length == 0) {
      return "/"
    }
    return oc.n_2.h0(segments) as String
  }
  return oc.n_2.n0(segments as Iterable<*>, "/", null, null, null, 62)
}

/**
 * A file Uri with a path is opened as a ParcelFileDescriptor, and a content Uri is wrapped
 * directly. Either way the resource is sent as the sole "file" parameter of a POST to
 * "me/staging_resources". A file Uri with a null path falls through to the content test and
 * throws, like any other scheme. A missing file makes open throw FileNotFoundException.
 */
@Throws(FileNotFoundException::class)
fun buildStagingRequest(
  accessToken: P4.b_2,
  imageUri: Uri,
  callback: I_2,
): w_2 {
  val path = imageUri.path
  if ("file".equals(imageUri.scheme, ignoreCase = true) && path != null) {
    val descriptor = ParcelFileDescriptor.open(File(path), 268435456)
    val resource = u(descriptor)
    val parameters = Bundle(1)
    parameters.putParcelable("file", resource)
    return w_2(accessToken, "me/staging_resources", parameters, HttpMethod.POST, callback)
  }
  if (!"content".equals(imageUri.scheme, ignoreCase = true)) {
    throw FacebookException(
      "The image Uri must be either a file:// or content:// Uri",
    )
  }
  val resource = u(imageUri)
  val parameters = Bundle(1)
  parameters.putParcelable("file", resource)
  return w_2(accessToken, "me/staging_resources", parameters, HttpMethod.POST, callback)
}

/**
 * listener is only tested for null and is not installed here. A long-click listener alone makes
 * the button focusable and long-clickable, but not clickable or pressable. Accessibility
 * importance follows focusability.
 */
fun CheckableImageButton.updateClickableState(
  listener: View.OnLongClickListener?,
) {
  @Suppress("UNUSED_VARIABLE")
  val viewCompatMap: WeakHashMap<*, *> = X_2.a
  val hasClickListeners = hasOnClickListeners()
  val hasLongClickListener = listener != null
  val focusable = hasClickListeners || hasLongClickListener
  isFocusable = focusable
  isClickable = hasClickListeners
  setPressable(hasClickListeners)
  isLongClickable = hasLongClickListener
  importantForAccessibility = if (focusable) 1 else 2
}

/**
 * API 30 and up uses m8.b_2.a and API 29 uses m8.a_2.a. Older releases pass only convex paths,
 * leaving the outline untouched otherwise.
 */
fun setOutlinePath(outline: Outline, path: Path) {
  val sdkInt = Build.VERSION.SDK_INT
  if (sdkInt >= 30) {
    m8.b_2.a(outline, path)
    return
  }
  if (sdkInt >= 29) {
    try {
      m8.a_2.a(outline, path)
    } catch (e: IllegalArgumentException) {
      // A path the outline cannot take is ignored.
    }
    return
  }
  if (path.isConvex) {
    m8.a_2.a(outline, path)
  }
}

/**
 * Each key whose value is a JSON object adds an R4.c_2 built from the key, "v" and "k" split by
 * Hd.r_2.C0 on ",". optString yields an empty string for a missing field, so entries without "k"
 * are skipped while an empty "v" is kept. Keys whose values are not objects are skipped as well.
 */
fun registerFromJson(json: JSONObject) {
  val keys = json.keys()
  while (keys.hasNext()) {
    val key = keys.next()
    val entry = json.optJSONObject(key) ?: continue
    val keyList = entry.optString("k")
    val value = entry.optString("v")
    if (keyList.length == 0) continue
    val registry = R4.c_2.a()
    registry.add(
      R4.c_2(
        key,
        value,
        Hd.r_2.C0(keyList, arrayOf(","), 0, 6),
      ),
    )
  }
}

// Base64 encoding with a line feed after every 19 groups and at the end.
fun encodeBase64Lines(input: ByteArray): ByteArray {
  // Size is four bytes per started group of three plus one line feed per started 57 input bytes.
  // For 58 bytes that is 76 + 4 for the leftover byte + 2 feeds = 82. Empty input gives an empty
  // array.
  var length = input.size
  val alphabet = cc.a_2.f
  var encodedLength = length / 3 * 4
  if (length % 3 > 0) {
    encodedLength += 4
  }
  val output = ByteArray(if (length > 0) encodedLength + ((length - 1) / 57 + 1) else encodedLength)
  var inputIndex = 0
  var groupsLeft = 19
  var outputIndex = 0
  while (true) {
    val nextIndex = inputIndex + 3
    if (nextIndex > length) {
      break
    }
    // inputIndex moves by 2 here so the third byte is read at it, and it is set to nextIndex after
    // the group anyway.
    val upperBits = ((input[inputIndex].toInt() and 0xff) shl 16) or ((input[inputIndex + 1].toInt() and 0xff) shl 8)
    inputIndex += 2
    val group = (input[inputIndex].toInt() and 0xff) or upperBits
    output[outputIndex] = alphabet[(group shr 18) and 0x3f]
    output[outputIndex + 1] = alphabet[(group shr 12) and 0x3f]
    output[outputIndex + 2] = alphabet[(group shr 6) and 0x3f]
    output[outputIndex + 3] = alphabet[group and 0x3f]
    val afterGroup = outputIndex + 4
    // 19 groups make 57 input bytes, so the feed lands after every 76 output bytes; the index
    // skips past it.
    if (--groupsLeft == 0) {
      outputIndex += 5
      output[afterGroup] = 10
      groupsLeft = 19
    } else {
      outputIndex = afterGroup
    }
    inputIndex = nextIndex
  }
  // A single leftover byte is shifted left by 4 to give two 6-bit indexes. Two padding bytes and
  // the final line feed follow, filling positions 77 to 81 in the 58-byte case.
  if (inputIndex == length - 1) {
    val bits = (input[inputIndex].toInt() and 0xff) shl 4
    output[outputIndex] = alphabet[(bits shr 6) and 0x3f]
    output[outputIndex + 1] = alphabet[bits and 0x3f]
    val lastPad = outputIndex + 3
    output[outputIndex + 2] = 61
    outputIndex += 4
    output[lastPad] = 61
    output[outputIndex] = 10
    return output
  }
  // length drops by 2 so the next test checks whether exactly two bytes remain; length is not read
  // after that.
  length -= 2
  if (inputIndex == length) {
    // Two leftover bytes give 16 bits, shifted left by 2 to 18 bits for three indexes, followed by
    // one padding byte and the final line feed.
    val highBits = (input[inputIndex].toInt() and 0xff) shl 10
    val bits = ((input[inputIndex + 1].toInt() and 0xff) shl 2) or highBits
    output[outputIndex] = alphabet[(bits shr 12) and 0x3f]
    output[outputIndex + 1] = alphabet[(bits shr 6) and 0x3f]
    val padIndex = outputIndex + 3
    output[outputIndex + 2] = alphabet[bits and 0x3f]
    outputIndex += 4
    output[padIndex] = 61
    output[outputIndex] = 10
    return output
  }
  // A feed here only closes a partial last line. Input ending on a full line already has its feed,
  // so 57 bytes give exactly 77.
  if (outputIndex > 0 && groupsLeft != 19) {
    output[outputIndex] = 10
  }
  return output
}
