/*
 * Serializable record with a string id and a string name.
 */
package com.quameto.xueche.data;

import java.io.Serializable;

public class Pro implements Serializable {

    private static final long serialVersionUID = -6043303911878298469L;
    public String id;
    public String name;
}
