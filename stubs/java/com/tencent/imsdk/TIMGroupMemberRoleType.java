// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMGroupMemberRoleType): member role values.
package com.tencent.imsdk;

public class TIMGroupMemberRoleType {
    public static final int ROLE_TYPE_OWNER = 400;
    public static final int ROLE_TYPE_ADMIN = 300;
    public static final int ROLE_TYPE_NORMAL = 200;
    public static final int ROLE_TYPE_NOT_MEMBER = 0;
}
