/*
 * Wraps a RandomAccessFile and counts the streams opened on it: lock guards the closed flag and
 * openStreamCount, while file access itself runs under the object's monitor. source registers a
 * stream, size reads the length, and close marks the handle closed but closes the file only when
 * no stream is counted as open.
 */
package okio;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

import Jh.m_2;

public final class FileHandle implements Closeable, AutoCloseable {

    public boolean closed;

    public int openStreamCount;

    public final ReentrantLock lock = new ReentrantLock();

    public final RandomAccessFile randomAccessFile;

    public FileHandle(RandomAccessFile file) {
        this.randomAccessFile = file;
    }

    @Override
    public final void close() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (this.closed) {
                return;
            }
            this.closed = true;
            // With streams still counted the file stays open after close; a second close returns
            // at the closed check above without touching the file.
            if (this.openStreamCount != 0) {
                return;
            }
        } finally {
            reentrantLock.unlock();
        }
        try {
            synchronized (this) {
                this.randomAccessFile.close();
            }
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public final long size() throws IOException {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // Throws IllegalStateException once close has run, even while streams still keep the
            // file open.
            if (!(!this.closed)) {
                throw new IllegalStateException("closed".toString());
            }
        } finally {
            reentrantLock.unlock();
        }
        long j;
        synchronized (this) {
            j = this.randomAccessFile.length();
        }
        return j;
    }

    public final m_2 source(long j) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (this.closed) {
                throw new IllegalStateException("closed".toString());
            }
            // The count is raised under the lock before the stream object exists, so a concurrent
            // close sees it and leaves the file open.
            this.openStreamCount++;
        } finally {
            reentrantLock.unlock();
        }
        return new m_2(this, j);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
