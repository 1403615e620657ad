/*
 * Shows one girl's profile, chosen by the girl_detail_id intent extra. It requests her info and
 * album, fills the text, price, label and follow views, and pages her video list into a
 * four-column album grid. onCreate resets the detail held by the GirlDetailManager singleton.
 * initView then binds the views, builds the request callbacks and starts loading if the network is
 * up. Later changes arrive through the onEventMainThread handlers, which read the detail back from
 * the manager into girlDetail. Paging state lives in pageIndex and pageSize, and scrolling fades
 * in the top bar's background.
 */
package com.zenvidor.hongyan.android.function.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.IActivity;
import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.common.OnSingleClickListener;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.buy.PayEvent;
import com.zenvidor.hongyan.android.function.buy.PayHelper;
import com.zenvidor.hongyan.android.function.buy.PayManager;
import com.zenvidor.hongyan.android.function.common.TipDialog;
import com.zenvidor.hongyan.android.function.detail.bean.GirlDetailBean;
import com.zenvidor.hongyan.android.function.detail.bean.GirlDetailEvent;
import com.zenvidor.hongyan.android.function.detail.data.GirlAlbumRequest;
import com.zenvidor.hongyan.android.function.detail.data.GirlDetailManager;
import com.zenvidor.hongyan.android.function.detail.data.GirlDetailRequest;
import com.zenvidor.hongyan.android.function.detail.data.GirlInfoRequest;
import com.zenvidor.hongyan.android.function.detail.data.GirlVideoPageRequest;
import com.zenvidor.hongyan.android.function.gift.GiftBean;
import com.zenvidor.hongyan.android.function.message.bean.AttentionEvent;
import com.zenvidor.hongyan.android.function.message.view.ChatPopupHelper;
import com.zenvidor.hongyan.android.function.message.view.MessageActionHelper;
import com.zenvidor.hongyan.android.function.message.view.MorePopupWindow;
import com.zenvidor.hongyan.android.function.mine.adapter.AlbumAdapter;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.GirlBean;
import com.zenvidor.hongyan.android.manager.ResourceManager;
import com.zenvidor.hongyan.android.utils.DensityUtils;
import com.zenvidor.hongyan.android.utils.BlurUtils;
import com.zenvidor.hongyan.android.utils.NetworkUtils;
import com.zenvidor.hongyan.android.utils.StatusBarUtils;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.RequestError;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.image.ImageLoader;
import com.zenvidor.hongyan.android.view.LockableScrollView;
import com.zenvidor.hongyan.android.view.SpaceItemDecoration;

import org.json.JSONObject;

public class GirlDetailActivity extends IActivity implements LockableScrollView.OnScrollChangedListener {
    /**
     * Follow icons indexed by follow state: index 1 is used when the bean's attention flag is 1,
     * and index 0 for any other value.
     */
    static final int[] followIconIds = new int[]{
            R.drawable.ic_detail_follow,
            R.drawable.ic_detail_followed
    };
    /**
     * Static, so the nickname bound most recently by any instance is the one more() passes to the
     * popup.
     */
    public static String girlNickname;
    GirlDetailManager detailManager;
    /**
     * Copy of the detail held by GirlDetailManager; it is refreshed from the manager on each
     * GirlDetailEvent and at the end of video paging, and is null until one has arrived.
     */
    GirlDetailBean girlDetail;
    String girlId;
    View noNetworkLayout;
    View loadingView;
    HttpRequest.ApiCallback<JSONObject> videoCallback;
    TextView attendText;
    ImageView attendedIcon;
    RelativeLayout topBar;
    private LinearLayout attendLayout;
    LockableScrollView scrollView;
    /**
     * Scroll offset in pixels at which the top bar becomes fully opaque; see onScrollChanged.
     */
    int scrollThreshold;
    private Context context;
    private ImageView headerImage;
    private ImageView avatarBgImage;
    private RelativeLayout detailLayout;
    private LinearLayout imTalkLayout;
    private LinearLayout watchLayout;
    private TextView jobText;
    private TextView zodiacText;
    private TextView heightText;
    private MorePopupWindow morePopup;
    private TextView idText;
    private TextView signatureText;
    private TextView ageText;
    private TextView pickRateText;
    private RelativeLayout noNetworkRefresh;
    private FrameLayout albumFrame;
    private FrameLayout callFrame;
    private HttpRequest.ApiCallback<GirlBean> girlCallback;
    private TextView vipVideoPriceText;
    private TextView vipVoicePriceText;
    private TextView videoPriceText;
    private TextView voicePriceText;
    private LinearLayout relationLayout;
    private LinearLayout appraisalLayout;
    private LinearLayout topicLayout;
    private TextView appraisalText;
    private TextView topicText;
    private TextView noDataText;
    private LinearLayout chatPriceLayout;
    private LinearLayout secondChatPriceLayout;
    private HttpRequest.ApiCallback<JSONObject> albumCallback;
    private LinearLayout albumLayout;
    private View albumView;
    private TextView nicknameText;

