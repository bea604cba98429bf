/*
 * Holds only an integer user id.
 */
package com.quameto.xueche.data;

public class UserInfoQuameto {

   public int uid;
}
