/*
 * Buffered input contract layered on Source and ReadableByteChannel; select matches against a z_2,
 * the ByteString option list, and rangeEquals compares a ByteString at a given offset.
 */
package okio;

import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import Jh.D_2;
import Jh.z_2;

public interface BufferedSource extends Source, ReadableByteChannel {
    Buffer c();

    InputStream inputStream();

    long readAll(BufferedSink bufferedSink);

    String readString(Charset charset);

    boolean request(long byteCount);

    int select(z_2 options);

    boolean rangeEquals(long offset, ByteString byteString);

    long U(ByteString byteString);

    D_2 peek();

    long l(ByteString byteString);

    void skip(long byteCount);
}
