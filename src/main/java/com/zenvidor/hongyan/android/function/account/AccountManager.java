package com.zenvidor.hongyan.android.function.account;

import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.function.account.bean.AccountInfo;
import com.zenvidor.hongyan.android.function.buy.PayEvent;
import com.zenvidor.hongyan.android.function.voip.CallInviteCallback;
import com.zenvidor.hongyan.android.function.voip.VoipEngineManager;

/**
 * The one current user: sign-in stores the server's user data here, and the flags are read from
 * it. getUser, getAccount, getUserInfo and getCurrentUser are other names of getAccountInfo.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private AccountInfo accountInfo;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
        // Signed in: call invitations now reach the user.
        VoipEngineManager.getInstance().getSignal().callbackSet(new CallInviteCallback());
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public AccountInfo getUser() {
        return getAccountInfo();
    }

    public AccountInfo getAccount() {
        return getAccountInfo();
    }

    public AccountInfo getUserInfo() {
        return getAccountInfo();
    }

    public AccountInfo getCurrentUser() {
        return getAccountInfo();
    }

    public boolean isLoggedIn() {
        return accountInfo != null;
    }

    public boolean isRestricted() {
        return accountInfo.isRestricted();
    }

    public int getUserType() {
        return accountInfo.getUserType();
    }

    public boolean isFollowAllowed() {
        return accountInfo.isFollowAllowed();
    }

    public boolean isAuditMode() {
        return accountInfo.isAuditMode();
    }

    public boolean isHotTagHidden() {
        return accountInfo.isHotTagHidden();
    }

    public boolean canSeePreferred() {
        return accountInfo.canSeePreferred();
    }

    /** A paid VIP order: the user is VIP from now on, and PayEvent tells the open screens. */
    public void handlePaySuccess() {
        accountInfo.setVip(true);
        sfApplication.postEvent(new PayEvent());
    }
}
