/*
 * Holds a cached response's send and receive times, TLS flag and headers, built from a network
 * response or read back from a LineSource. writeTo emits the fields in exactly the order the
 * LineSource constructor reads them, so both sides must change together.
 */
package app.cache.entry

import delegate.LazyFactory
import kotlin.LazyThreadSafetyMode
import network.HeaderList
import network.NetworkResponse
import stream.LineSink
import stream.LineSource
import text.StringUtils
import util.HeaderListBuilder

class CacheEntry {
	@JvmField val primaryValue: Any = LazyFactory.create(LazyThreadSafetyMode.NONE, CacheEntryLazyValue(this, 0))
	@JvmField val secondaryValue: Any = LazyFactory.create(LazyThreadSafetyMode.NONE, CacheEntryLazyValue(this, 1))
	@JvmField val sentRequestAtMillis: Long
	@JvmField val receivedResponseAtMillis: Long
	@JvmField val responseHeaders: HeaderList
	@JvmField val isTls: Boolean
	
	constructor(source: LineSource) {
		this.sentRequestAtMillis = source.readLine(Long.MAX_VALUE).toLong()
		this.receivedResponseAtMillis = source.readLine(Long.MAX_VALUE).toLong()
		// Any positive number counts as TLS, so "1" or "3" gives true and "0" gives false; a
		// non-numeric line makes toInt throw.
		this.isTls = source.readLine(Long.MAX_VALUE).toInt() > 0
		val headerCount: Int = source.readLine(Long.MAX_VALUE).toInt()
		val builder = HeaderListBuilder(7, false)
		var index = 0
		// Each header line has the form "name:value".
		while (index < headerCount) {
			val line: String = source.readLine(Long.MAX_VALUE)
			val separator: Int = StringUtils.indexOf(line, ':', 0, 6)
			// A line without a colon aborts the whole read; for "ETag:x1" the separator is 4, the
			// name is "ETag" and the value "x1", with only the name trimmed.
			if (separator == -1) {
				throw IllegalArgumentException("Unexpected header: " + line)
			} else {
				val name = StringUtils.trim(line.substring(0, separator)).toString()
				val value = line.substring(separator + 1)
				builder.add(name, value)
				index += 1
			}
		}
		this.responseHeaders = builder.build()
	}
	
	constructor(response: NetworkResponse) {
		this.sentRequestAtMillis = response.sentRequestAtMillis
		this.receivedResponseAtMillis = response.receivedResponseAtMillis
		var secure: Boolean
		secure = false
		// An entry counts as TLS exactly when the response carries a handshake.
		if (response.handshake != null) secure = true;
		this.isTls = secure
		this.responseHeaders = response.headers
	}
	
	fun writeTo(sink: LineSink) {
		sink.writeDecimal(this.sentRequestAtMillis)
		// writeByte(10) follows each field so that each field matches one readLine call in the
		// LineSource constructor.
		sink.writeByte(10)
		sink.writeDecimal(this.receivedResponseAtMillis)
		sink.writeByte(10)
		var tlsFlag: Long
		if (this.isTls) tlsFlag = 1L else tlsFlag = 0L;
		sink.writeDecimal(tlsFlag)
		sink.writeByte(10)
		val headers: HeaderList = this.responseHeaders
		// The count comes before the headers so the reader knows how many header lines to loop
		// over.
		sink.writeDecimal(headers.size().toLong())
		sink.writeByte(10)
		val size = headers.size()
		var index: Int
		index = 0
		while (index < size) {
			sink.writeText(headers.name(index))
			sink.writeText(": ")
			sink.writeText(headers.value(index))
			sink.writeByte(10)
			index += 1
		}
	}
}
