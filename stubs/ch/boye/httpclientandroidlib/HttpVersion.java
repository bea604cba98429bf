/*
 * Stand-in for ch.boye.httpclientandroidlib's HttpVersion, written for this project: hands on
 * Apache httpcore's HTTP/1.1 version.
 */
package ch.boye.httpclientandroidlib;

public final class HttpVersion {
    public static final org.apache.http.HttpVersion HTTP_1_1 = org.apache.http.HttpVersion.HTTP_1_1;

    private HttpVersion() {
    }
}
