/*
 * Stand-in for ch.boye.httpclientandroidlib's entity.mime.HttpMultipartMode, written for this
 * project: the mode the code uses, mapped onto Apache httpmime 4.5's mode of the same name.
 */
package ch.boye.httpclientandroidlib.entity.mime;

public enum HttpMultipartMode {
    /**
     * Only this mode exists here; the library's enum also has STRICT.
     */
    BROWSER_COMPATIBLE;

    org.apache.http.entity.mime.HttpMultipartMode toApache() {
        return org.apache.http.entity.mime.HttpMultipartMode.valueOf(name());
    }
}
