/*
 * Stand-in for ch.boye.httpclientandroidlib's client.methods.HttpGet: Apache HttpClient 4.5's
 * HttpGet under this name.
 */
package ch.boye.httpclientandroidlib.client.methods;

public class HttpGet extends org.apache.http.client.methods.HttpGet {
    public HttpGet(String uri) {
        super(uri);
    }
}
