/*
 * Query body holding one recharge order id, a long fixed by the constructor; setOrderId lets the
 * same object be pointed at another order.
 */
package com.mirotro.secret.commonlibs.dao.model.common.pay;

import java.io.Serializable;

/**
 * 类描述: 按充值订单id查询订单信息与支付结果
 */
public class ReqPayOrderIdParams implements Serializable {
    public long orderId;

    public ReqPayOrderIdParams(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
