package com.quameto.xueche.bean;

import com.talmera.common.bean.ApiBase;

/**
 * Description: 服务器返回的 bean
 */

public class ApiBannerList extends ApiBase<BannerList> {
}
