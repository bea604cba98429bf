/*
 * Stand-in for ch.boye.httpclientandroidlib's params.HttpProtocolParams, written for this
 * project: hands on to Apache httpcore 4.4's HttpProtocolParams.
 */
package ch.boye.httpclientandroidlib.params;

import org.apache.http.ProtocolVersion;

@SuppressWarnings("deprecation")
public final class HttpProtocolParams {
    private HttpProtocolParams() {
    }

    public static void setVersion(org.apache.http.params.HttpParams params, ProtocolVersion version) {
        org.apache.http.params.HttpProtocolParams.setVersion(params, version);
    }

    public static void setContentCharset(org.apache.http.params.HttpParams params, String charset) {
        org.apache.http.params.HttpProtocolParams.setContentCharset(params, charset);
    }
}
