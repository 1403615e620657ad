/*
 * Holds the user's stick status and the count of users with the service, filled by Gson in
 * StickInfoRequest from JSON keys named like the fields.
 */
package com.zenvidor.hongyan.android.function.stick;

import com.zenvidor.hongyan.android.common.IBean;

public class Stick implements IBean {

    /**
     * 是否为已申请置顶 1 已申请 其它未申请
     */
    private int is_zhiding;

    /**
     * 已享受置顶人数
     */
    private int zhiding_user_num;

    public boolean isZhiding() {
        // Only the value 1 counts as applied; 0 or any other number reads as not applied.
        return is_zhiding == 1;
    }

    public int getIs_zhiding() {
        return is_zhiding;
    }

    public void setIs_zhiding(int is_zhiding) {
        this.is_zhiding = is_zhiding;
    }

    public int getZhiding_user_num() {
        return zhiding_user_num;
    }

    public void setZhiding_user_num(int zhiding_user_num) {
        this.zhiding_user_num = zhiding_user_num;
    }
}
