package com.mirotro.secret.commonlibs.dao.constant;

public final class IMConstants {

    /**
     * Conversation list type of one-to-one (C2C) chats, the value of TIMConversationType.C2C.
     */
    public static final int TYPE_PRIVATE = 1;

    private IMConstants() {
    }
}
