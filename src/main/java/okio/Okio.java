/*
 * Holds the shared logger named okio.Okio, which SocketAsyncTimeout uses for warnings.
 */
package okio;

import java.util.logging.Logger;

public abstract class Okio {

    public static final Logger logger = Logger.getLogger("okio.Okio");
}
