package com.talmera.common.net.volley;

import java.io.File;
import java.util.Map;

/**
 * Uploads a list of strings and a list of files as a multi-part request.
 */
public interface MultiPartRequest {
    /**
     * Adds text parts to the multipart body.
     */
    public void addStringUpload(Map<String, String> multipartParams);

    /**
     * Each File maps to the part name it is uploaded under.
     */
    public void addFileUpload(Map<File, String> multipartParams);

    public Map<String, String> getStringUploads();

    public Map<File, String> getFileUploads();
}
