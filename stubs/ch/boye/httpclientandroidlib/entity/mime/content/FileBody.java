/*
 * Stand-in for ch.boye.httpclientandroidlib's entity.mime.content.FileBody: Apache httpmime 4.5's
 * FileBody under this name.
 */
package ch.boye.httpclientandroidlib.entity.mime.content;

import java.io.File;

public class FileBody extends org.apache.http.entity.mime.content.FileBody {
    public FileBody(File file) {
        super(file);
    }
}
