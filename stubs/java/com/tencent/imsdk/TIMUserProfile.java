// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMUserProfile): a snapshot of a user's profile
// from the in-process IM store.
package com.tencent.imsdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TIMUserProfile implements Serializable {
    public static final String TIM_PROFILE_TYPE_KEY_NICK = "Tag_Profile_IM_Nick";
    public static final String TIM_PROFILE_TYPE_KEY_FACEURL = "Tag_Profile_IM_Image";
    public static final String TIM_PROFILE_TYPE_KEY_LOCATION = "Tag_Profile_IM_Location";
    public static final String TIM_PROFILE_TYPE_KEY_SELFSIGNATURE = "Tag_Profile_IM_SelfSignature";
    public static final String TIM_PROFILE_TYPE_KEY_CUSTOM_PREFIX = "Tag_Profile_Custom_";

    private String identifier = "";
    private String nickName = "";
    private String faceUrl = "";
    private String selfSignature = "";
    private String location = "";
    private final HashMap<String, byte[]> customInfo = new HashMap<>();

    public TIMUserProfile() {
    }

    static TIMUserProfile of(ImCloudStore.User u) {
        TIMUserProfile p = new TIMUserProfile();
        p.identifier = u.id;
        p.nickName = u.nickName;
        p.faceUrl = u.faceUrl;
        p.selfSignature = u.selfSignature;
        p.location = u.location;
        for (Map.Entry<String, byte[]> e : u.customInfo.entrySet()) {
            p.customInfo.put(e.getKey(), e.getValue().clone());
        }
        return p;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public String getLocation() {
        return location;
    }

    /** Custom fields by their short key (without "Tag_Profile_Custom_"). */
    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
