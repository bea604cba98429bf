package com.quameto.xueche.ui.viewinterface;

/**
 * View of the order form: the chosen class, the student's name, phone, ID card and coupon code.
 */
public interface IApplyView extends IActivityView {

    String getCoachId();

    /**
     * The class id is a number, while the coach id is text.
     */
    int getClassID();

    String getClassName();

    int getClassPrice();

    String getSocialName();

    int getSocialPrice();

    int getVehiclePrice();

    String getUserName();

    String getUserPhone();

    String getIDCard();

    String getCouponcode();

    void setClassName(String className);

    void setClassPrice(int classPrice);

    void setIDCardVisible(boolean visible);

    void setUnicodeVisible(boolean visible);

    /**
     * Locks the form while the order is being sent.
     */
    void disableAll();

    /**
     * Counterpart of disableAll: the form stays locked until this is called.
     */
    void enableAll();

    void showSuccess();

    /**
     * Offers to switch to the other class when the ID card does not fit the chosen one.
     */
    void showClassChangeDialog();

    void showNotEnoughDialog(String content);
}
