package com.mirotro.secret.commonlibs.dao.constant;

public final class Config {

    /** Key of the object handed to a screen or fragment in its intent extras or arguments. */
    public static final String INTENT_DATA = "INTENT_DATA";

    private Config() {
    }
}
