/*
 * Runs a voice chat room screen: a two-page pager holding the room detail page and the online user
 * list, a follow button, and back handling that either leaves the room or keeps it running as a
 * floating window. The room bean comes from the launching intent. If ChatRoomManager reports the
 * same room id already joined, the session is resumed with its stored position rather than reset.
 * Room data is shared with the application through a bundle and pushed to both pages through
 * ChatRoomDetailListener on a new intent. While the screen is registered with RoomManager,
 * heartbeats refresh the title and the online count.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.SystemBarTintActivity;
import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.component.CirclePageIndicator;
import com.zenvidor.hongyan.android.preference.PreferenceStore;
import com.zenvidor.hongyan.android.function.common.TipDialog;
import com.zenvidor.hongyan.android.function.onlineuser.OnlineUserFragment;
import com.zenvidor.hongyan.android.function.voicechat.bean.ChatRoomDetailBean;
import com.zenvidor.hongyan.android.function.voicechat.bean.RoomHeartBeatBean;
import com.zenvidor.hongyan.android.function.voicechat.controller.MessageDispatcher;
import com.zenvidor.hongyan.android.function.voicechat.controller.RoomManager;
import com.zenvidor.hongyan.android.function.voicechat.service.ChatRoomService;
import com.zenvidor.hongyan.android.function.voicechat.task.RoomFollowTask;
import com.zenvidor.hongyan.android.utils.ResourceUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class ChatRoomActivity extends SystemBarTintActivity implements RoomManager.RoomListener {

    /**
     * Index 0 is shown when the room is not followed and index 1 when it is; updateFollowIcon
     * picks between them.
     */
    private static final int[] FOLLOW_ICONS = {R.drawable.ic_chat_room_follow, R.drawable.ic_chat_room_followed};

    private ImageView backButton;
    private TextView roomNameView;
    private ImageView moreButton;
    private ImageView followButton;
    private TextView desText;
    private ViewPager viewPager;
    private RoomPagerAdapter pagerAdapter;
    private CirclePageIndicator indicator;
    /**
     * Maps page position to fragment. It is created in the adapter constructor, so it stays null
     * until initView has run, which releaseRoom checks for. Position 0 is cast to
     * ChatRoomDetailFragment wherever it is read.
     */
    SparseArray<Fragment> fragments;
    private SparseArray<ChatRoomDetailListener> callbacks;
    private RoomFollowTask followTask;
    /**
     * Read from the intent in onCreate and onNewIntent, then replaced from the detail page in
     * confirmExit so the follow state it checks is the page's current one.
     */
    ChatRoomDetailBean roomDetail;
    private boolean resumeFromFloat;
    /**
     * Position taken over from ChatRoomManager when resuming the joined room; -1 means none was
     * taken over.
     */
    private int posNum = -1;
    /**
     * Set by handleBack. When true and overlay permission is granted, finish keeps the room joined
     * and onPause switches to the floating window.
     */
    private boolean exitRequested = false;

    /**
     * Must run after roomDetail is read, since the title and follow icon come from it. It also
     * builds the adapter, which allocates fragments and callbacks.
     */
    private void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        roomNameView = (TextView) findViewById(R.id.tv_room_name);
        desText = (TextView) findViewById(R.id.tv_des);
        moreButton = (ImageView) findViewById(R.id.iv_more);
        followButton = (ImageView) findViewById(R.id.iv_follow);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        //设置圆点指示器的颜色
        indicator.setFillColor(ResourceUtils.getColor(R.color.white));
        indicator.setStrokeColor(ResourceUtils.getColor(R.color.background_app));
        pagerAdapter = new RoomPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        backButton.setOnClickListener(new BackClickListener(this));
        roomNameView.setText(roomDetail.getRoom_name());
        updateFollowIcon(roomDetail.getIs_followed() == 1);
        followButton.setOnClickListener(new FollowClickListener(this));
        moreButton.setOnClickListener(new MoreClickListener(this));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        indicator.setViewPager(viewPager);
    }

    // Shows the floating-window permission dialog at most once per day
    private void checkFloatPermission() {
        if (!com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat.get().check(this)) {
            Calendar cal = Calendar.getInstance();//使用日历类
            cal.setTimeZone(TimeZone.getDefault());
            // DAY_OF_YEAR starts at 1, so a stored day never equals the default 0.
            int day = cal.get(Calendar.DAY_OF_YEAR);
            final PreferenceStore store = PreferenceStore.getInstance(this);
            // The default 0 means the value was never stored. The stored value is a day of the
            // year: if 40 is stored and today is 41, the dialog shows and 41 is saved; on day 41
            // again it does not show.
            if (store.getInt("chat_room_flow_view", 0) == 0) {
                store.edit().putInt("chat_room_flow_view", day).commit();
                showFloatPermissionDialog();
            } else if (store.getInt("chat_room_flow_view", 0) != day) {
                store.edit().putInt("chat_room_flow_view", day).commit();
                showFloatPermissionDialog();
            }
        }
    }

    /**
     * Two fixed pages: position 0 is the detail page and position 1 is the online user list. Both
     * are recorded in fragments and callbacks under their position.
     */
    private class RoomPagerAdapter extends FragmentPagerAdapter {

        public RoomPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new SparseArray<>(2);
            callbacks = new SparseArray<>(2);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // The detail page gets resumeFromFloat and posNum as they stand when the page
                    // is first created.
                    ChatRoomDetailFragment detailFragment = ChatRoomDetailFragment.newInstance(roomDetail,resumeFromFloat,posNum);
                    callbacks.append(position, detailFragment);
                    fragments.append(position, detailFragment);
                    return detailFragment;
                case 1:
                    OnlineUserFragment fragment = OnlineUserFragment.newInstance(roomDetail.getRoom_id());
                    callbacks.append(position, fragment);
                    fragments.append(position, fragment);
                    return fragment;
            }
            // Not reached while getCount returns 2.
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A recreated screen gets its restored pages here without getItem, so they are
            // recorded here too.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // put replaces any entry that getItem appended for the same position, keeping one
            // fragment per key. The cast requires every page to implement ChatRoomDetailListener.
            callbacks.put(position, (ChatRoomDetailListener) fragment);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    private void confirmExit() {
        roomDetail = ((ChatRoomDetailFragment) (fragments.get(0))).getRoomDetail();
        // 0 means not followed: the user is asked to follow before leaving. Otherwise the screen
        // closes.
        if (roomDetail.getIs_followed() == 0) {
            TipDialog dialog = new TipDialog(this);
            dialog.setTitle(R.string.str_dialog_tip);
            dialog.setMessage(R.string.chat_room_attend_tips);
            dialog.setNegativeButton(R.string.chat_room_attend_after, new AttendLaterListener(this));
            dialog.setPositiveButton(R.string.chat_room_attend_now, new AttendNowListener(this));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            finish();
        }
    }

    private void showFloatPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("悬浮窗权限未开启");
        builder.setMessage("你的手机没有授权" + getString(R.string.app_name) + "获得悬浮窗权限，视频悬浮窗功能将无法正常使用");
        builder.setPositiveButton("开启", new OpenPermissionListener(this));
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    public void finish() {
        // releaseRoom runs before the listener is removed and before the activity finishes.
        releaseRoom();
        RoomManager.getInstance().removeListener(this);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state flagged isDestory skips all setup. This leaves fragments null and
        // registers no listener.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isDestory", false)) {
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);//黑屏点亮屏幕
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // When the display is off, a wake lock with ACQUIRE_CAUSES_WAKEUP is taken and released at
        // once, only to switch the display on.
        if (!pm.isScreenOn()) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
            wl.acquire();
            wl.release();
        }
        setSystemBarTintEnabled(false);
        setContentView(R.layout.activity_voice_chat_room);
        roomDetail = (ChatRoomDetailBean) getIntent().getSerializableExtra("room_detail_bean");
        resumeFromFloat = getIntent().getBooleanExtra("floatview_resume", false);
        // Reopening the room that is already joined, matched by room id, resumes it: posNum is
        // taken from the manager instead of staying -1.
        if (ChatRoomManager.getInstance().isInRoom() && ChatRoomManager.getInstance().getRoomDetail() != null) {
            if (roomDetail.getRoom_id() == ChatRoomManager.getInstance().getRoomDetail().getRoom_id()) {
                resumeFromFloat = true;
                posNum = ChatRoomManager.getInstance().getPosition();
            }
        }
        // Only a fresh entry clears dispatched messages and resets the stored position.
        if (!resumeFromFloat) {
            MessageDispatcher.getInstance().reset();
            ChatRoomManager.getInstance().setPosition(-1);
        }
        // Heartbeats reach onHeartBeat from here until finish or onDestroy removes the listener.
        RoomManager.getInstance().addListener(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("room_detail_bean", roomDetail);
        bundle.putInt("pos_num", posNum);
        ((sfApplication) getApplication()).setRoomBundle(bundle);
        initView();
        checkFloatPermission();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // handleBack(true) finishes the activity, so the key is consumed here.
            handleBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Also covers a screen destroyed without finish, e.g. on a configuration change.
        RoomManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        roomDetail = (ChatRoomDetailBean) getIntent().getSerializableExtra("room_detail_bean");
        resumeFromFloat = getIntent().getBooleanExtra("floatview_resume", false);
        // Here posNum may also come from the intent, but the same-room check below overrides it.
        posNum = getIntent().getIntExtra("pos_num", -1);
        if (ChatRoomManager.getInstance().isInRoom() && ChatRoomManager.getInstance().getRoomDetail() != null) {
            if (roomDetail.getRoom_id() == ChatRoomManager.getInstance().getRoomDetail().getRoom_id()) {
                resumeFromFloat = true;
                posNum = ChatRoomManager.getInstance().getPosition();
            }
        }
        // Unlike onCreate, this path also tells the service whether the entry resumes an existing
        // session.
        ChatRoomService.setFloatViewResume(resumeFromFloat);
        if (!resumeFromFloat) {
            MessageDispatcher.getInstance().reset();
            ChatRoomManager.getInstance().setPosition(-1);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("room_detail_bean", roomDetail);
        bundle.putInt("pos_num", posNum);
        ((sfApplication) getApplication()).setRoomBundle(bundle);
        // callbacks keys are the page positions 0 and 1 recorded in getItem and instantiateItem,
        // so get(i) matches them.
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onDetailLoaded(roomDetail);
        }
    }

    @Override
    protected void onPause() {
        // Only a back-key exit with overlay permission switches the service to the floating view;
        // any other pause leaves float mode unchanged.
        if (exitRequested && com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat.get().check(this)) {
            ChatRoomService.updateFloatView(this, true, false);
            ChatRoomService.setFloatMode(this, true);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen turns the floating view off and leaves float mode, undoing what
        // onPause set.
        ChatRoomService.updateFloatView(this, false, false);
        ChatRoomService.setFloatMode(this, false);
    }

    public void releaseRoom() {
        // The room is left and the application's room bundle is cleared unless exitRequested is
        // set and the overlay permission check passes. In that case onPause keeps the room alive in float mode
        // instead.
        if (!(exitRequested && com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat.get().check(this)) && fragments != null) {
            ((ChatRoomDetailFragment) fragments.get(0)).exitRoom();
            ((sfApplication) getApplication()).clearRoom();
        }
    }

    public void showDetailPage() {
        viewPager.setCurrentItem(0, true);
    }

    final void updateFollowIcon(boolean isFollowed) {
        if (isFollowed) {
            followButton.setImageResource(FOLLOW_ICONS[1]);
        } else {
            followButton.setImageResource(FOLLOW_ICONS[0]);
        }
    }

    private void updateOnlineText(int num,int childRoomId) {
        // str_room_des takes the online count and then the room id. For example, a heartbeat with
        // 12 users in room 305 fills in 12, then 305.
        desText.setText(String.format(getResources().getString(R.string.str_room_des), num,childRoomId));
    }

    public static void start(Context context, ChatRoomDetailBean bean) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("room_detail_bean", bean);
        // Activities, services and the Application are all ContextWrapper subclasses, so starting
        // from any of them sets FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof ContextWrapper) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * isBack true, from the back key, finishes straight away, possibly into float mode. false goes
     * through confirmExit, which may ask about following first. Nothing happens while the detail
     * page has no room detail.
     */
    public void handleBack(boolean isBack) {
        if (((ChatRoomDetailFragment) fragments.get(0)).getRoomDetail() == null) {
            return;
        }
        if (isBack) {
            exitRequested = true;
        } else {
            exitRequested = false;
        }
        if (exitRequested) {
            finish();
        } else {
            confirmExit();
        }
    }

    @Override
    public void onHeartBeat(RoomHeartBeatBean heartBeatBean) {
        roomNameView.setText(heartBeatBean.getRoom_name());
        // The room id shown comes from roomDetail, not from the heartbeat.
        updateOnlineText(heartBeatBean.getOnline_users(),roomDetail.getRoom_id());
    }

    public void followRoom(int roomId, int state) {
        // A new request is ignored while an earlier follow task is still running. state goes to
        // both the task and AttentionCallback.
        if (followTask == null || !followTask.isRunning()) {
            followTask = new RoomFollowTask(roomId, state, new AttentionCallback(this, this, state));
            followTask.start();
        }
    }
}
