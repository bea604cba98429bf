package com.quameto.xueche.bean.recommend;

/**
 * Result of checking a coupon code (recommenduser/checkunicode) or an ID card
 * (order/checkidcard): status 100 means valid and discount is the money taken off; status 5 means
 * the code is good but no reduction can be had yet; errorMsg says why otherwise.
 */
public class ApiCheckUnicode {

    /**
     * Only this status counts as accepted in isRight; status 5, where the code is good but no
     * reduction is given yet, does not.
     */
    public static final int STATUS_OK = 100;

    private int status;
    private int discount;
    private String errorMsg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Whether the checked code or card was accepted.
     */
    public boolean isRight() {
        return status == STATUS_OK;
    }
}
