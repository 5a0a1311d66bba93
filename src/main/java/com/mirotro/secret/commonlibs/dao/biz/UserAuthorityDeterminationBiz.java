/*
 * Reads the cached user's authority record and answers, feature by feature, whether that feature
 * is allowed. getBizAuthorityBean walks from the UserInfoBiz user model down to its authority
 * bean. Each isHave...Permission method then checks one status entry of that bean. A feature is
 * denied only when its status string equals "Disable". A missing model, journal, bean or entry, or
 * any other status value, counts as allowed.
 */
package com.mirotro.secret.commonlibs.dao.biz;

import com.mirotro.secret.commonlibs.dao.model.resp.user.UserBizJournalModel.BizAuthorityBean;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;

public class UserAuthorityDeterminationBiz {
    /**
     * Returns null when any link in the chain (user model, biz journal, authority bean) is empty,
     * so callers must null-check. The user model comes from UserInfoBiz, which returns a blank
     * model rather than null when none is cached, so in that case the journal test is the one that
     * fails.
     */
    public static BizAuthorityBean getBizAuthorityBean(){
        UserModel userModel = UserInfoBiz.getInstance().getUserModel();
        if (!EmptyUtils.isEmpty(userModel)&&!EmptyUtils.isEmpty(userModel.getBizJournal())&&
            !EmptyUtils.isEmpty(userModel.getBizJournal().getBizAuthority())){
            BizAuthorityBean authorityBean = userModel.getBizJournal().getBizAuthority();
            return authorityBean;
        }else {
            return null;
        }
    }

    public static Boolean isHaveUserPermission(){
        BizAuthorityBean authorityBean = getBizAuthorityBean();
        if (!EmptyUtils.isEmpty(authorityBean)&&!EmptyUtils.isEmpty(authorityBean.getUserStatus())){
            // Comparing from the literal side keeps a null status from throwing; a null status
            // therefore yields true, just like a missing entry.
            return !"Disable".equals(authorityBean.getUserStatus().getStatus());
        }else {
            return true;
        }
    }

    public static Boolean isHaveBalanceStatusPermission(){
        BizAuthorityBean authorityBean = getBizAuthorityBean();
        if (!EmptyUtils.isEmpty(authorityBean)&&!EmptyUtils.isEmpty(authorityBean.getBalanceStatus())){
            return !"Disable".equals(authorityBean.getBalanceStatus().getStatus());
        }else {
            return true;
        }
    }

    public static Boolean isHaveMasonryStatusPermission(){
        BizAuthorityBean authorityBean = getBizAuthorityBean();
        if (!EmptyUtils.isEmpty(authorityBean)&&!EmptyUtils.isEmpty(authorityBean.getMasonryStatus())){
            return !"Disable".equals(authorityBean.getMasonryStatus().getStatus());
        }else {
            return true;
        }
    }

    public static Boolean isHaveLuckyTurntablePermission(){
        BizAuthorityBean authorityBean = getBizAuthorityBean();
        if (!EmptyUtils.isEmpty(authorityBean)&&!EmptyUtils.isEmpty(authorityBean.getLuckyTurntable())){
            return !"Disable".equals(authorityBean.getLuckyTurntable().getStatus());
        }else {
            return true;
        }
    }
    //发布权限
    public static Boolean isHaveUploadImageOrVideoPermission(){
        BizAuthorityBean authorityBean = getBizAuthorityBean();
        if (!EmptyUtils.isEmpty(authorityBean)&&!EmptyUtils.isEmpty(authorityBean.getUploadImageOrVideoStatus())){
            return !"Disable".equals(authorityBean.getUploadImageOrVideoStatus().getStatus());
        }else {
            return true;
        }
    }
}
