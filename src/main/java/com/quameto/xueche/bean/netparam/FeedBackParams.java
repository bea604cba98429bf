/*
 * Request parameters for the "comment/save" tail. It carries no GET values and puts the two
 * constructor strings into a post map under "phonedes" and "content".
 */
package com.quameto.xueche.bean.netparam;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FeedBackParams extends BaseNetworkParams {

    private String mPhonedes;
    private String mContent;

    public FeedBackParams(String phonedes, String content) {
        super("comment/save");
        mContent = content;
        mPhonedes = phonedes;
    }

    @Override
    protected Map<String, String> getChildGETParams() {
        // Returns an empty map rather than null, so callers get no values without needing a null
        // check.
        return Collections.emptyMap();
    }

    @Override
    protected Map<String, String> getChildPostParams() {
        // Built fresh on each call, and HashMap accepts null values, so a null content is stored
        // as a null entry rather than left out.
        HashMap<String, String> param = new HashMap<>();
        param.put("phonedes", mPhonedes);
        param.put("content", mContent);
        return param;
    }
}
