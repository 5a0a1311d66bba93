/*
 * Holds one user's profile, social counts, balances, status flags and nested detail models as a
 * Serializable bean, with public fields that are also reached through getters and setters. Most
 * accessors pass the field straight through, but a few getters fill gaps. Nickname falls back to
 * an empty string when EmptyUtils reports it empty, and gender does the same when null. IM info
 * and the VC snapshot fall back to a fresh object that is not kept, while the favor snapshot and
 * characteristics are created once and stored. The relationship predicates compare the
 * relationship string case-insensitively, and the constellation getter derives text from
 * characteristics when its own text is empty.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.user;

import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 用户实体类
 */
public class UserModel implements Serializable {
    public String accid;
    public UserAuthenticationInfoModel authenticInfo;//认证信息
    public String avatarUrl;
    /**
     * Read directly, this may be null or empty; getNickname() returns an empty string in that
     * case, so the two ways of reading it can differ.
     */
    public String nickname;
    public String mobile;
    public long id;
    public String followStatus;
    public String realNameCertificationStatus;//实名认证状态
    public String realName; // 身份证真实姓名
    public long fansSum;
    public long followSum;
    public long courseSum;
    /**
     * Read directly, this may be null; getGender() returns an empty string instead, but an empty
     * string stored here is returned unchanged.
     */
    public String gender;
    public String birthday;
    /**
     * Java keeps fields and methods in separate namespaces, so this field and the isSysUser()
     * method can share a name; setSysUser() writes this field.
     */
    public boolean isSysUser;
    public UserBizJournalModel bizJournal;//业务日志
    /**
     * This is boxed, unlike the other balances, so it stays null when no value was set. Callers
     * that unbox getDiamondBalance() or getLoginSum() must check for null first, or they get a
     * NullPointerException.
     */
    public Long diamondBalance;
    public Long loginSum;
    public UserVipInfoModel vipInfo;//VIP信息
    /**
     * This may stay null. getImInfo() hides that from callers, so read the field itself to tell
     * missing IM data from an empty object.
     */
    public UserImInfo imInfo;
    public UserPrivacyLimitConfigurationModel privacyLimitConfiguration;//隐私限制配置
    public long userProfitBalance;//个人总收益金额
    /**
     * This is changed by setLipoBalance, plusLipoBalance and minusLipoBalance; nothing in this
     * class keeps it non-negative.
     */
    public long lipoBalance;
    public int userLipoBalanceOrderNum;
    public String copartner;
    public String wechatOpenId;
    public String vcFundPasswordConfigured;
    public String userProfitFirstWithdrawStatus;
    public String enableApplyAgent;//是否可以申请为经纪人
    public String darenStatus;//达人状态
    /**
     * isLike() and isPaired() compare this case-insensitively, so "like" also counts; any other
     * value, or null, makes isRelationship() false.
     */
    public String relationship; // 两人关系: Like | Paired
    public String darenGoodAtField;//骚达人 出品擅长领域
    public String darenBindTime;//骚达人 被绑定时间
    public boolean isInUserBlackList;//我是否拉黑对方
    public boolean isInTargetUserBlackList;//对方是否拉黑我
    public boolean daren;//是否是达人
    public boolean vip;//是否是vip
    public boolean expert;//是否是达人(choice)
    public CourseModel course;//达人(choice)最新的一个视频课
    /**
     * This list is separate from styleConfig.labels; nothing in this class copies values between
     * the two.
     */
    public List<UserLabelModel> labels;//用户标签
    public UserStyleConfigModel styleConfig;//风格
    public String roomNo;//	直播间号
    public String lastLocationProvince;//最后登陆定位省份
    public String lastLocationCountry;//最后登陆国家
    public String lastLocationCounty;//最后登陆定位县域
    public String lastLocationRegion;//最后登陆行政区域
    public String behavior;//行为
    public UserCharacteristicsModel characteristics;//特征
    public String vipExpiryTime;//VIP过期日期
    public String vIsVip;//是否vip
    /**
     * When this is empty, getvConstellationText() builds the text from characteristics instead;
     * the setter stores only this field.
     */
    public String vConstellationText; // 星座文本
    public String vIsDaren;//是否为达人
    /**
     * getUserFavorSnapshot() creates this on first access when it is null and then keeps it.
     */
    public FavorSnapshot userFavorSnapshot;//点赞快照
    public FundAccountsModel fundAccounts;//资产账户
    /**
     * Unlike userFavorSnapshot, a null value here is never replaced by its getter.
     */
    public VcUserSnapshot vcUserSnapshot;//用户快照
    public boolean isSysUser() {
        return isSysUser;
    }

    public UserVipInfoModel getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(UserVipInfoModel vipInfo) {
        this.vipInfo = vipInfo;
    }

    /**
     * The fallback object is new on every call and is not stored. Changes made to it are lost, and
     * two calls return different instances.
     */
    public UserImInfo getImInfo() {
        if (imInfo == null) {
            // 空对象, 不设置 IM 信息, 用户信息全部设置为默认
            return new UserImInfo();
        }
        return imInfo;
    }

