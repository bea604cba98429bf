/*
 * Stand-in for ch.boye.httpclientandroidlib's entity.mime.MultipartEntity: Apache httpmime 4.5's
 * MultipartEntity under this name.
 */
package ch.boye.httpclientandroidlib.entity.mime;

@SuppressWarnings("deprecation")
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
    public MultipartEntity(HttpMultipartMode mode) {
        super(mode.toApache());
    }
}