    private String TAG = GirlDetailActivity.class.getSimpleName();
    /**
     * Follower count taken from the bean in bindGirlDetail, then moved by one for each
     * AttentionEvent about this girl.
     */
    private int attentionNum;
    static int pageSize = 16;
    /**
     * Next video page to request. It starts at 1 and is bumped after every GirlVideoPageRequest,
     * each of which asks for pageSize items.
     */
    int pageIndex = 1;
    /**
     * Set from the bean's blacklist flag in bindGirlDetail and overwritten by type 12 detail
     * events; more() hands its negation to the popup.
     */
    boolean inBlacklist = false;
    private ChatPopupHelper popupHelper;
    private MessageActionHelper messageActionHelper;

    /**
     * One listener instance is bound to every clickable view in bindClickListeners.
     */
    private OnSingleClickListener clickListener = new DetailClickListener(this);

    /**
     * Binds every view field, applies the account-restriction visibility, wires listeners and
     * callbacks, then starts loading. onCreate and onNewIntent both call it right after
     * setContentView, so the fields always point at the current layout's views.
     */
    @SuppressLint("WrongViewCast")
    private void initView() {
        this.messageActionHelper = new MessageActionHelper(this);
        detailLayout = (RelativeLayout) findViewById(R.id.rl_beauty_detail_layout);
        heightText = (TextView) findViewById(R.id.tv_height);
        zodiacText = (TextView) findViewById(R.id.tv_xingzuo);
        jobText = (TextView) findViewById(R.id.tv_job);
        headerImage = (ImageView) findViewById(R.id.iv_header);
        avatarBgImage = (ImageView) findViewById(R.id.ivAvatarBg);
        imTalkLayout = (LinearLayout) findViewById(R.id.ll_im_talk);
        watchLayout = (LinearLayout) findViewById(R.id.ll_watch);
        noNetworkLayout = findViewById(R.id.ll_no_network_layout);
        noNetworkRefresh = (RelativeLayout) findViewById(R.id.rl_no_network_refresh);
        loadingView = findViewById(R.id.loadding);
        scrollView = findViewById(R.id.mScrollView);
        idText = findViewById(R.id.tvId);
        topBar = findViewById(R.id.rlTopBar);
        signatureText = findViewById(R.id.tvSignature);
        ageText = findViewById(R.id.tv_age);
        attendText = findViewById(R.id.tv_attend);
        attendLayout = findViewById(R.id.ll_attend);
        attendedIcon = findViewById(R.id.iv_attended);
        pickRateText = findViewById(R.id.tv_pick_rate);
        appraisalLayout = findViewById(R.id.person_appraisal_ll);
        topicLayout = findViewById(R.id.topic_ll);
        appraisalText = findViewById(R.id.person_appraisal_tv);
        noDataText = findViewById(R.id.tvMyEvaluateNoData);
        topicText = findViewById(R.id.topic_tv);
        nicknameText = findViewById(R.id.tv_nickname);
        relationLayout = findViewById(R.id.ll_relation);
        videoPriceText = findViewById(R.id.tv_video_price);
        voicePriceText = findViewById(R.id.tv_voice_price);
        vipVideoPriceText = findViewById(R.id.tv_vip_video_price);
        vipVoicePriceText = findViewById(R.id.tv_vip_voice_price);
        callFrame = findViewById(R.id.flCall);
        albumFrame = findViewById(R.id.flAlbum);
        chatPriceLayout = findViewById(R.id.llChatPrice);
        secondChatPriceLayout = findViewById(R.id.llChatPrice1);
        albumLayout = findViewById(R.id.llAlbum);
        // The album layout is inflated into albumFrame once per initView; bindAlbum later finds
        // its grid and empty-state text inside albumView.
        albumView = LayoutInflater.from(context).inflate(R.layout.view_mine_album, albumFrame, false);
        albumFrame.addView(albumView);

        // Restricted accounts get both chat price rows, the call area and the album section
        // hidden; every other account gets all four set visible.
        if (AccountManager.getInstance().isRestricted()){
            chatPriceLayout.setVisibility(View.GONE);
            secondChatPriceLayout.setVisibility(View.GONE);
            callFrame.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
        }else{
            chatPriceLayout.setVisibility(View.VISIBLE);
            secondChatPriceLayout.setVisibility(View.VISIBLE);
            callFrame.setVisibility(View.VISIBLE);
            albumLayout.setVisibility(View.VISIBLE);
        }


        observeLayout();

        bindClickListeners();

        // The callbacks must exist before loadGirlInfo below, which passes girlCallback and
        // albumCallback into its requests.
        initCallbacks();

        // When offline at this point, no request is made and the no-network layout replaces the
        // loading view.
        if (NetworkUtils.isConnected(getApplicationContext())) {
            loadGirlInfo();
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }

        ((RelativeLayout.LayoutParams) topBar.getLayoutParams()).topMargin = StatusBarUtils.getStatusBarHeight(this);
    }

