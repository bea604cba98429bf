/*
 * Plain holder of an integer user id plus error message and error code strings.
 */
package com.quameto.xueche.data;

public class ApiServerInfo {
    public int uid;
    public String errorMsg;
    public String errorCode;
}
