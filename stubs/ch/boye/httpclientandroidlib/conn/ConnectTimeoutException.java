/*
 * Stand-in for ch.boye.httpclientandroidlib's conn.ConnectTimeoutException: Apache HttpClient
 * 4.5's exception under this name, thrown by impl.client.DefaultHttpClient on a connect timeout.
 */
package ch.boye.httpclientandroidlib.conn;

public class ConnectTimeoutException extends org.apache.http.conn.ConnectTimeoutException {
    public ConnectTimeoutException(String message) {
        super(message);
    }
}
