/*
 * Serializable city record whose id, name and proid are all strings.
 */
package com.quameto.xueche.data;

import java.io.Serializable;

public class City implements Serializable {

    private static final long serialVersionUID = -6043303911878298469L;
    public String id;
    public String name;
    public String proid;
}
