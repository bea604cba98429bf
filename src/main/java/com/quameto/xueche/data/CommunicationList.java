/*
 * Response adding a list of Communication items to ReturnBean's msg and status.
 */
package com.quameto.xueche.data;

import java.util.List;

public class CommunicationList extends ReturnBean{
    public List<Communication> data;
}
