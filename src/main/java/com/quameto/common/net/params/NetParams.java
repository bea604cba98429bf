/*
 * Describes a network request by its method code, URL and string map of post parameters.
 */
package com.quameto.common.net.params;

import java.util.Map;

public interface NetParams extends com.talmera.common.net.params.NetRequestParams {
    public int getMethod();

    public String getUrl();

    public Map<String, String> getPostParams();
}
