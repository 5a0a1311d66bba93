/*
 * Claim record for the invite page's scrolling list: who got how many days.
 */
package com.mirotro.secret.commonlibs.dao.model.common.system;

import java.io.Serializable;
import java.util.Objects;

/**
 * 类描述: 邀请好友页滚动展示的领取记录: name 获得了 reward 天会员
 */
public class VipReceiveRewardDate implements Serializable {
    public String name;
    public int reward;

    public String getName() {
        return name;
    }

    public int getReward() {
        return reward;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    /**
     * Uses the exact class rather than instanceof, so a subclass never matches; Objects.equals
     * lets two null names count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VipReceiveRewardDate that = (VipReceiveRewardDate) o;
        return reward == that.reward && Objects.equals(name, that.name);
    }

    /**
     * Hashes the same two fields that equals compares, so equal records always hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(name, reward);
    }
}
