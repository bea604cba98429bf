/*
 * Stand-in for ch.boye.httpclientandroidlib's client.HttpClient, written for this project over
 * Apache HttpClient 4.5: runs one request and gives its response.
 */
package ch.boye.httpclientandroidlib.client;

import ch.boye.httpclientandroidlib.HttpResponse;

import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;

public interface HttpClient {
    /**
     * Runs the request; a connect timeout is thrown as
     * ch.boye.httpclientandroidlib.conn.ConnectTimeoutException.
     */
    HttpResponse execute(HttpUriRequest request) throws IOException;
}
