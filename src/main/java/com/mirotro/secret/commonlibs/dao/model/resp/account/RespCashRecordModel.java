/*
 * Describes one cash record as a flat data holder: ids, amounts, vendor and mode codes, a series
 * of status times, admin ids, and text and dictionary companions for the coded fields. Every field
 * is public and every accessor only reads or assigns it, so nothing here computes, validates or
 * relates one value to another. Five nested classes stand for the embedded account, admin,
 * manpower and user objects, but each is declared empty.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.account;

import java.io.Serializable;

public class RespCashRecordModel implements Serializable {

    /**
     * id and userId are ints, so they default to 0 when unset and cover a narrower range than a
     * long.
     */
    public int id;
    public String no;
    public int userId;
    public String balanceType;
    public String vendorNo;
    /**
     * amount, checkout, fee and feeRate are plain ints, and this class enforces no unit or
     * relation among them; for example, setting amount to 100 and fee to 5 leaves checkout at
     * whatever was set, or 0 by default.
     */
    public int amount;
    public int checkout;
    public int fee;
    public int feeRate;
    public String vendorType;
    public String mode;
    public String description;
    /**
     * FundAccountBean declares no members, so an instance holds no account data; only whether this
     * field is null carries information.
     */
    public FundAccountBean fundAccount;
    /**
     * All times are kept as strings exactly as set, and nothing parses or orders them, so the
     * creation, withdrawing, withdrawed and failed times may be in any format or null.
     */
    public String creationTime;
    public String lastCheckedWithdrawingTime;
    public String status;
    /**
     * Admin ids are strings, unlike the int id and userId, so comparing them with numeric ids
     * needs an explicit conversion.
     */
    public String rejectedAdminId;
    public String withdrawingTime;
    public String withdrawedTime;
    public String failedTime;
    public String failedReason;
    public String approvedAdminId;
    public ApprovedAdminSnapshotBean approvedAdminSnapshot;
    public ManpowerInfoBean manpowerInfo;
    public RejectedAdminSnapshotBean rejectedAdminSnapshot;
    public UserSnapshotBean userSnapshot;
    /**
     * Each v...Text field sits beside a coded field and a _...Dict field, and the three are set
     * independently, so changing status does not refresh vStatusText or _statusDict.
     */
    public String vBalanceTypeText;
    public String vModeText;
    public String vVendorTypeText;
    public String vStatusText;
    public String _statusDict;
    public String _balanceTypeDict;
    public String _modeDict;
    public String _vendorTypeDict;
    /**
     * Primitive long that is 0 when never assigned; this class never reads or compares it.
     */
    public long _versionTimestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(String balanceType) {
        this.balanceType = balanceType;
    }

    public String getVendorNo() {
        return vendorNo;
    }

    public void setVendorNo(String vendorNo) {
        this.vendorNo = vendorNo;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getCheckout() {
        return checkout;
    }

    public void setCheckout(int checkout) {
        this.checkout = checkout;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(int feeRate) {
        this.feeRate = feeRate;
    }

    public String getVendorType() {
        return vendorType;
    }

    public void setVendorType(String vendorType) {
        this.vendorType = vendorType;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public FundAccountBean getFundAccount() {
        return fundAccount;
    }

    public void setFundAccount(FundAccountBean fundAccount) {
        this.fundAccount = fundAccount;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getLastCheckedWithdrawingTime() {
        return lastCheckedWithdrawingTime;
    }

    public void setLastCheckedWithdrawingTime(String lastCheckedWithdrawingTime) {
        this.lastCheckedWithdrawingTime = lastCheckedWithdrawingTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRejectedAdminId() {
        return rejectedAdminId;
    }

    public void setRejectedAdminId(String rejectedAdminId) {
        this.rejectedAdminId = rejectedAdminId;
    }

    public String getWithdrawingTime() {
        return withdrawingTime;
    }

    public void setWithdrawingTime(String withdrawingTime) {
        this.withdrawingTime = withdrawingTime;
    }

    public String getWithdrawedTime() {
        return withdrawedTime;
    }

    public void setWithdrawedTime(String withdrawedTime) {
        this.withdrawedTime = withdrawedTime;
    }

    public String getFailedTime() {
        return failedTime;
    }

    public void setFailedTime(String failedTime) {
        this.failedTime = failedTime;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    public String getApprovedAdminId() {
        return approvedAdminId;
    }

    public void setApprovedAdminId(String approvedAdminId) {
        this.approvedAdminId = approvedAdminId;
    }

    public ApprovedAdminSnapshotBean getApprovedAdminSnapshot() {
        return approvedAdminSnapshot;
    }

    public void setApprovedAdminSnapshot(ApprovedAdminSnapshotBean approvedAdminSnapshot) {
        this.approvedAdminSnapshot = approvedAdminSnapshot;
    }

    public ManpowerInfoBean getManpowerInfo() {
        return manpowerInfo;
    }

    public void setManpowerInfo(ManpowerInfoBean manpowerInfo) {
        this.manpowerInfo = manpowerInfo;
    }

    public RejectedAdminSnapshotBean getRejectedAdminSnapshot() {
        return rejectedAdminSnapshot;
    }

    public void setRejectedAdminSnapshot(RejectedAdminSnapshotBean rejectedAdminSnapshot) {
        this.rejectedAdminSnapshot = rejectedAdminSnapshot;
    }

    public UserSnapshotBean getUserSnapshot() {
        return userSnapshot;
    }

    public void setUserSnapshot(UserSnapshotBean userSnapshot) {
        this.userSnapshot = userSnapshot;
    }

    /**
     * Only the upper-case V accessor form exists here, so code that uses the lower-case
     * getvBalanceTypeText style from FocusUserModel will not compile against this class.
     */
    public String getVBalanceTypeText() {
        return vBalanceTypeText;
    }

    public void setVBalanceTypeText(String vBalanceTypeText) {
        this.vBalanceTypeText = vBalanceTypeText;
    }

    public String getVModeText() {
        return vModeText;
    }

    public void setVModeText(String vModeText) {
        this.vModeText = vModeText;
    }

    public String getVVendorTypeText() {
        return vVendorTypeText;
    }

    public void setVVendorTypeText(String vVendorTypeText) {
        this.vVendorTypeText = vVendorTypeText;
    }

    public String getVStatusText() {
        return vStatusText;
    }

    public void setVStatusText(String vStatusText) {
        this.vStatusText = vStatusText;
    }

    /**
     * Dictionary strings are returned exactly as set, or null when absent; no lookup into them
     * happens here.
     */
    public String get_statusDict() {
        return _statusDict;
    }

    public void set_statusDict(String _statusDict) {
        this._statusDict = _statusDict;
    }

    public String get_balanceTypeDict() {
        return _balanceTypeDict;
    }

    public void set_balanceTypeDict(String _balanceTypeDict) {
        this._balanceTypeDict = _balanceTypeDict;
    }

    public String get_modeDict() {
        return _modeDict;
    }

    public void set_modeDict(String _modeDict) {
        this._modeDict = _modeDict;
    }

    public String get_vendorTypeDict() {
        return _vendorTypeDict;
    }

    public void set_vendorTypeDict(String _vendorTypeDict) {
        this._vendorTypeDict = _vendorTypeDict;
    }

    public long get_versionTimestamp() {
        return _versionTimestamp;
    }

    public void set_versionTimestamp(long _versionTimestamp) {
        this._versionTimestamp = _versionTimestamp;
    }

    /**
     * Declared with no fields or methods, like the four other nested classes below, so an instance
     * carries no data beyond its existence.
     */
    public static class FundAccountBean {

    }

    public static class ApprovedAdminSnapshotBean {

    }

    public static class ManpowerInfoBean {

    }

    public static class RejectedAdminSnapshotBean {

    }

    /**
     * Empty like the others, so userSnapshot exposes no user details; of the user, this record
     * holds only userId.
     */
    public static class UserSnapshotBean {

    }
}
