/*
 * Base for HTTP responses: subclasses supply the request, headers, protocol version, content and
 * the request and response times, and toString joins a value taken from the request with the
 * headers.
 */
package app.http;

import Kd.x_2;

import Mb.r_2;
import Mb.t_2;
import Mb.u;

import io.ktor.utils.io.s_2;

public abstract class HttpResponse implements r_2, x_2 {

    @Override
    public final String toString() {
        return "HttpResponse[" + this.getRequest().c().q() + ", " + this.getHeaders() + "]";
    }

    public abstract Bb.b_2 getRequest();

    public abstract u getHeaders();

    public abstract t_2 getVersion();

    public abstract s_2 getContent();

    public abstract Qb.b_2 getRequestTime();

    public abstract Qb.b_2 getResponseTime();
}
