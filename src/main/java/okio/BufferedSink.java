/*
 * Buffered output contract that also acts as a WritableByteChannel; its write methods return the
 * sink itself, so calls can be chained.
 */
package okio;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer c();

    long writeAll(Source source);

    BufferedSink p(int value);

    BufferedSink write(ByteString byteString);

    BufferedSink writeUtf8(String string);

    BufferedSink write(byte[] source);

    BufferedSink w(int value, byte[] source);

    BufferedSink Z(long value);
}