    public void setImInfo(UserImInfo imInfo) {
        this.imInfo = imInfo;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getWechatOpenId() {
        return wechatOpenId;
    }

    public void setWechatOpenId(String wechatOpenId) {
        this.wechatOpenId = wechatOpenId;
    }

    public String getRealNameCertificationStatus() {
        return realNameCertificationStatus;
    }

    public void setRealNameCertificationStatus(String realNameCertificationStatus) {
        this.realNameCertificationStatus = realNameCertificationStatus;
    }

    public void setSysUser(boolean sysUser) {
        isSysUser = sysUser;
    }

    /**
     * Putting the literal first keeps the call null-safe: a null relationship yields false, while
     * "LIKE" or "like" yield true.
     */
    public boolean isLike() {
        return "Like".equalsIgnoreCase(relationship);
    }

    public boolean isPaired() {
        return "Paired".equalsIgnoreCase(relationship);
    }

    /**
     * This is true for either recognised value. For example, "Paired" makes isLike() false and
     * isPaired() true, so the result is true.
     */
    public boolean isRelationship() {
        return isLike() || isPaired();
    }

    public boolean isInUserBlackList() {
        return isInUserBlackList;
    }

    public void setInUserBlackList(boolean inUserBlackList) {
        isInUserBlackList = inUserBlackList;
    }

    public boolean isInTargetUserBlackList() {
        return isInTargetUserBlackList;
    }

    public void setInTargetUserBlackList(boolean inTargetUserBlackList) {
        isInTargetUserBlackList = inTargetUserBlackList;
    }

    public boolean isDaren() {
        return daren;
    }

    public void setDaren(boolean daren) {
        this.daren = daren;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getEnableApplyAgent() {
        return enableApplyAgent;
    }

    public void setEnableApplyAgent(String enableApplyAgent) {
        this.enableApplyAgent = enableApplyAgent;
    }

    public String getCopartner() {
        return copartner;
    }

    public void setCopartner(String copartner) {
        this.copartner = copartner;
    }

    public int getUserLipoBalanceOrderNum() {
        return userLipoBalanceOrderNum;
    }

    public void setUserLipoBalanceOrderNum(int userLipoBalanceOrderNum) {
        this.userLipoBalanceOrderNum = userLipoBalanceOrderNum;
    }

    public long getLipoBalance() {
        return lipoBalance;
    }

    /**
     * Adds in place with long arithmetic; for example, 100 plus 30 gives 130, and a negative
     * argument lowers the balance.
     */
    public void plusLipoBalance(long lipoBalance) {
        this.lipoBalance += lipoBalance;
    }

    /**
     * Subtracts with no floor, so a balance of 30 minus 50 leaves -20.
     */
    public void minusLipoBalance(long lipoBalance) {
        this.lipoBalance -= lipoBalance;
    }

    public void setLipoBalance(long lipoBalance) {
        this.lipoBalance = lipoBalance;
    }

    public long getUserProfitBalance() {
        return userProfitBalance;
    }

    public void setUserProfitBalance(long userProfitBalance) {
        this.userProfitBalance = userProfitBalance;
    }

    public Long getLoginSum() {
        return loginSum;
    }

    public void setLoginSum(Long loginSum) {
        this.loginSum = loginSum;
    }

    public String getVcFundPasswordConfigured() {
        return vcFundPasswordConfigured;
    }

    public void setVcFundPasswordConfigured(String vcFundPasswordConfigured) {
        this.vcFundPasswordConfigured = vcFundPasswordConfigured;
    }

    public UserBizJournalModel getBizJournal() {
        return bizJournal;
    }

    public void setBizJournal(UserBizJournalModel bizJournal) {
        this.bizJournal = bizJournal;
    }

    public String getBehavior() {
        return behavior;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public UserAuthenticationInfoModel getAuthenticInfo() {
        return authenticInfo;
    }

    public void setAuthenticInfo(UserAuthenticationInfoModel authenticInfo) {
        this.authenticInfo = authenticInfo;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Returns an empty string in place of any value EmptyUtils reports as empty, so callers can
     * put the result into text without a null check.
     */
    public String getNickname() {
        return EmptyUtils.isEmpty(nickname) ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }



    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public long getFansSum() {
        return fansSum;
    }

    public void setFansSum(long fansSum) {
        this.fansSum = fansSum;
    }

    public long getFollowSum() {
        return followSum;
    }

    public void setFollowSum(long followSum) {
        this.followSum = followSum;
    }

    public long getCourseSum() {
        return courseSum;
    }

    public void setCourseSum(long courseSum) {
        this.courseSum = courseSum;
    }

    public String getGender() {
        // Only null is replaced; an empty string passes through as it is.
        return gender == null ? "" : gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getDarenGoodAtField() {
        return darenGoodAtField;
    }

    public void setDarenGoodAtField(String darenGoodAtField) {
        this.darenGoodAtField = darenGoodAtField;
    }

    public List<UserLabelModel> getLabels() {
        return labels;
    }

    public void setLabels(List<UserLabelModel> labels) {
        this.labels = labels;
    }

    public UserStyleConfigModel getStyleConfig() {
        return styleConfig;
    }

    public void setStyleConfig(UserStyleConfigModel styleConfig) {
        this.styleConfig = styleConfig;
    }

    public UserPrivacyLimitConfigurationModel getPrivacyLimitConfiguration() {
        return privacyLimitConfiguration;
    }

    public String getDarenStatus() {
        return darenStatus;
    }

    public void setDarenStatus(String darenStatus) {
        this.darenStatus = darenStatus;
    }

    public void setPrivacyLimitConfiguration(UserPrivacyLimitConfigurationModel privacyLimitConfiguration) {
        this.privacyLimitConfiguration = privacyLimitConfiguration;
    }

    public String getDarenBindTime() {
        return darenBindTime;
    }

    public void setDarenBindTime(String darenBindTime) {
        this.darenBindTime = darenBindTime;
    }

    public boolean isExpert() {
        return expert;
    }

    public void setExpert(boolean expert) {
        this.expert = expert;
    }

    public CourseModel getCourse() {
        return course;
    }

    public void setCourse(CourseModel course) {
        this.course = course;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getLastLocationProvince() {
        return lastLocationProvince;
    }

    public void setLastLocationProvince(String lastLocationProvince) {
        this.lastLocationProvince = lastLocationProvince;
    }

    public String getLastLocationCountry() {
        return lastLocationCountry;
    }

    public void setLastLocationCountry(String lastLocationCountry) {
        this.lastLocationCountry = lastLocationCountry;
    }

    public String getLastLocationCounty() {
        return lastLocationCounty;
    }

    public void setLastLocationCounty(String lastLocationCounty) {
        this.lastLocationCounty = lastLocationCounty;
    }

    public String getLastLocationRegion() {
        return lastLocationRegion;
    }

    public void setLastLocationRegion(String lastLocationRegion) {
        this.lastLocationRegion = lastLocationRegion;
    }

    /**
     * Creates and stores a FavorSnapshot on first use, so later calls share one instance that
     * callers can change. Setting the field to null makes the next call create a fresh one.
     */
    public FavorSnapshot getUserFavorSnapshot() {
        if (userFavorSnapshot == null) {
            userFavorSnapshot = new FavorSnapshot();
        }
        return userFavorSnapshot;
    }

    public void setUserFavorSnapshot(FavorSnapshot userFavorSnapshot) {
        this.userFavorSnapshot = userFavorSnapshot;

    }

    public FundAccountsModel getFundAccounts() {
        return fundAccounts;
    }

    public void setFundAccounts(FundAccountsModel fundAccounts) {
        this.fundAccounts = fundAccounts;
    }

    public Long getDiamondBalance() {
        return diamondBalance;
    }

    public void setDiamondBalance(Long diamondBalance) {
        this.diamondBalance = diamondBalance;
    }

    public String getUserProfitFirstWithdrawStatus() {
        return userProfitFirstWithdrawStatus;
    }

    public void setUserProfitFirstWithdrawStatus(String userProfitFirstWithdrawStatus) {
        this.userProfitFirstWithdrawStatus = userProfitFirstWithdrawStatus;
    }

    /**
     * Creates and stores an empty model on first use, the same way as getUserFavorSnapshot().
     * After any call, the field is no longer null.
     */
    public UserCharacteristicsModel getCharacteristics() {
        if (characteristics == null) {
            characteristics = new UserCharacteristicsModel();
        }
        return characteristics;
    }

    public void setCharacteristics(UserCharacteristicsModel characteristics) {
        this.characteristics = characteristics;
    }

    public String getVipExpiryTime() {
        return vipExpiryTime;
    }

    public void setVipExpiryTime(String vipExpiryTime) {
        this.vipExpiryTime = vipExpiryTime;
    }

    public void setvConstellationText(String vConstellationText) {
        this.vConstellationText = vConstellationText;
    }

    /**
     * Returns a throwaway VcUserSnapshot whose counts are all zero when none is set. Unlike
     * getUserFavorSnapshot(), it does not store that object.
     */
    public VcUserSnapshot getVcUserSnapshot() {
        if (vcUserSnapshot != null) {
            return vcUserSnapshot;
        }
        return new VcUserSnapshot();
    }

    public void setVcUserSnapshot(VcUserSnapshot vcUserSnapshot) {
        this.vcUserSnapshot = vcUserSnapshot;
    }

/**
 * Reads the characteristics field directly instead of calling getCharacteristics(), so it never
 * creates that object. If its own text is empty and characteristics holds a constellation that
 * EmptyUtils reports non-empty, it returns that value with 座 appended, so X gives X座. Otherwise it
 * returns vConstellationText as stored, which may be null.
 */
public String getvConstellationText() {
    if (EmptyUtils.isEmpty(vConstellationText) && EmptyUtils.isNotEmpty(characteristics) && EmptyUtils.isNotEmpty(characteristics.getConstellation()))
        return characteristics.getConstellation() + "座";
    return vConstellationText;
}
}
