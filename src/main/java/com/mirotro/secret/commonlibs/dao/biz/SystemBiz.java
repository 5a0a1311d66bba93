/*
 * Holds the server-supplied system configuration and answers typed questions about it, with
 * fallbacks. One shared instance is created on the first getInstance call. Its constructor loads
 * the last model saved in SPUtils under "SP_SYSTEM_CONFIG_MODEL", so values are available before
 * the network answers. querySystemConfig fetches a fresh model, replaces the in-memory field,
 * saves it under the same key and only then notifies the caller. Each getter walks the nested
 * model and returns a fixed default when a link it checks is null.
 */
package com.mirotro.secret.commonlibs.dao.biz;

import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.common.system.SystemConfigModel;
import com.mirotro.secret.commonlibs.dao.model.common.system.VipReceiveRewardDate;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统配置业务层
 */
public class SystemBiz {

    /**
     * Monitor for the double-checked creation in getInstance. It is itself a SystemBiz, so
     * building it also runs the constructor's preference read once when the class loads.
     */
    public final static SystemBiz LOCK = new SystemBiz();
    /**
     * Declared volatile so that a thread seeing a non-null value in the unsynchronised first check
     * also sees a fully constructed object.
     */
    public static volatile SystemBiz systemBiz = null;

    /**
     * Null when nothing has been saved yet, so every getter below checks it before reading.
     */
    public SystemConfigModel systemConfigModel;

    public SystemBiz() {
        systemConfigModel = SPUtils.getInstance().getSerializableOrParcelable("SP_SYSTEM_CONFIG_MODEL", SystemConfigModel.class);
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from building two instances.
     */
    public static SystemBiz getInstance() {
        if (systemBiz == null) {
            synchronized (LOCK) {
                if (systemBiz == null) {
                    systemBiz = new SystemBiz();
                }
            }
        }
        return systemBiz;
    }

    /**
     * 获取钻石兑换人民币比例
     *
     * @return
     */
    public long getDiamondToRmbRate() {
        // If the model, its business rule or the conversion block is missing, the rate falls back
        // to 1.
        if (systemConfigModel != null && systemConfigModel.getBizRule() != null && systemConfigModel.getBizRule().getDiamondAndRmbConvertConfig() != null) {
            return systemConfigModel.getBizRule().getDiamondAndRmbConvertConfig().getDiamondToRmbRate();
        }
        return 1;
    }

    /**
     * 获取心跳时间间隔
     *
     * @return
     */
    public long getHeartIntervalTime() {
        // Falls back to 10 when the timer interval block is missing.
        if (systemConfigModel != null && systemConfigModel.getBizRule() != null && systemConfigModel.getBizRule().getTimerIntervalConfig() != null) {
            return systemConfigModel.getBizRule().getTimerIntervalConfig().getHeartIntervalTime();
        }
        return 10;
    }

    /**
     * 获取官方企业号
     *
     * @return
     */
    public String getOfficialQQ() {
        // Gives an empty string, not null, when the model or its company info is missing. The
        // phone and WeChat getters below follow the same rule.
        if (systemConfigModel != null && systemConfigModel.getCompanyInfo() != null) {
            return systemConfigModel.getCompanyInfo().getOfficialQQ();
        }
        return "";
    }

    /**
     * 获取官方企业电话
     *
     * @return
     */
    public String getOfficialTel() {
        if (systemConfigModel != null && systemConfigModel.getCompanyInfo() != null) {
            return systemConfigModel.getCompanyInfo().getOfficialTel();
        }
        return "";
    }

    /**
     * 获取官方微信
     *
     * @return
     */
    public String getOfficialWeChat() {
        if (systemConfigModel != null && systemConfigModel.getCompanyInfo() != null) {
            return systemConfigModel.getCompanyInfo().getOfficialWeChat();
        }
        return "";
    }

    /**
     * 获取打赏金额选项列表
     *
     * @return
     */
    public List<String> getRewardOptions() {
        // A null or empty list from the server counts as missing. When the list is present, the
        // model's own list object is returned; otherwise a new empty list is returned.
        if (systemConfigModel != null && systemConfigModel.getBizRule() != null && !EmptyUtils.isEmpty(systemConfigModel.getBizRule().getRewardOptions())) {
            return systemConfigModel.getBizRule().getRewardOptions();
        }
        return new ArrayList<>();
    }

    /**
     * 获取学习完成度
     *
     * @return
     */
    public long getStudyCompletionDegree() {
        // Only the model and business rule are checked because the degree is read straight from
        // the rule. Without them the default is 100.
        if (systemConfigModel != null && systemConfigModel.getBizRule() != null) {
            return systemConfigModel.getBizRule().getStudyCompletionDegree();
        }
        return 100;
    }

    /**
     * 获取学习记录间隔时间
     *
     * @return
     */
    public long getStudyRecordIntervalTime() {
        // Same fallback of 10 as the heartbeat interval, read from the same timer block.
        if (systemConfigModel != null && systemConfigModel.getBizRule() != null && systemConfigModel.getBizRule().getTimerIntervalConfig() != null) {
            return systemConfigModel.getBizRule().getTimerIntervalConfig().getStudyRecordIntervalTime();
        }
        return 10;
    }

    /**
     * 获取系统配置信息
     *
     * @return
     */
    public SystemConfigModel getSystemConfigModel() {
        // Returns the cached model as is, which may be null.
        return systemConfigModel;
    }

    /**
     * 获取vip领取奖励的日期列表
     *
     * @return
     */
    public List<VipReceiveRewardDate> getVipReceiveRewardDate() {
        // Read from the fake-data config block. A null or empty list gives a new empty list.
        if (systemConfigModel != null && systemConfigModel.getSysFakeDataConfig() != null && !EmptyUtils.isEmpty(systemConfigModel.getSysFakeDataConfig().getVipReceiveRewardDate())) {
            return systemConfigModel.getSysFakeDataConfig().getVipReceiveRewardDate();
        }
        return new ArrayList<>();
    }

    /**
     * 查询系统配置信息
     *
     * @param retrofitCallback
     */
    public void querySystemConfig(final RetrofitCallback<SystemConfigModel> retrofitCallback) {
        ApiHelper.post().systemConfiguration()
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<SystemConfigModel>() {
                    @Override
                    public void onSuccess(SystemConfigModel systemConfigModel) {
                        super.onSuccess(systemConfigModel);
                        // The field is replaced before the caller is notified, so getters already
                        // see the new values inside the caller's onSuccess.
                        SystemBiz.this.systemConfigModel = systemConfigModel;
                        // Persisting the model lets the constructor start from it on the next
                        // launch.
                        SPUtils.getInstance().put("SP_SYSTEM_CONFIG_MODEL", systemConfigModel);
                        retrofitCallback.onSuccess(systemConfigModel);
                    }

                    @Override
                    public void onError(String errMsg) {
                        // On failure the previously loaded model stays in memory and in storage.
                        retrofitCallback.onError(errMsg);
                    }
                });
    }
}
