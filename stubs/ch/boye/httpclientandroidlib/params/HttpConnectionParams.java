/*
 * Stand-in for ch.boye.httpclientandroidlib's params.HttpConnectionParams, written for this
 * project: hands on to Apache httpcore 4.4's HttpConnectionParams.
 */
package ch.boye.httpclientandroidlib.params;

@SuppressWarnings("deprecation")
public final class HttpConnectionParams {
    private HttpConnectionParams() {
    }

    public static void setConnectionTimeout(org.apache.http.params.HttpParams params, int timeout) {
        org.apache.http.params.HttpConnectionParams.setConnectionTimeout(params, timeout);
    }

    public static void setSoTimeout(org.apache.http.params.HttpParams params, int timeout) {
        org.apache.http.params.HttpConnectionParams.setSoTimeout(params, timeout);
    }
}
