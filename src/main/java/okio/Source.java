/*
 * Pull side of byte I/O: read takes a Buffer and a byte count and returns a long, and timeout
 * returns the Timeout for this source.
 */
package okio;

import java.io.Closeable;

public interface Source extends Closeable, AutoCloseable {
    long read(Buffer buffer, long byteCount);

    Timeout timeout();
}
