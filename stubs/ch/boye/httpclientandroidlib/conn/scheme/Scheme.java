/*
 * Stand-in for ch.boye.httpclientandroidlib's conn.scheme.Scheme, written for this project: holds
 * an Apache HttpClient 4.5 Scheme (a final class there).
 */
package ch.boye.httpclientandroidlib.conn.scheme;

import org.apache.http.conn.scheme.SchemeSocketFactory;

@SuppressWarnings("deprecation")
public final class Scheme {
    final org.apache.http.conn.scheme.Scheme scheme;

    public Scheme(String name, int port, SchemeSocketFactory factory) {
        scheme = new org.apache.http.conn.scheme.Scheme(name, port, factory);
    }
}
