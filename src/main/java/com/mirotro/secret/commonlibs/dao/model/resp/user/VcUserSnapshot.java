/*
 * Holds a user's attention, fan and praise counts plus two frozen profit amounts, and can be
 * passed as Serializable or Parcelable. The Parcel constructor restores the fields in the exact
 * sequence writeToParcel emits them: four ints, then two longs. CREATOR sends unparcelling through
 * that constructor. UserModel hands out a fresh instance with every value zero when it has none.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VcUserSnapshot implements  Serializable, Parcelable {
    public int attentionNum;
    public int fansNum;
    public int praiseNum;
    /**
     * This is parcelled between fansNum and praiseNum, not in the order the fields are declared.
     */
    public int virtualPraiseNum;
    /**
     * The two longs are parcelled in reverse declaration order, with the tax amount first.
     */
    public long userProfitFreezeBalance;
    public long userProfitTaxFreezeAmount;

    public VcUserSnapshot() {
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }



    public long getUserProfitFreezeBalance() {
        return userProfitFreezeBalance;
    }

    public void setUserProfitFreezeBalance(long userProfitFreezeBalance) {
        this.userProfitFreezeBalance = userProfitFreezeBalance;
    }



    public long getUserProfitTaxFreezeAmount() {
        return userProfitTaxFreezeAmount;
    }

    public void setUserProfitTaxFreezeAmount(long userProfitTaxFreezeAmount) {
        this.userProfitTaxFreezeAmount = userProfitTaxFreezeAmount;
    }

    public int getVirtualPraiseNum() {
        return virtualPraiseNum;
    }

    public void setVirtualPraiseNum(int virtualPraiseNum) {
        this.virtualPraiseNum = virtualPraiseNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as the Parcel constructor reads
        dest.writeInt(attentionNum);
        dest.writeInt(fansNum);
        dest.writeInt(virtualPraiseNum);
        dest.writeInt(praiseNum);
        dest.writeLong(userProfitTaxFreezeAmount);
        dest.writeLong(userProfitFreezeBalance);
    }
    /**
     * A new field must be written and read at the same position on both sides. An int/long
     * mismatch shifts every later read onto the wrong bytes.
     */
    public VcUserSnapshot(Parcel in) {
        this.attentionNum = in.readInt();
        this.fansNum = in.readInt();
        this.virtualPraiseNum = in.readInt();
        this.praiseNum = in.readInt();
        this.userProfitTaxFreezeAmount = in.readLong();
        this.userProfitFreezeBalance = in.readLong();
    }

    /**
     * Android looks up this public static field by name. newArray only allocates the array, and
     * its entries stay null.
     */
    public static final Creator<VcUserSnapshot> CREATOR = new Creator<VcUserSnapshot>() {
        @Override
        public VcUserSnapshot createFromParcel(Parcel source) {
            return new VcUserSnapshot(source);
        }

        @Override
        public VcUserSnapshot[] newArray(int size) {
            return new VcUserSnapshot[size];
        }
    };
}
