/*
 * Stand-in for ch.boye.httpclientandroidlib's conn.scheme.PlainSocketFactory, written for this
 * project: hands on Apache HttpClient 4.5's plain socket factory.
 */
package ch.boye.httpclientandroidlib.conn.scheme;

import org.apache.http.conn.scheme.SchemeSocketFactory;

@SuppressWarnings("deprecation")
public final class PlainSocketFactory {
    private PlainSocketFactory() {
    }

    public static SchemeSocketFactory getSocketFactory() {
        return org.apache.http.conn.scheme.PlainSocketFactory.getSocketFactory();
    }
}
