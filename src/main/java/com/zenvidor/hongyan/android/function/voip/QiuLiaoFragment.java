/*
 * Runs the random-match screen: a looping banner of recommended profiles, a video or voice choice,
 * and a start button that toggles matching. RecommendBeautyManager fills the banner through this
 * fragment's listener, added in onViewCreated and removed in onDestroyView. QuickMatchManager does
 * the matching; whether the start button's AnimationDrawable is running is the only record of a
 * match in progress, and toggleMatching, the match callbacks and the stop dialog all read it. The
 * call type comes from videoButton's selected state at the moment matching starts.
 */
package com.zenvidor.hongyan.android.function.voip;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.PermissionChecker;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.BaseFragment;
import com.zenvidor.hongyan.android.component.LoopViewPager;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.recommend.RecommendBeautyManager;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.BeautyItemBean;
import com.zenvidor.hongyan.android.function.voip.adapter.BeautyAdapter;
import com.zenvidor.hongyan.android.function.voip.bean.CallInfoBean;
import com.zenvidor.hongyan.android.function.voip.bean.VoipBean;
import com.zenvidor.hongyan.android.function.voip.quickmatch.QuickMatchManager;
import com.zenvidor.hongyan.android.utils.DensityUtils;
import com.zenvidor.hongyan.android.utils.ImageCropUtils;
import com.zenvidor.hongyan.android.utils.ImageLoader;
import com.zenvidor.hongyan.android.utils.StatusBarUtils;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.RequestError;
import com.zenvidor.hongyan.android.utils.permission.PermissionUtils;
import com.zenvidor.hongyan.android.view.CustomDialog;
import com.zenvidor.hongyan.android.view.widget.AutoVerticalScrollTextView;

import java.util.ArrayList;
import java.util.List;

