/*
 * Starts outgoing calls. call asks the server to set the call up and, on success, opens
 * SingleCallActivity with the returned CallInfoBean; on failure it only shows the server's
 * message. The singleton also holds the listener that CallInviteCallback tells when the caller
 * cancels a ringing call.
 */
package com.zenvidor.hongyan.android.function.voip;

import android.content.Context;

import com.zenvidor.hongyan.android.function.detail.request.StartCallRequest;
import com.zenvidor.hongyan.android.function.voip.bean.CallInfoBean;
import com.zenvidor.hongyan.android.function.voip.bean.VoipBean;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

/** Starts outgoing calls; holds the call listener of the ringing call window. */
public class VoipCallManager {

    private static final VoipCallManager INSTANCE = new VoipCallManager();

    /**
     * This field is package-visible, so CallInviteCallback reads it directly. While it is null, a
     * peer's cancel reaches nobody.
     */
    VoipCallListener listener;

    public static VoipCallManager getInstance() {
        return INSTANCE;
    }

    public void setListener(VoipCallListener listener) {
        this.listener = listener;
    }

    /** Sets the call up with the server, then opens the in-call screen (for requestCode). */
    public static void call(final Context context, final VoipBean voipBean, final int requestCode) {
        new StartCallRequest(new HttpRequest.ApiCallback<CallInfoBean>() {
            @Override
            public void onSuccess(CallInfoBean info) {
                // requestCode passes through unchanged, so an Activity context that gave a code of
                // 0 or more gets the call screen's result back.
                SingleCallActivity.start(context, info, voipBean, requestCode);
            }

            @Override
            public void onFailure(RequestError error) {
                ToastUtils.show(error.getMessage());
            }
        }, voipBean).send();
    }
}
