/*
 * Holds one course as returned in responses: ids, prices, counts, cover image addresses, labels, a
 * user snapshot and several view-state fields. Most members are plain accessors. getId and
 * getCourseId each fall back to the other id when their own is zero or negative. isSerial tests
 * the serial state string, and getResourceCountStr builds a label from resourceCount.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.course;

import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;

import java.io.Serializable;
import java.util.List;

public class CourseModel implements Serializable {
    /**
     * id and courseId may both be set, and the getters below treat a non-positive value as
     * missing. Code that reads the public fields directly skips that fallback.
     */
    public long id;
    public String operationalLabel;
    /**
     * Prices and the rebate are plain longs, and no unit conversion happens in this class.
     */
    public long currentPrice;
    public long originalPrice;
    /**
     * The tags and album setters store the list object they are given, so later changes to that
     * list show through the getters.
     */
    public List<String> tags;
    public long userId;
    public String title;
    public String content;
    public long courseId;
    public String courseTitle;
    public String infoCoverUrl;
    public String listCoverUrl;
    /**
     * vIsActivityCourse and vIsCollection are Strings, while vPurchasedStatus is a boolean.
     */
    public String vIsActivityCourse;
    public long resourceCount;
    public String themeLabel;
    public String serialState;
    public long totalPlaybackTime;
    public long rebateAmount;

    public long vipPrice;
    public long playCountPv;
    public long playCountUv;
    public long itemCount;

    public String vIsCollection;
    /**
     * May be null; nothing in this class checks it before handing it out.
     */
    public UserModel userSnapshot;
    public List<String> album;

    public long virtualBuyCount;
    public long virtualPlayCount;
    public long virtualHeatValue;

    public boolean vPurchasedStatus;

    /**
     * Example: courseId 0 and id 42 gives 42, while courseId 7 and id 42 gives 7. If both are
     * non-positive, id is returned unchanged.
     */
    public long getCourseId() {
        return courseId<=0? id:courseId;
    }

    public List<String> getAlbum() {
        return album;
    }

    public String getContent() {
        return content;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    /**
     * Mirror of getCourseId: id 0 and courseId 7 gives 7. If both are non-positive, courseId is
     * returned unchanged, so one positive id is enough for either getter to return it.
     */
    public long   getId() {
        return id<=0? courseId:id;
    }

    public long getItemCount() {
        return itemCount;
    }

    public String getListCoverUrl() {
        return listCoverUrl;
    }

    public String getOperationalLabel() {
        return operationalLabel;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public long getPlayCountPv() {
        return playCountPv;
    }

    public long getPlayCountUv() {
        return playCountUv;
    }

    public long getRebateAmount() {
        return rebateAmount;
    }

    public String getSerialState() {
        return serialState;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public long getTotalPlaybackTime() {
        return totalPlaybackTime;
    }

    public long getUserId() {
        return userId;
    }

    public UserModel getUserSnapshot() {
        return userSnapshot;
    }

    public long getVipPrice() {
        return vipPrice;
    }

    /**
     * Compares with "Serial" ignoring case, and gives false for a null serialState because
     * equalsIgnoreCase returns false for a null argument.
     */
    public boolean isSerial(){
        return "Serial".equalsIgnoreCase(serialState);
    }

    public boolean isvPurchasedStatus() {
        return vPurchasedStatus;
    }

    public String getvIsActivityCourse() {
        return vIsActivityCourse;
    }

    public long getResourceCount() {
        return resourceCount;
    }

    public String getThemeLabel() {
        return themeLabel;
    }

    /**
     * Any count of one or less, including 0 or a negative value, gives the fixed 单课 label.
     * Otherwise the count comes first, so resourceCount 12 gives "12课时".
     */
    public String getResourceCountStr() {
        if(resourceCount<=1) {
            return "单课";
        }else{
            return resourceCount+"课时";
        }
    }

    public String getvIsCollection() {
        return vIsCollection;
    }

    public long getVirtualBuyCount() {
        return virtualBuyCount;
    }

    public long getVirtualPlayCount() {
        return virtualPlayCount;
    }

    public long getVirtualHeatValue() {
        return virtualHeatValue;
    }

    public void setVirtualBuyCount(long virtualBuyCount) {
        this.virtualBuyCount = virtualBuyCount;
    }

    public void setVirtualPlayCount(long virtualPlayCount) {
        this.virtualPlayCount = virtualPlayCount;
    }

    public void setVirtualHeatValue(long virtualHeatValue) {
        this.virtualHeatValue = virtualHeatValue;
    }

    public void setvIsCollection(String vIsCollection) {
        this.vIsCollection = vIsCollection;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves longs at 0, booleans false and references null, so getId and getCourseId both return
     * 0 until an id is set.
     */
    public CourseModel() {
    }

    public String getInfoCoverUrl() {
        return infoCoverUrl;
    }

    public void setAlbum(List<String> album) {
        this.album = album;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCurrentPrice(long currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setInfoCoverUrl(String infoCoverUrl) {
        this.infoCoverUrl = infoCoverUrl;
    }

    public void setItemCount(long itemCount) {
        this.itemCount = itemCount;
    }

    public void setListCoverUrl(String listCoverUrl) {
        this.listCoverUrl = listCoverUrl;
    }

    public void setOperationalLabel(String operationalLabel) {
        this.operationalLabel = operationalLabel;
    }

    public void setOriginalPrice(long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPlayCountPv(long playCountPv) {
        this.playCountPv = playCountPv;
    }

    public void setPlayCountUv(long playCountUv) {
        this.playCountUv = playCountUv;
    }

    public void setRebateAmount(long rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public void setResourceCount(long resourceCount) {
        this.resourceCount = resourceCount;
    }

    public void setSerialState(String serialState) {
        this.serialState = serialState;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setThemeLabel(String themeLabel) {
        this.themeLabel = themeLabel;
    }

    public void setTotalPlaybackTime(long totalPlaybackTime) {
        this.totalPlaybackTime = totalPlaybackTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserSnapshot(UserModel userSnapshot) {
        this.userSnapshot = userSnapshot;
    }

    public void setVipPrice(long vipPrice) {
        this.vipPrice = vipPrice;
    }

    public void setvIsActivityCourse(String vIsActivityCourse) {
        this.vIsActivityCourse = vIsActivityCourse;
    }

    public void setvPurchasedStatus(boolean vPurchasedStatus) {
        this.vPurchasedStatus = vPurchasedStatus;
    }
}
