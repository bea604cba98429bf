/*
 * Stand-in for ch.boye.httpclientandroidlib's impl.client.DefaultHttpClient, written for this
 * project: runs requests on Apache HttpClient 4.5's DefaultHttpClient over the given connection
 * manager and params. Routes follow the JVM's proxy settings (http.proxyHost/http.proxyPort).
 */
package ch.boye.httpclientandroidlib.impl.client;

import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.client.HttpClient;
import ch.boye.httpclientandroidlib.conn.ConnectTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpParams;

import java.io.IOException;
import java.net.ProxySelector;

@SuppressWarnings("deprecation")
public class DefaultHttpClient implements HttpClient {
    private final org.apache.http.impl.client.DefaultHttpClient client;

    public DefaultHttpClient(ClientConnectionManager conman, HttpParams params) {
        client = new org.apache.http.impl.client.DefaultHttpClient(conman, params);
        // The library's default route planner goes direct unless a proxy is set in the params, so
        // without this planner the JVM's default ProxySelector would be ignored.
        client.setRoutePlanner(new ProxySelectorRoutePlanner(conman.getSchemeRegistry(),
                ProxySelector.getDefault()));
    }

    @Override
    public HttpResponse execute(HttpUriRequest request) throws IOException {
        final org.apache.http.HttpResponse response;
        try {
            response = client.execute(request);
        } catch (org.apache.http.conn.ConnectTimeoutException e) {
            ConnectTimeoutException timeout = new ConnectTimeoutException(e.getMessage());
            timeout.initCause(e);
            throw timeout;
        }
        return new HttpResponse() {
            @Override
            public StatusLine getStatusLine() {
                return response.getStatusLine();
            }

            @Override
            public HttpEntity getEntity() {
                return response.getEntity();
            }
        };
    }
}