public class QiuLiaoFragment extends BaseFragment implements RecommendBeautyManager.OnBeautyListListener {
    /**
     * Backs the banner pager; onSuccess clears and refills it, and the pager adapter reads it by
     * position.
     */
    List<BeautyItemBean> beautyItems = new ArrayList<>();
    //匹配时需要
    private QuickMatchManager quickMatcher;
    private RelativeLayout contentLayout;
    private AutoVerticalScrollTextView tipsTextView;
    private LoopViewPager bannerPager;
    private ImageView startButton;
    /**
     * Null until the first match starts; afterwards isRunning tells toggleMatching whether to stop
     * or start.
     */
    AnimationDrawable loadingAnimation;
    TextView beautyButton,voiceButton,videoButton;
    private LinearLayout typeSelectLayout;
    private View rootView;//根View
    private BeautyAdapter beautyAdapter=new BeautyAdapter(beautyItems);
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated once and kept, so a re-created view returns the same tree.
        // onViewCreated still runs again and keeps the quickMatcher, which may be matching.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_qiuliao, null);
        }
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener stops list results from reaching views that are gone;
        // onViewCreated adds it back when the view returns.
        RecommendBeautyManager.getInstance().removeListener(this);
    }
    @Override
    public void onSuccess(List<BeautyItemBean> list) {
        // The list is replaced rather than appended, so repeated loads do not duplicate profiles.
        beautyItems.clear();
        beautyItems.addAll(list);
        bannerPager.setInterval(2000L);
        bannerPager.startLoop();
        // A new adapter is set on every load; getCount and getView both read beautyItems, so
        // positions run from 0 to its size minus one.
        bannerPager.setAdapter(new LoopViewPager.LoopPagerAdapter() {
            @Override
            public View getView(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BeautyItemBean beauty = beautyItems.get(position);
                ImageLoader.load(beauty.getHeader_url(), imageView);
                return imageView;
            }
            @Override
            public int getCount() {
                return beautyItems.size();
            }
        });
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        beautyButton = (TextView) view.findViewById(R.id. btn_select_beauty);
        voiceButton = (TextView) view.findViewById(R.id.btn_voice);
        videoButton = (TextView) view.findViewById(R.id.btn_video);
        // Video is the default type; the click listener keeps exactly one of voice and video
        // selected.
        videoButton.setSelected(true);
        bannerPager= (LoopViewPager) view.findViewById(R.id.lvp);
        videoButton.setOnClickListener(clickListener);
        voiceButton.setOnClickListener(clickListener);
        beautyButton.setOnClickListener(clickListener);
        startButton = (ImageView) view.findViewById(R.id.btn_start);
        startButton.setOnClickListener(clickListener);
        tipsTextView = (AutoVerticalScrollTextView) view.findViewById(R.id.tv_tips_desc);
        contentLayout = (RelativeLayout) view.findViewById(R.id.rlContent);
        typeSelectLayout = (LinearLayout) view.findViewById(R.id.ll_type_select);
        tipsTextView.setCurrentText(getString(R.string.str_quick_chat_tips));
        tipsTextView.setContent(getResources().getStringArray(R.array.quick_chat_guide));
        // The matcher survives view re-creation, but its listener is set again so callbacks reach
        // the current views.
        if (quickMatcher == null)
            quickMatcher = new QuickMatchManager(getActivity());
        quickMatcher.setOnMatchListener(new QuickMatchManager.OnMatchListener() {
            @Override
            public void onCallStart(CallInfoBean bean, VoipBean voipBean) {
                // The animation is running here, so toggleMatching takes its stop branch,
                // restoring the icon and calling stopMatch(true), before the call screen opens.
                toggleMatching();
                SingleCallActivity.start(getActivity(), bean, voipBean);
            }
            // This path calls startMatching directly, skipping the permission check done in
            // toggleMatching.
            @Override
            public void onStartMatch() {
                //匹配
                startMatching();
            }
            @Override
            public void onMatchTip(int type) {
                // Types 0 and 2 open dialogs; any other value shows nothing.
                showMatchDialog(type);
            }
        });
        // The listener is added before loading so a result delivered during loadBeauties still
        // arrives.
        RecommendBeautyManager.getInstance().addListener(this);
        RecommendBeautyManager.getInstance().loadBeauties();
        //状态栏处理
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        // The content's top margin is set to the status bar height; the cast requires a
        // FrameLayout parent.
        layoutParams.topMargin= StatusBarUtils.getStatusBarHeight(getActivity());
        // On small screens the banner is fixed at 300dp high and the start button's top margin is
        // set to 250dp.
        if (ImageCropUtils.isSmallScreen(getActivity().getWindowManager())){
            ViewGroup.LayoutParams bannerParams = bannerPager.getLayoutParams();
            bannerParams.height= DensityUtils.dp2px(300.0F);
            bannerPager.setLayoutParams(bannerParams);
            ((FrameLayout.LayoutParams) startButton.getLayoutParams()).topMargin=DensityUtils.dp2px(250.0F);
        }
        // Restricted accounts lose the type selector, so the default video selection is what every
        // match uses.
        if (AccountManager.getInstance().isRestricted()){
            typeSelectLayout.setVisibility(View.GONE);
        }else {
            typeSelectLayout.setVisibility(View.VISIBLE);
        }
    }
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Start toggles matching; voice and video only flip the selection that startMatching
            // reads later.
            if (id==R.id.btn_start){
                //匹配
                toggleMatching();
            }else if (id==R.id.btn_voice){
                videoButton.setSelected(false);
                voiceButton.setSelected(true);
            }else if (id==R.id.btn_video){
                videoButton.setSelected(true);
                voiceButton.setSelected(false);
            }
        }
    };
    /**
     * 随机匹配
     * */
    final void toggleMatching(){
        // A running animation means a match is in progress: stop it, restore the idle icon and
        // tell the matcher to stop.
        if (loadingAnimation !=null&& loadingAnimation.isRunning()){
            loadingAnimation.stop();
            startButton.setBackground(getResources().getDrawable(R.drawable.icon_quick_chat));
            if (quickMatcher!=null)
                quickMatcher.stopMatch(true);
        }else {
            // Otherwise both camera and audio permission must be granted to start directly;
            // missing either requests the camera group and starts from onGranted.
            if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)==PackageManager.PERMISSION_GRANTED){
                startMatching();
            }else {
                PermissionUtils permissionUtils = PermissionUtils.with(new String[]{Manifest.permission_group.CAMERA});
                permissionUtils.setListener(new PermissionUtils.PermissionListener() {
                    @Override
                    public void onGranted() {
                        startMatching();
                    }
                });
                permissionUtils.request();
            }
        }
    }
    @Override
    public void onVisible() {
        super.onVisible();
    }
    @Override
    public void onInvisible() {
        super.onInvisible();
    }
    /**
     * quickMatch
     * */
    final void startMatching(){
        // The loading drawable is set, then read back as an AnimationDrawable, so that resource
        // must be an animation list or the cast fails.
        startButton.setBackground(getResources().getDrawable(R.drawable.quick_chat_loading));
        loadingAnimation = (AnimationDrawable) startButton.getBackground();
        loadingAnimation.start();
        // Example: with voice selected, videoButton is unselected, so AUDIO's value is passed to
        // startMatch.
        CallType type = videoButton.isSelected()? CallType.VIDEO:CallType.AUDIO;
        quickMatcher.startMatch(type.getValue());
    }
    @Override
    public void onFailure(RequestError error) {
        ToastUtils.show(error.getMessage());
    }
    //0 需要VIP 2 确认停止匹配
    private void showMatchDialog(int matchType) {
        if (matchType == 0) {
            // Matching has stopped: the start button goes back to idle.
            toggleMatching();
            // Both buttons of this dialog only dismiss it; matching was already stopped above.
            CustomDialog.AlertDialogBuilder builder = new CustomDialog.AlertDialogBuilder(getContext());
            builder.setTitle(getString(R.string.str_do_not_use));
            builder.setMessage(getString(R.string.str_use_with_vip));
            builder.setNegativeButton(getString(R.string.str_look_again), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            builder.setPositiveButton(getString(R.string.str_dialog_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            builder.create().show();
        } else if (matchType == 2) {
            // Asks before stopping; the negative button only dismisses, so matching keeps running.
            CustomDialog.AlertDialogBuilder builder = new CustomDialog.AlertDialogBuilder(getContext());
            builder.setTitle(getString(R.string.str_sure_stop_find));
            builder.setNegativeButton(getString(R.string.str_look_again), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            builder.setPositiveButton(getString(R.string.str_dialog_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A match found meanwhile has stopped the spinner already.
                    if (loadingAnimation.isRunning()) {
                        toggleMatching();
                    }
                }
            });
            builder.create().show();
        }
    }
}
