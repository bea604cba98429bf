/*
 * Response adding a list of Discussion entries to ReturnBean's msg and status.
 */
package com.quameto.xueche.data;

import java.util.List;

/**
 * 用户播报、答疑、小贴士
 *
 */
public class DiscussionList extends ReturnBean {
    public List<Discussion> data;
}
