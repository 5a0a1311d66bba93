/*
 * Response describing one purchasable asset. It holds an id, name, description, tags, list and
 * market prices, a default flag, and an ExtModel with extra pricing held as strings. Only the
 * nested ExtModel implements Serializable; the outer class declares no interface.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.account;

import java.io.Serializable;
import java.util.List;

public class AccountUserAssetModel {

    public String description;
    public long id;
    /**
     * marketPrice and price are boxed Longs, so either can be null when absent, unlike the
     * primitive id, which defaults to 0.
     */
    public Long marketPrice;
    public String name;
    public Long price;
    public List<String> tags;
    /**
     * Reached through isDefaultX and setDefaultX, the boolean accessor naming; the setter takes
     * aDefaultX and assigns the field directly.
     */
    public boolean isDefaultX;
    public ExtModel ext;

    public String getDescription() {
        return description;
    }

    public ExtModel getExt() {
        return ext;
    }

    public long getId() {
        return id;
    }

    public Long getMarketPrice() {
        return marketPrice;
    }

    public String getName() {
        return name;
    }

    public Long getPrice() {
        return price;
    }

    public List<String> getTags() {
        return tags;
    }

    public boolean isDefaultX() {
        return isDefaultX;
    }

    public void setDefaultX(boolean aDefaultX) {
        isDefaultX = aDefaultX;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExt(ExtModel ext) {
        this.ext = ext;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMarketPrice(Long marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }


    /**
     * Static nested class with a public no-argument constructor, so it can be built on its own.
     */
    public static class ExtModel implements Serializable {
        /**
         * firstPrice and continuationFeePrice are Strings, unlike the outer Long prices, so
         * numeric comparison needs parsing first.
         */
        public String continuationFeePrice;
        public String firstPrice;
        public String type;

        public ExtModel() {
        }

        public String getContinuationFeePrice() {
            return continuationFeePrice;
        }

        public String getFirstPrice() {
            return firstPrice;
        }

        public String getType() {
            return type;
        }

        public void setContinuationFeePrice(String continuationFeePrice) {
            this.continuationFeePrice = continuationFeePrice;
        }

        public void setFirstPrice(String firstPrice) {
            this.firstPrice = firstPrice;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
