/*
 * Turns a user authentication record into one of four int codes. The type string picks the kind,
 * and that kind counts only when the authentic-user flag equals "Yes".
 */
package com.mirotro.secret.commonlibs.dao.biz;

import com.mirotro.secret.commonlibs.dao.model.resp.user.UserAuthenticationInfoModel;

/**
 * 用户认证类型业务层
 *
 * @func
 */
public class UserAuthTypeBiz {

    //空值空
    public final static int TYPE_NULL = 1;

    //个人认证
    public final static int TYPE_PERSONAL = 2;

    //商户认证
    public final static int TYPE_MERCHANT = 3;

    //机构认证
    public final static int TYPE_MECHANISM = 4;

    /**
     * 根据认证模型返回对应的认证类型
     *
     * @param model
     * @return
     */
    public static int authType(UserAuthenticationInfoModel model) {
        if (model != null) {
            // There is no break, so a non-"Yes" flag falls through the later cases, which test the
            // same flag and fail too, ending at TYPE_NULL. For example, type "Merchant" with flag
            // "No" returns 1. An unknown type or a null model also gives TYPE_NULL.
            switch (model.getType()) {
                case "Individual":
                    if ("Yes".equals(model.getAuthenticUser())) {
                        return TYPE_PERSONAL;
                    }
                case "Merchant":
                    if ("Yes".equals(model.getAuthenticUser())) {
                        return TYPE_MERCHANT;
                    }
                case "Mechanism":
                    if ("Yes".equals(model.getAuthenticUser())) {
                        return TYPE_MECHANISM;
                    }
                default:
                    return TYPE_NULL;
            }
        }
        return TYPE_NULL;
    }
}
