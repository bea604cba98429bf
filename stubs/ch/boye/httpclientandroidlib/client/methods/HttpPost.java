/*
 * Stand-in for ch.boye.httpclientandroidlib's client.methods.HttpPost: Apache HttpClient 4.5's
 * HttpPost under this name.
 */
package ch.boye.httpclientandroidlib.client.methods;

public class HttpPost extends org.apache.http.client.methods.HttpPost {
    public HttpPost(String uri) {
        super(uri);
    }
}
