/*
 * AsyncTimeout for a Socket: when the timeout fires, timedOut closes the socket and logs a warning
 * instead of throwing, and newTimeoutException builds a SocketTimeoutException with the message
 * timeout.
 */
package okio;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import Jh.b_2;

public final class SocketAsyncTimeout extends AsyncTimeout {
    public final Socket socket;

    @Override
    public final void timedOut() {
        try {
            this.socket.close();
        } catch (Exception e) {
            Okio.logger.log(Level.WARNING, "Failed to close timed out socket " + this.socket, e);
        } catch (AssertionError e2) {
            // An AssertionError is logged like an Exception only when b_2.f accepts it; otherwise
            // it is rethrown.
            if (!b_2.f(e2)) {
                throw e2;
            }
            Okio.logger.log(Level.WARNING, "Failed to close timed out socket " + this.socket, e2);
        }
    }

    public SocketAsyncTimeout(Socket socket2) {
        this.socket = socket2;
    }

    public final IOException newTimeoutException(IOException iOException) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        // A null cause leaves the new exception without one; otherwise the given IOException is
        // chained as its cause.
        if (iOException != null) {
            socketTimeoutException.initCause(iOException);
        }
        return socketTimeoutException;
    }
}
