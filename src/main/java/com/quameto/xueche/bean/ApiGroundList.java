/*
 * Typed API response whose payload is a GroundList, built on ApiBase's generic wrapper.
 */
package com.quameto.xueche.bean;

import com.talmera.common.bean.ApiBase;

public class ApiGroundList extends ApiBase<GroundList>{
}
