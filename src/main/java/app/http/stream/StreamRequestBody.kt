/*
 * Request body whose a() reports contentLength, or -1 when it is null. Its c() hands a stream
 * built from the provider's channel to sink.n, and use closes that stream afterwards. IOExceptions
 * pass through unchanged, while any other failure, including a failed cast of provider.d(), is
 * rethrown wrapped in StreamAdapterIOException.
 */
package app.http.stream

import Af.e_2
import Jh.i
import Jh.j_2
import io.ktor.client.engine.okhttp.StreamAdapterIOException
import io.ktor.utils.io.jvm.javaio.i_2
import io.ktor.utils.io.s_2
import java.io.IOException
import uh.E_2
import uh.x_2

class StreamRequestBody(private val contentLength: Long?, private val provider: e_2) : E_2() {
    override fun b() : x_2? = null

    override fun a() : Long = contentLength ?: -1L
    

    override fun c(sink : j_2) {
        try {
            val channel = provider.d() as s_2
            i_2(null, channel).i().use { sink.n(it) }
        } catch (cause: IOException) {
            throw cause
        } catch (cause: Throwable) {
            throw StreamAdapterIOException(cause)
        }
    }
}