    /**
     * Fills the ID, signature and age views from the girl bean. Only bindGirlDetail calls it,
     * after its null checks on girlDetail and the bean.
     */
    private void bindBasicInfo() {
        idText.setText(String.format(getString(R.string.str_id), girlDetail.getmGirlBean().getBeauty_uid()));

        //个性签名
        if (!TextUtils.isEmpty(girlDetail.getmGirlBean().getText_introduction())) {
            signatureText.setText(girlDetail.getmGirlBean().getText_introduction());
            signatureText.setVisibility(View.VISIBLE);
        } else {
            signatureText.setVisibility(View.GONE);
        }

        // 年龄
        ageText.setText(getString(R.string.girl_age, String.valueOf(girlDetail.getmGirlBean().getAge())));

    }

    /**
     * Requests the full detail for girlId; GirlDetailCallback receives the result.
     */
    final void loadDetail() {
        new GirlDetailRequest(new GirlDetailCallback(this), girlId).execute();
    }

    /**
     * Only user type 0 gets a video page callback; for any other type the loading view is hidden
     * at once and videoCallback is left unchanged.
     */
    private void initCallbacks() {
        if (AccountManager.getInstance().getUserType() == 0) {
            videoCallback = new VideoPageCallback(this);
        } else {
            loadingView.setVisibility(View.GONE);
        }

        albumCallback = new AlbumCallback(this);

        girlCallback = new GirlInfoCallback(this);
    }

    /**
     * Starts the info and album requests for girlId back to back, with neither waiting for the
     * other; onEventMainThread(GiftBean) issues the same pair.
     */
    final void loadGirlInfo() {
        new GirlInfoRequest(girlId, girlCallback).execute();
        new GirlAlbumRequest(girlId, albumCallback).execute();
    }

