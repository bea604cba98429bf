/*
 * Typed API response whose payload is a CoachDetail, built on ApiBase's generic wrapper.
 */
package com.quameto.xueche.bean;

import com.talmera.common.bean.ApiBase;

public class ApiCoachDetail extends ApiBase<CoachDetail> {
}
