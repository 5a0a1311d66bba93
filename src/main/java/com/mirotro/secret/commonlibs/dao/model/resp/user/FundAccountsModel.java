/*
 * Wraps one Alipay account record so it can travel by Java serialization or by Android Parcel. The
 * outer writeToParcel hands the nested AliPay to writeParcelable, and the Parcel constructor reads
 * it back with AliPay's class loader. Each class's CREATOR builds instances from a Parcel for the
 * framework.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FundAccountsModel implements Serializable, Parcelable {

    public AliPay alipay;

    public FundAccountsModel() {
    }

    public AliPay getAlipay() {
        return alipay;
    }

    public void setAlipay(AliPay alipay) {
        this.alipay = alipay;
    }

    public static class AliPay implements Serializable, Parcelable {
        public String account;
        public String name;

        public AliPay() {
        }

        public String getAccount() {
            return account;
        }

        public String getName() {
            return name;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setName(String name) {
            this.name = name;
        }


        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Name is written before account, and the Parcel constructor reads in the same order;
            // changing one side alone would swap the two values.
            dest.writeString(this.name);
            dest.writeString(this.account);
        }

        public AliPay(Parcel in) {
            this.name = in.readString();
            this.account = in.readString();
        }

        public static final Creator<AliPay> CREATOR = new Creator<AliPay>() {
            @Override
            public AliPay createFromParcel(Parcel source) {
                return new AliPay(source);
            }

            @Override
            public AliPay[] newArray(int size) {
                // Only allocates an array of nulls of the requested size for the framework to
                // fill.
                return new AliPay[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name along with the data, which readParcelable later
        // uses to find AliPay.CREATOR.
        dest.writeParcelable(this.alipay, flags);
    }

    public FundAccountsModel(Parcel in) {
        // AliPay's class loader is passed so that the nested type can be resolved while
        // unparceling.
        this.alipay = in.readParcelable(AliPay.class.getClassLoader());
    }

    public static final Creator<FundAccountsModel> CREATOR = new Creator<FundAccountsModel>() {
        @Override
        public FundAccountsModel createFromParcel(Parcel source) {
            return new FundAccountsModel(source);
        }

        @Override
        public FundAccountsModel[] newArray(int size) {
            return new FundAccountsModel[size];
        }
    };
}
