/*
 * Request parameters for an order: an amount and a virtual goods order id, both primitive longs
 * set by the only constructor, plus the tag field inherited from ReqDataBaseModel.
 */
package com.mirotro.secret.commonlibs.dao.model.common.pay;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

/**
 * 类描述: 订单信息
 */
public class ReqPayOrderInfoParams extends ReqDataBaseModel{
    public long amount; // 支付金额
    public long virtualGoodsOrderId;

    /**
     * Takes amount first and order id second; both are longs, so swapped arguments still compile.
     */
    public ReqPayOrderInfoParams(long amount, long virtualGoodsOrderId) {
        this.amount = amount;
        this.virtualGoodsOrderId = virtualGoodsOrderId;
    }

    public long getAmount() {
        return amount;
    }

    public long getVirtualGoodsOrderId() {
        return virtualGoodsOrderId;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setVirtualGoodsOrderId(long virtualGoodsOrderId) {
        this.virtualGoodsOrderId = virtualGoodsOrderId;
    }
}
