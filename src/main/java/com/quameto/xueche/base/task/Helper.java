package com.quameto.xueche.base.task;

import com.quameto.xueche.base.HttpUtls;

import org.apache.http.client.ClientProtocolException;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Plain HTTP reads for the tasks.
 */
public class Helper {

    /**
     * The body of a GET of url as UTF-8 text.
     *
     * @throws ClientProtocolException when the server answers with another status than 200
     * @throws IOException             when the server can't be reached or read
     */
    public static String getStringFromUrl(String url) throws ClientProtocolException, IOException {
        HttpUtls.Response res = HttpUtls.get(url);
        if (res.code != HttpURLConnection.HTTP_OK) {
            // ClientProtocolException is an IOException, so a caller catching IOException handles
            // both cases. The error body is discarded.
            throw new ClientProtocolException("HTTP " + res.code + " for " + url);
        }
        // Always decoded as UTF-8, whatever charset the server declares.
        return new String(res.body, "UTF-8");
    }
}
