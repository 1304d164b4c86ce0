package app.http.stream

import Ib.e_2
import Jh.k_2
import Kd.x
import io.ktor.utils.io.w_2
import kotlin.coroutines.CoroutineContext

// Copies the source into the channel until the source closes, the context is no longer active or the end is reached.
suspend fun ChannelCopier(
    sink: k_2,
    context: CoroutineContext,
    transformer: e_2,
    writeChannel: w_2
) {
    // The source is closed by use when the loop ends, whether it ended normally or by an
    // exception.
    sink.use {
        var bytesRead = 0
        // The loop stops once a read gives a negative count. Starting at 0 lets the first pass
        // run.
        while (sink.isOpen && context.x() && bytesRead >= 0) {
            writeChannel.a.M(1) { buffer ->
                bytesRead = sink.read(buffer)
            }
            writeChannel.a.k(1)
        }
    }
}
