/*
 * Typed server response whose data payload is a CompanyInfo object.
 */
package com.quameto.xueche.bean;

import com.talmera.common.bean.ApiBase;

public class ApiCompanyInfo extends ApiBase<CompanyInfo> {
}
