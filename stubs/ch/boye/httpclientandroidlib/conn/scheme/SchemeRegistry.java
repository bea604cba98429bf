/*
 * Stand-in for ch.boye.httpclientandroidlib's conn.scheme.SchemeRegistry, written for this
 * project: holds an Apache HttpClient 4.5 SchemeRegistry (a final class there).
 */
package ch.boye.httpclientandroidlib.conn.scheme;

@SuppressWarnings("deprecation")
public final class SchemeRegistry {
    private final org.apache.http.conn.scheme.SchemeRegistry registry =
            new org.apache.http.conn.scheme.SchemeRegistry();

    public void register(Scheme scheme) {
        registry.register(scheme.scheme);
    }

    /** The Apache registry these schemes are kept in. */
    public org.apache.http.conn.scheme.SchemeRegistry getRegistry() {
        return registry;
    }
}
