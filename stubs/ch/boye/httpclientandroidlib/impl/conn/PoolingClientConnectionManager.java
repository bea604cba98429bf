/*
 * Stand-in for ch.boye.httpclientandroidlib's impl.conn.PoolingClientConnectionManager: Apache
 * HttpClient 4.5's pooling manager under this name, over the schemes of a stand-in SchemeRegistry.
 */
package ch.boye.httpclientandroidlib.impl.conn;

import ch.boye.httpclientandroidlib.conn.scheme.SchemeRegistry;

@SuppressWarnings("deprecation")
public class PoolingClientConnectionManager extends org.apache.http.impl.conn.PoolingClientConnectionManager {
    public PoolingClientConnectionManager(SchemeRegistry schemeRegistry) {
        super(schemeRegistry.getRegistry());
    }
}
