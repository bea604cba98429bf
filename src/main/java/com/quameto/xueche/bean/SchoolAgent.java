package com.quameto.xueche.bean;

import java.io.Serializable;

/**
 * Description: 减价 折扣信息
 */
public class SchoolAgent implements Serializable {

    /**
     * Reduced-price amount as a whole integer; 0 when not sent.
     */
    public int reduce; // 特权价

}
