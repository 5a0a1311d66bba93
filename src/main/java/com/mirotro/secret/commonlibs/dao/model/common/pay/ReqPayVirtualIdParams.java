/*
 * Request parameters naming one virtual goods item by its long id, which the only constructor
 * requires; the class also inherits the tag field from ReqDataBaseModel.
 */
package com.mirotro.secret.commonlibs.dao.model.common.pay;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

/**
 * 类描述:请求支付的订单
 */
public class ReqPayVirtualIdParams extends ReqDataBaseModel {
    public long virtualGoodsId; // 虚拟商品的id

    public ReqPayVirtualIdParams(long virtualGoodsId) {
        this.virtualGoodsId = virtualGoodsId;
    }

    public long getVirtualGoodsId() {
        return virtualGoodsId;
    }

    public void setVirtualGoodsId(long virtualGoodsId) {
        this.virtualGoodsId = virtualGoodsId;
    }
}
