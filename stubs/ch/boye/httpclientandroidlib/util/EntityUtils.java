/*
 * Stand-in for ch.boye.httpclientandroidlib's util.EntityUtils: hands consume on to Apache
 * httpcore 4.4's EntityUtils, which reads an entity to its end and so frees its connection.
 */
package ch.boye.httpclientandroidlib.util;

import org.apache.http.HttpEntity;

import java.io.IOException;

public final class EntityUtils {
    private EntityUtils() {
    }

    public static void consume(HttpEntity entity) throws IOException {
        org.apache.http.util.EntityUtils.consume(entity);
    }
}