    /**
     * Copies the loaded bean into the views and returns early while the detail or its bean is
     * null. Job and zodiac are hidden when empty, and height is hidden unless it is above 0.
     */
    final void bindGirlDetail() {
        if (girlDetail == null || girlDetail.getmGirlBean() == null) {
            return;
        }

        // 昵称
        girlNickname = girlDetail.getmGirlBean().getNickname();
        nicknameText.setText(girlNickname);

        // 职业
        if (!TextUtils.isEmpty(girlDetail.getmGirlBean().getJob())) {
            jobText.setText(girlDetail.getmGirlBean().getJob());
            jobText.setVisibility(View.VISIBLE);
        } else {
            jobText.setVisibility(View.GONE);
        }

        // 身高
        if (girlDetail.getmGirlBean().getHeight() > 0) {
            heightText.setText(String.format("%d cm", girlDetail.getmGirlBean().getHeight()));
            heightText.setVisibility(View.VISIBLE);
        } else {
            heightText.setVisibility(View.GONE);
        }
        // 十二星座
        if (!TextUtils.isEmpty(girlDetail.getmGirlBean().getZodiac_sign())) {
            zodiacText.setText(girlDetail.getmGirlBean().getZodiac_sign());
            zodiacText.setVisibility(View.VISIBLE);
        } else {
            zodiacText.setVisibility(View.GONE);
        }
        //头像
        ImageLoader.getInstance().display(girlDetail.getmGirlBean().getBeauty_header(), headerImage);
        // A blurred copy of the same header image fills the avatar background.
        ImageLoader.getInstance().display(girlDetail.getmGirlBean().getBeauty_header(), avatarBgImage, BlurUtils.createTransformation(context, 3, 3));
        //是否被你屏蔽
        inBlacklist = girlDetail.getmGirlBean().getIs_others_in_myblacklist() == 1;

        //设置成员变量
        attentionNum = girlDetail.getmGirlBean().getAttention_num();
        // Attention flag 1 selects the followed text with icon index 1; any other value selects
        // the add-attention text with icon index 0.
        if (girlDetail.getmGirlBean().getAttention() == 1) {
            attendText.setText(R.string.str_add_attented);
            attendedIcon.setImageResource(followIconIds[1]);
        } else {
            attendedIcon.setImageResource(followIconIds[0]);
            attendText.setText(R.string.str_add_attention);
        }
        //基础信息
        bindBasicInfo();

        //接听概率
        String show_probability = girlDetail.getmGirlBean().getCall_probability();
        pickRateText.setText(show_probability);

        //VIP价格
        String voice_gold_vip = girlDetail.getmGirlBean().getPrice_info().getVoice_gold_vip();
        // A VIP price view is made visible and prefixed only when its value is non-empty; an empty
        // value leaves that view's visibility as it was.
        if (!TextUtils.isEmpty(voice_gold_vip)) {
            vipVoicePriceText.setVisibility(View.VISIBLE);
            vipVoicePriceText.setText("VIP：" + voice_gold_vip);
        }
        String video_gold_vip = girlDetail.getmGirlBean().getPrice_info().getVideo_gold_vip();
        if (!TextUtils.isEmpty(video_gold_vip)) {
            vipVideoPriceText.setVisibility(View.VISIBLE);
            vipVideoPriceText.setText("VIP：" + video_gold_vip);
        }

        //非VIP价格
        if (AccountManager.getInstance().getUserInfo().isVip()) {
            //Vip用户
            voicePriceText.setVisibility(View.GONE);
            videoPriceText.setVisibility(View.GONE);
        } else {
            //非VIP用户
            voicePriceText.setVisibility(View.VISIBLE);
            videoPriceText.setVisibility(View.VISIBLE);
            voicePriceText.setText("非VIP：" + girlDetail.getmGirlBean().getPrice_info().getVoice_gold());
            videoPriceText.setText("非VIP：" + girlDetail.getmGirlBean().getPrice_info().getVideo_gold());
        }

        //女生个人评价
        if (girlDetail.getmGirlBean().getSpecial_label() != null && girlDetail.getmGirlBean().getSpecial_label().size() > 0) {
            // Old tags are removed first so that rebinding does not stack them. The loop breaks
            // after index 2, so at most three tags show; for example, five labels give tags for
            // labels 0 to 2 only.
            appraisalLayout.removeAllViews();
            for (int i = 0; i < girlDetail.getmGirlBean().getSpecial_label().size(); i++) {
                String label = girlDetail.getmGirlBean().getSpecial_label().get(i);
                TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.label_tag_tv, appraisalLayout, false);
                tv.setBackgroundResource(R.drawable.bg_evaluate_item);
                tv.setTextColor(Color.parseColor("#D48AFF"));
                tv.setText(label);
                appraisalLayout.addView(tv);
                if (i == 2) break;
            }
        } else {
            //没有个人特性评价，进行屏蔽评价两个字
            appraisalText.setVisibility(View.GONE);
        }

