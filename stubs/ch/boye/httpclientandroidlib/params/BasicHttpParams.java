/*
 * Stand-in for ch.boye.httpclientandroidlib's params.BasicHttpParams: Apache httpcore 4.4's
 * BasicHttpParams under this name.
 */
package ch.boye.httpclientandroidlib.params;

@SuppressWarnings("deprecation")
public class BasicHttpParams extends org.apache.http.params.BasicHttpParams implements HttpParams {
}
