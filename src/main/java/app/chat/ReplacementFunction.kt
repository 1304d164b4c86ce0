package app.chat

import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * Replaces a matched placeholder with its resolved value.
 */
class ReplacementFunction(
    private val resolver: PlaceholderResolver,
    private val id: Long,
    private val date: Date
) : (MatchResult) -> CharSequence {

    override fun invoke(matchResult: MatchResult): CharSequence {
        // Group 1 holds the placeholder key. The pattern must define at least one group, otherwise
        // groupValues[1] throws.
        val key = matchResult.groupValues[1]
        return PlaceholderResolver.resolveValue(resolver, key, id, date)
    }
}

/**
 * Replaces a matched placeholder with its resolved value, URL encoded.
 */
class EncodedReplacementFunction(
    private val resolver: PlaceholderResolver,
    private val id: Long,
    private val date: Date
) : (MatchResult) -> CharSequence {

    override fun invoke(matchResult: MatchResult): CharSequence {
        val key = matchResult.groupValues[1]
        // URLEncoder applies form encoding, so "a b&c" becomes "a+b%26c".
        return URLEncoder.encode(PlaceholderResolver.resolveValue(resolver, key, id, date), "utf-8")
    }
}

/**
 * Writes buffers to the channel without exceeding [limit] bytes in total; [written] keeps the running count.
 */
class LimitedChannelWriter(
    private val limit: Long,
    private val written: Ref.LongRef,
    private val channel: WritableByteChannel
) : (ByteBuffer) -> Unit {

    override fun invoke(buffer: ByteBuffer) {
        val remainingAllowed = limit - written.element
        // Example: limit 100, written 90, 25 bytes remaining. Only 10 bytes are written, and
        // written becomes 100.
        if (remainingAllowed < buffer.remaining()) {
            // Only write the part of the buffer that still fits
            val originalLimit = buffer.limit()
            buffer.limit(buffer.position() + remainingAllowed.toInt())
            while (buffer.hasRemaining()) {
                channel.write(buffer)
            }
            // After the limit is restored, the unwritten tail stays between position and the
            // original limit.
            buffer.limit(originalLimit)
            written.element += remainingAllowed
        } else {
            var count = 0L
            while (buffer.hasRemaining()) {
                // A single write may take fewer bytes than remain, so the actual count is summed
                // across calls.
                count += channel.write(buffer).toLong()
            }
            written.element += count
        }
    }
}
