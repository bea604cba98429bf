/*
 * Serializable chapter record with counts; each field except title has a matching column name in
 * Field.Chapter.
 */
package com.quameto.xueche.data;

import java.io.Serializable;

public class Chapter implements Serializable {

    private static final long serialVersionUID = -6043303911878298468L;
    public int id;
    public String title;
    public int mid;
    public int counts;
    public int removeCounts;
    public int collectCounts;
    public int errorCounts;
    public int withoutremoveCounts;
    
    
}
