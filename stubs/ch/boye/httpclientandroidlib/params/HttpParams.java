/*
 * Stand-in for ch.boye.httpclientandroidlib's params.HttpParams: Apache httpcore 4.4's HttpParams
 * under this name.
 */
package ch.boye.httpclientandroidlib.params;

@SuppressWarnings("deprecation")
public interface HttpParams extends org.apache.http.params.HttpParams {
}