        //女生聊天话题
        if (girlDetail.getmGirlBean().getTalk_label() != null && girlDetail.getmGirlBean().getTalk_label().size() > 0) {
            // Same pattern as the appraisal tags, but the loop breaks after index 3, so at most
            // four topic tags show.
            topicLayout.removeAllViews();
            for (int i = 0; i < girlDetail.getmGirlBean().getTalk_label().size(); i++) {
                String label = girlDetail.getmGirlBean().getTalk_label().get(i);
                TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.label_tag_tv, topicLayout, false);
                tv.setBackgroundResource(R.drawable.bg_topic_item);
                tv.setText(label);
                topicLayout.addView(tv);
                if (i == 3) break;
            }
        } else {
            //没有聊天话题才进行屏蔽标签
            topicLayout.setVisibility(View.GONE);
            topicText.setVisibility(View.GONE);
        }

        //评价标签禁止显示时，显示无数据view
        noDataText.setVisibility((appraisalText.getVisibility() == View.GONE && topicText.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE);

    }

    /**
     * Both attendText and attendLayout get the listener, so a tap on either reaches the same
     * handler.
     */
    private void bindClickListeners() {
        imTalkLayout.setOnClickListener(this.clickListener);
        watchLayout.setOnClickListener(this.clickListener);
        noNetworkRefresh.setOnClickListener(this.clickListener);
        headerImage.setOnClickListener(this.clickListener);
        attendText.setOnClickListener(this.clickListener);
        attendLayout.setOnClickListener(this.clickListener);
    }

    private void observeLayout() {
        topBar.getViewTreeObserver().addOnGlobalLayoutListener(new TopBarLayoutListener(this));
    }

    public void back(View view) {
        finish();
    }

    /**
     * After the base finish, clears the GirlDetailManager singleton's data and drops the helper
     * references.
     */
    @Override
    public void finish() {
        super.finish();
        if (detailManager != null) {
            detailManager.clear();
        }
        if (this.popupHelper != null) {
            this.popupHelper = null;
        }
        if (this.messageActionHelper != null) {
            this.messageActionHelper = null;
        }
    }

    /**
     * Opens the more-actions popup only when the device is online, the no-network layout is hidden
     * and girlDetail has been loaded; otherwise the tap does nothing.
     */
    public void more(View view) {
        if (!NetworkUtils.isConnected(getApplicationContext()) || noNetworkLayout.getVisibility() != View.GONE) {
            return;
        }

        if (girlDetail != null) {
            this.morePopup = new MorePopupWindow(this, girlId, girlNickname, detailLayout, false, !inBlacklist);
            this.morePopup.setOnActionListener(new MorePopupListener(this));
            this.morePopup.show(this, detailLayout);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before super.onCreate and setContentView, because
        // Android rejects feature requests once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        registerEventBus();

        setContentView(R.layout.activity_beauty_detail);
        context = this;
        // The extra key matches the one written by start().
        girlId = getIntent().getStringExtra("girl_detail_id");
        detailManager = GirlDetailManager.getInstance();
        // Clearing the singleton's detail means the girlDetail read back in onEventMainThread
        // starts as null rather than holding an earlier screen's data.
        if (detailManager.getGirlDetail() != null) {
            detailManager.setGirlDetail(null);
        }

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters through sfApplication, pairing with registerEventBus in onCreate.
        ResourceManager.getInstance().release();
        sfApplication.unregisterEvent(this);
    }

    /**
     * Every detail event hides the loading view and refreshes girlDetail from the manager before
     * branching on its type; types other than 8, 11 and 12 stop there.
     */
    public void onEventMainThread(GirlDetailEvent event) {
        loadingView.setVisibility(View.GONE);
        girlDetail = GirlDetailManager.getInstance().getGirlDetail();
        int type = event.type;
        if (type == 8) {
            //举报
            if (!event.failed) {
                ToastUtils.show(getString(R.string.str_report_success));
            }
        } else if (type == 11) {
            //重新加载相册
            if (!event.failed) {
                // Restarts paging: the collected video list is cleared and page 1 is requested.
                // pageIndex then becomes 2, so the next loadMorePage call asks for page 2.
                pageIndex = 1;
                if (girlDetail.getmHeadVideoUrlBeans() != null) {
                    girlDetail.getmHeadVideoUrlBeans().clear();
                }
                new GirlVideoPageRequest(girlId, pageSize, pageIndex, 0, videoCallback).start();
                pageIndex++;
            }
        } else if (type == 12) {
            //屏蔽状态
            inBlacklist = !event.failed;
        }
    }

    /**
     * Reuses this instance for another girl. setIntent makes getIntent return the new intent, a
     * fresh layout is inflated, paging is reset and old video beans are cleared. initView then
     * rebinds everything and reloads if online. Unlike onCreate, it does not reset the manager's
     * stored detail.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        setIntent(intent);
        setContentView(R.layout.activity_beauty_detail);
        girlId = getIntent().getStringExtra("girl_detail_id");
        detailManager = GirlDetailManager.getInstance();
        pageIndex = 1;
        if (girlDetail != null && girlDetail.getmHeadVideoUrlBeans() != null) {
            girlDetail.getmHeadVideoUrlBeans().clear();
        }
        initView();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Requests one video page per call while pageIndex has not passed noDataCount, and binds the
     * album from the manager's detail once it has. For example, with noDataCount 3 and pageIndex
     * 2, the first two calls request pages 2 and 3 and the third call binds.
     */
    final void loadMorePage(int noDataCount) {

        if (pageIndex <= noDataCount) {
            new GirlVideoPageRequest(girlId, pageSize, pageIndex, 0, videoCallback).start();
            pageIndex++;
        } else {
            girlDetail = GirlDetailManager.getInstance().getGirlDetail();
            bindAlbum(girlDetail);
        }
    }

    /**
     * Code 200 shows a one-button dialog that cannot be cancelled, with its confirm handled by
     * BannedDialogListener. Code 201 shows a toast and closes the screen. Any other code shows the
     * no-network layout, which also blocks more().
     */
    void handleResponseError(RequestError error) {
        if (error.getCode() == 200) {
            TipDialog dialog = new TipDialog(GirlDetailActivity.this);
            dialog.setContent(getString(R.string.str_fenhao_tip));
            dialog.hideTitle();
            dialog.hideCancelButton();
            dialog.setSingleButton();
            dialog.setConfirmText(getString(R.string.str_ikown));
            dialog.setCancelable(false);
            dialog.setOnConfirmListener(new BannedDialogListener(this));
            dialog.show();
        } else if (error.getCode() == 201) {
            ToastUtils.show(R.string.str_girldetail_invalidaccount);
            finish();
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * activity.
     */
    public static void start(Context context, String girlId) {
        Intent intent = new Intent();
        intent.putExtra("girl_detail_id", girlId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, GirlDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Posts a follow change for this girl through sfApplication; onEventMainThread(AttentionEvent)
     * in this class filters such events by uid.
     */
    void postAttentionEvent(boolean isAttented) {
        AttentionEvent attentionEvent = new AttentionEvent();
        attentionEvent.setAttention(isAttented);
        attentionEvent.setUid(girlId);
        sfApplication.postEvent(attentionEvent);
    }

    /**
     * Sizes the grid by its rows: 4 columns at 82dp per row, with at most three rows counted. For
     * example, 6 items give 2 × 82dp, and 10 or 40 items give 3 × 82dp. A null video list shows
     * the no-data text instead, while an empty non-null list still gets the adapter and one row of
     * height.
     */
    private void bindAlbum(GirlDetailBean detail) {
        final RecyclerView recyclerView = albumView.findViewById(R.id.rvAlbum);
        TextView noData = albumView.findViewById(R.id.tvNoData);

        if (detail.getmHeadVideoUrlBeans() != null) {
            noData.setVisibility(View.GONE);
            recyclerView.setAdapter(new AlbumAdapter(GirlDetailActivity.this, detail.getmHeadVideoUrlBeans()));
            recyclerView.setLayoutManager(new GridLayoutManager(GirlDetailActivity.this, 4));
            // The spacing decoration is added only once, because bindAlbum can run again on the
            // same RecyclerView and each run would otherwise add another.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpaceItemDecoration(4, 4, 4));
            }
            int albumHeight = DensityUtils.dp2px(82);
            //处理相册View高度
            int displayItemCount = detail.getmHeadVideoUrlBeans().size();
            if (displayItemCount > 4){
                if (displayItemCount > 4 && displayItemCount <=8){
                    albumHeight = 2 * albumHeight;
                }else{
                    albumHeight = 3 * albumHeight;
                }
            }
            recyclerView.getLayoutParams().height = albumHeight;
        } else {
            noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets paging, clears the stored video list and reissues the same info and album requests as
     * loadGirlInfo.
     */
    public void onEventMainThread(GiftBean event) {
        pageIndex = 1;
        if (girlDetail.getmHeadVideoUrlBeans() != null) {
            girlDetail.getmHeadVideoUrlBeans().clear();
        }
        new GirlInfoRequest(girlId, girlCallback).execute();
        new GirlAlbumRequest(girlId, albumCallback).execute();
    }

    /**
     * Only the count and the bean's attention flag change here, for this girl once her detail is
     * loaded. The follow text and icon are not rebound.
     */
    public void onEventMainThread(AttentionEvent event) {
        if (girlDetail == null || girlDetail.getmGirlBean() == null || !girlId.equals(event.getUid())) {
            return;
        }
        // A repeated event of the same kind moves the count again, since nothing compares it with
        // the stored flag.
        if (!event.isAttention()) {
            attentionNum -= 1;
            girlDetail.getmGirlBean().setAttention(0);
        } else {
            attentionNum += 1;
            girlDetail.getmGirlBean().setAttention(1);
        }
    }

    /**
     * Fades in the top bar with the scroll offset. It is transparent at y ≤ 0, has alpha
     * 255·y/scrollThreshold up to the threshold, and beyond that is opaque with the status bar
     * tinted the same colour. For example, with a threshold of 200 and y of 50, alpha is (int)(255
     * × 0.25) = 63. A zero threshold never divides, because any y above 0 then takes the opaque
     * branch.
     */
    @Override
    public void onScrollChanged(LockableScrollView scrollView, int x, int y, int oldX, int oldY) {
        if (y <= 0) {
            topBar.setBackgroundColor(Color.TRANSPARENT);
        } else if (y <= scrollThreshold) {
            //按滑动距离渐变
            topBar.setBackgroundColor(getResources().getColor(R.color.girl_detail_title_color));
            topBar.getBackground().setAlpha((int) (255 * ((float) y / scrollThreshold)));
            setStatusBarColor(Color.TRANSPARENT);
        } else {
            topBar.setBackgroundColor(getResources().getColor(R.color.girl_detail_title_color));
            setStatusBarColor(getResources().getColor(R.color.girl_detail_title_color));
        }
    }

    /**
     * Acts only when PayHelper.payType is 31, and then opens the pay dialog with argument 1.
     */
    public void onEventMainThread(PayEvent event) {
        if (PayHelper.payType == 31) {
            PayManager.getInstance().showPayDialog(this, 1);
        }
    }


}
