/*
 * Stand-in for ch.boye.httpclientandroidlib's HttpResponse (Apache HttpClient 4 repackaged for
 * Android), written for this project over Apache httpcore 4.4: the status line and entity of a
 * response, which are all HttpDownloader reads.
 */
package ch.boye.httpclientandroidlib;

import org.apache.http.HttpEntity;
import org.apache.http.StatusLine;

/**
 * Only these two methods; the library's HttpResponse also carries headers and more.
 */
public interface HttpResponse {
    StatusLine getStatusLine();

    HttpEntity getEntity();
}
