package com.quameto.xueche.data;

/**
 * 城市交流
 */
public class Communication {
}
