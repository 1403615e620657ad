/*
 * Serves as the click handler of the detail screen and as the callback of its follow request,
 * reading and writing the activity's package fields directly. The no-network refresh swaps the
 * error layout for the loading view, resets pageIndex and empties the held album list before
 * loadGirlInfo starts over. A follow tap sends FollowRequest with this object as its callback, so
 * onSuccess and onFailure here handle only the follow answer.
 */
package com.zenvidor.hongyan.android.function.detail;

import android.view.View;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.common.OnSingleClickListener;
import com.zenvidor.hongyan.android.function.detail.request.CallInfoRequest;
import com.zenvidor.hongyan.android.function.detail.request.FollowRequest;
import com.zenvidor.hongyan.android.function.plugin.bean.BeautyVoiceOrVideoInfoBean;
import com.zenvidor.hongyan.android.function.plugin.view.VoiceVideoDialog;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import io.rong.imkit.RongIM;

/**
 * Clicks on the detail screen: the no-network refresh reloads the girl and her album from its
 * first page; the call button shows her call offer in a VoiceVideoDialog; the chat button opens
 * the IM chat with her; the follow button follows or unfollows her, and once the server agrees
 * the button changes and an AttentionEvent tells the screens.
 */
class DetailClickListener extends OnSingleClickListener implements HttpRequest.ApiCallback<String> {

    final GirlDetailActivity activity;

    DetailClickListener(GirlDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.rl_no_network_refresh:
                activity.noNetworkLayout.setVisibility(View.GONE);
                activity.loadingView.setVisibility(View.VISIBLE);
                // Reset together with the cleared list so the reload starts again from page 1.
                activity.pageIndex = 1;
                // Both checks cover a refresh before the first load bound a detail or an album
                // list.
                if (activity.girlDetail != null && activity.girlDetail.getmHeadVideoUrlBeans() != null) {
                    activity.girlDetail.getmHeadVideoUrlBeans().clear();
                }
                activity.loadGirlInfo();
                break;
            case R.id.ll_watch:
                new CallInfoRequest(new HttpRequest.ApiCallback<BeautyVoiceOrVideoInfoBean>() {
                    @Override
                    public void onSuccess(BeautyVoiceOrVideoInfoBean info) {
                        // The dialog opens only once the call info has arrived; a failure shows a
                        // toast and no dialog.
                        new VoiceVideoDialog(activity, activity.girlId, 0, info).show();
                    }

                    @Override
                    public void onFailure(RequestError error) {
                        ToastUtils.showError(error);
                    }
                }, activity.girlId).execute();
                break;
            case R.id.ll_im_talk:
                RongIM.getInstance().startPrivateChat(activity, activity.girlId, GirlDetailActivity.girlNickname);
                break;
            case R.id.tv_attend:
            case R.id.ll_attend:
                // Taps before the girl's info is bound are ignored, because onSuccess reads her
                // attention flag from it.
                if (activity.girlDetail != null && activity.girlDetail.getmGirlBean() != null) {
                    new FollowRequest(this, activity.girlId).execute();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String result) {
        // The new state is the opposite of the bound flag: an attention of 1 (followed) gives
        // false, and any other value gives true. The bound GirlBean itself is not changed here.
        boolean attention = activity.girlDetail.getmGirlBean().getAttention() != 1;
        activity.attendText.setText(attention ? R.string.str_add_attented : R.string.str_add_attention);
        // Index 1 of followIconIds is used when she is now followed, index 0 when she is not.
        activity.attendedIcon.setImageResource(GirlDetailActivity.followIconIds[attention ? 1 : 0]);
        activity.postAttentionEvent(attention);
    }

    @Override
    public void onFailure(RequestError error) {
        ToastUtils.showError(error);
    }
}
