/*
 * Stand-in for the QQ open SDK's UserInfo, written for this project: the app only declares a field
 * of this type and calls nothing on it, so this stand-in has no members.
 */
package com.tencent.connect;

public class UserInfo {
}
