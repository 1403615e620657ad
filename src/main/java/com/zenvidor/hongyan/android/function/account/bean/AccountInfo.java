package com.zenvidor.hongyan.android.function.account.bean;

import com.zenvidor.hongyan.android.common.IBean;

/**
 * The signed-in user, filled by Gson from the server's user data, so the field names are the
 * JSON keys. A flag is on when its value is 1.
 */
public class AccountInfo implements IBean {

    private String uid;
    private String header;
    private int is_vip;
    private int user_type;
    private int is_restricted;
    private int allow_follow;
    private int audit_mode;
    private int hide_hot_tag;
    private int see_preferred;

    public String getUid() {
        return uid;
    }

    public String getHeader() {
        return header;
    }

    public boolean isVip() {
        return is_vip == 1;
    }

    public void setVip(boolean vip) {
        is_vip = vip ? 1 : 0;
    }

    public int getUserType() {
        return user_type;
    }

    public boolean isRestricted() {
        return is_restricted == 1;
    }

    public boolean isFollowAllowed() {
        return allow_follow == 1;
    }

    public boolean isAuditMode() {
        return audit_mode == 1;
    }

    public boolean isHotTagHidden() {
        return hide_hot_tag == 1;
    }

    public boolean canSeePreferred() {
        return see_preferred == 1;
    }
}
