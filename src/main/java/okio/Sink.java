/*
 * Push side of byte I/O; close and flush are redeclared without a throws clause, so
 * implementations cannot throw checked exceptions from them.
 */
package okio;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, AutoCloseable, Flushable {
    @Override
    void close();

    @Override
    void flush();

    Timeout timeout();

    void write(Buffer buffer, long byteCount);
}
