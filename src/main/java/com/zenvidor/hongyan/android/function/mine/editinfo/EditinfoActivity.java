/*
 * Profile edit screen that shows the user's avatar, nickname, age, star, height, job, two further
 * text rows and a row of photo tiles, and sends each row to its own edit screen. The user comes
 * from the launch intent or, when absent, from a server request, and fillUserInfo then fills the
 * views. Avatar and photo changes run as one chain: a picker choice posts a delayed handler
 * message, the camera or gallery result goes to startCrop, the crop result goes to uploadPhoto,
 * and the upload listener shows the local file. Static flags pick the upload target and the crop
 * shape.
 */
package com.zenvidor.hongyan.android.function.mine.editinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.SystemBarTintActivity;
import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.mine.JobSelectActivity;
import com.zenvidor.hongyan.android.function.mine.UserInfoRequest;
import com.zenvidor.hongyan.android.function.mine.bean.UserBean;
import com.zenvidor.hongyan.android.function.mine.request.IncomeConfigRequest;
import com.zenvidor.hongyan.android.function.mine.view.ImagePickerPopup;
import com.zenvidor.hongyan.android.function.mine.view.MyPicItemView;
import com.zenvidor.hongyan.android.upload.UploadManager;
import com.zenvidor.hongyan.android.utils.DensityUtils;
import com.zenvidor.hongyan.android.utils.ImageCropUtils;
import com.zenvidor.hongyan.android.utils.ImageLoader;
import com.zenvidor.hongyan.android.utils.MediaFileUtils;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;
import com.zenvidor.hongyan.android.view.SimpleActionBar;
import com.joooonho.SelectableRoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditinfoActivity extends SystemBarTintActivity {
    private final String TAG = EditinfoActivity.class.getSimpleName();
    /**
     * Handler message codes. mWhatPic launches the camera and mWhatAvatar the gallery. Whether the
     * result becomes a photo or the avatar is set separately by sEditPic.
     */
    private final int mWhatPic = 1000;
    private final int mWhatAvatar = 1001;
    UserBean mUser;
    Context mContext;
    private RelativeLayout mNicknameLayout;
    TextView mAgeText;
    TextView mStarText;
    TextView mHeightText;
    private TextView mJobText;
    TextView mSignatureText;
    TextView mStoryText;
    /**
     * These static flags are shared by every instance and keep their values until overwritten.
     * sEditAvatar comes only from the launch intent and, when true, makes initView queue a gallery
     * launch.
     */
    private static boolean sEditAvatar;
    /**
     * Chooses the upload token URL and where a finished upload is shown: true appends to the photo
     * row, false replaces the avatar image. It is set from the intent, cleared by the avatar row
     * and set by the add-photo tile.
     */
    static boolean sEditPic;
    /**
     * Passed to ImageCropUtils.crop. Every camera path sets it false and every gallery path sets
     * it true.
     */
    static boolean sCropSquare;
    /**
     * Crop output file. startCrop replaces it with a new file before each crop, and uploadPhoto
     * uploads and displays it.
     */
    File mAvatarFile;
    ImagePickerPopup mPopup = null;
    private LinearLayout mPhotoContainer;
    private LinearLayout.LayoutParams mPhotoParams;
    boolean mPhotosLoaded = false;
    /**
     * Photos of mUser whose verify status is not 2, in list order. Index i here matches tile i in
     * mPhotoContainer and the tag set on that tile.
     */
    List<UserBean.Photo> mVisiblePhotos = new ArrayList<>();
    private RelativeLayout mAgeLayout;
    private RelativeLayout mHeightLayout;
    private RelativeLayout mSignatureLayout;
    private RelativeLayout mJobLayout;
    private RelativeLayout mStarLayout;
    private RelativeLayout mStoryLayout;
    /**
     * Income options without their first entry; null until loadIncomeConfig succeeds.
     */
    List<String> mIncomeList = null;
    public static int sPendingRequest;
    ProgressBar mLoading;
    private TextView mNicknameText;
    private RelativeLayout mIconLayout;
    ImageView mIconImage;
    /**
     * Index of the last tapped photo tile, read from the tile's tag.
     */
    int mPhotoIndex;
    private String mCropPath;
    private View.OnClickListener  mBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * Runs the delayed picker launches. Each sender first removes a pending message with the same
     * code, so repeated taps leave at most one launch of each kind queued.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case mWhatPic:
                    ImagePickerPopup.launchCamera(EditinfoActivity.this, ImagePickerPopup.REQUEST_CAMERA);
                    break;
                case mWhatAvatar:
                    ImagePickerPopup.launchGallery(EditinfoActivity.this, ImagePickerPopup.REQUEST_GALLERY);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editinfo2);
        // A missing extra leaves mUser null, and onCreate then fetches the user from the server.
        mUser = (UserBean) getIntent().getSerializableExtra("userbean");
        sEditAvatar = getIntent().getBooleanExtra("is_edit_avatar",false);
        sEditPic = getIntent().getBooleanExtra("is_edit_pic",false);
        // initView must run before fillUserInfo because it binds the views that fillUserInfo
        // writes. It may also queue picker launches from the two flags just read; if both are
        // true, both the camera and the gallery launch are queued.
        initView();

        // Runs alongside the user fetch; its result is only stored for later.
        loadIncomeConfig();
        if (mUser == null) {
            loadUserInfo();
        } else {
            fillUserInfo();
        }
    }
    @Override
    protected void onDestroy() {
        // Dismisses a showing popup so its window is not left attached to the finishing activity.
        if ((mPopup != null) && mPopup.isShowing()) {
            mPopup.dismiss();
        }
        mContext = null;
        // Drops queued picker launches so none fires after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        sfApplication.removeActivity(this);
        super.onDestroy();
    }
    private void loadIncomeConfig() {
        new IncomeConfigRequest(ApiUrls.getUrl("cfg/incomes"),new HttpRequest.ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> response) {
                mIncomeList = response;
                // mIncomeList is the response list itself, so removing the first option changes
                // the received list in place.
                mIncomeList.remove(0);
            }

            @Override
            public void onFailure(RequestError error) {
                ToastUtils.show(error.getMessage());
            }
        }).execute();
    }

    /**
     * Joins the like labels and then the talk labels with "/", skipping a null array; a separator
     * is added only once the summary is non-empty. Example: like {"a","b"} and talk {"c"} give
     * "a/b/c", like null and talk {"c"} give "c", and both null give "".
     */
    private String buildLabelSummary() {
        StringBuilder summary = new StringBuilder();

        if (mUser.getLike_label() != null) {
            for (String label : mUser.getLike_label()) {
                if (summary.length() == 0) {
                    summary.append(label);
                } else {
                    summary.append("/");
                    summary.append(label);
                }
            }
        }

        if (mUser.getTalk_label() != null) {
            for (String label : mUser.getTalk_label()) {
                if (summary.length() == 0) {
                    summary.append(label);
                } else {
                    summary.append("/");
                    summary.append(label);
                }
            }
        }
        return summary.toString();
    }

    /**
     * Fetches the user from the server and fills the views on success. On failure it shows the
     * error message unless the activity is finishing.
     */
    final void loadUserInfo() {
        new UserInfoRequest(ApiUrls.getUrl("usercenterbaseV3"),null,new HttpRequest.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                mUser = (UserBean) response;
                fillUserInfo();
            }

            @Override
            public void onFailure(RequestError error) {
                if (isFinishing()) {
                    return;
                }
                ToastUtils.show(error.getMessage());
            }
        }).execute();
    }

    /**
     * On success it offers the image picker popup when the user still has no nickname, and
     * otherwise shows the edit-success toast. Errors are shown unless the activity is finishing.
     */
    HttpRequest.ApiCallback mRequestCallback = new HttpRequest.ApiCallback() {
        @Override
        public void onSuccess(Object response) {
            if (TextUtils.isEmpty(mUser.getNickname())) {
                showPopup(getString(R.string.str_handlepic_uploadsuc2), true, mPopupCallback);
            } else {
                ToastUtils.show(R.string.str_edit_success);
            }
        }

        @Override
        public void onFailure(RequestError error) {
            if (isFinishing()) {
                return;
            }
            ToastUtils.show(error.getMessage());
        }
    };
    /**
     * The crop shape is set here, before the launch, because startCrop reads sCropSquare only when
     * the picked picture comes back.
     */
    ImagePickerPopup.ImagePickerCallback mPopupCallback = new ImagePickerPopup.ImagePickerCallback() {
        @Override
        public void onCameraClicked() {
            sCropSquare = false;
            mHandler.removeMessages(mWhatPic);
            mHandler.sendEmptyMessageDelayed(mWhatPic, 500L);
        }

        @Override
        public void onGalleryClicked() {
            sCropSquare = true;
            mHandler.removeMessages(mWhatAvatar);
            mHandler.sendEmptyMessageDelayed(mWhatAvatar, 500L);
        }
    };

    /**
     * Uploads mAvatarFile, the output of the last crop, and shows the spinner until either
     * callback runs. sEditPic picks both the token endpoint and the second upload flag, which is
     * true for avatars.
     */
    private void uploadPhoto() {
        mLoading.setVisibility(View.VISIBLE);
        String getTokenApi = sEditPic ?
                ApiUrls.getUrl("qiniu/photouptoken") :
                ApiUrls.getUrl("qiniu/headeruptoken");
        UploadManager.getInstance().upload(true,!sEditPic,
                getTokenApi,mAvatarFile,
                new UploadManager.UploadListener() {
                    @Override
                    public void onSuccess() {
                        mLoading.setVisibility(View.GONE);
                        // Shows the local cropped file, not a server URL: a photo in the photo
                        // row, an avatar in mIconImage.
                        if (sEditPic) {
                            // The photo is appended to mUser's list, and refreshPhotoGrid then
                            // redraws the whole row from that list.
                            mUser.getPhotos().add(new UserBean.Photo(Uri.fromFile(mAvatarFile).toString()));
                            refreshPhotoGrid();
                        } else {
                            ImageLoader.display(Uri.fromFile(mAvatarFile).toString(), mIconImage);
                        }
                    }

                    @Override
                    public void onFailure() {
                        mLoading.setVisibility(View.GONE);

                    }
                });
    }

    /**
     * Binds the views and row listeners and creates the picker popup. When the launch flags ask
     * for it, it queues a camera launch (sEditPic) or a gallery launch (sEditAvatar) after 500 ms.
     */
    public void initView() {
        mContext = this;
        SimpleActionBar actionBar = (SimpleActionBar) findViewById(R.id.title_bar);
        actionBar.setTitle(R.string.title_activity_editinfo);
        actionBar.setOnBackClickListener(mBackClickListener);
        mNicknameLayout = (RelativeLayout) findViewById(R.id.ly_nickname);
        mNicknameText = (TextView) findViewById(R.id.tv_nickname);
        mIconLayout = (RelativeLayout) findViewById(R.id.rl_icon);
        mIconImage = (ImageView) findViewById(R.id.iv_icon);
        mIconLayout.setOnClickListener(mItemClickListener);
        mPhotoContainer = (LinearLayout) findViewById(R.id.ll_mine_photo);
        mNicknameLayout.setOnClickListener(mItemClickListener);
        mLoading = (ProgressBar) findViewById(R.id.loading);
        mAgeText = (TextView) findViewById(R.id.tv_age);
        mStarText = (TextView) findViewById(R.id.tv_star);
        mHeightText = (TextView) findViewById(R.id.tv_height);
        mJobText = (TextView) findViewById(R.id.tv_job);
        mSignatureText = (TextView) findViewById(R.id.tv_signature);
        mStoryText = (TextView) findViewById(R.id.tvStory);
        mStarLayout = (RelativeLayout) findViewById(R.id.rl_star);
        mAgeLayout = (RelativeLayout) findViewById(R.id.rl_age);
        mHeightLayout = (RelativeLayout) findViewById(R.id.rl_height);
        mJobLayout = (RelativeLayout) findViewById(R.id.rl_job);
        mSignatureLayout = (RelativeLayout) findViewById(R.id.rl_signature);
        mStoryLayout = (RelativeLayout) findViewById(R.id.rlStory);
        mPopup = new ImagePickerPopup(this);

        mStarLayout.setOnClickListener(mItemClickListener);
        mAgeLayout.setOnClickListener(mItemClickListener);
        mHeightLayout.setOnClickListener(mItemClickListener);
        mJobLayout.setOnClickListener(mItemClickListener);
        mSignatureLayout.setOnClickListener(mItemClickListener);
        mStoryLayout.setOnClickListener(mItemClickListener);
        if (sEditPic) {
            sCropSquare = false;
            mHandler.removeMessages(mWhatPic);
            mHandler.sendEmptyMessageDelayed(mWhatPic, 500L);
        }
        if (sEditAvatar) {
            sCropSquare = true;
            mHandler.removeMessages(mWhatAvatar);
            mHandler.sendEmptyMessageDelayed(mWhatAvatar, 500L);
        }
    }

    /**
     * Dispatches row taps by view id. The nickname, signature, job and story rows open screens for
     * a result (codes 200, 1000, 202, 1001) that onActivityResult writes back. The star, age and
     * height rows use startActivity, so nothing returns to this screen from them.
     */
    public View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ly_nickname: {
                    Intent intent = new Intent(mContext, NicknameActivity.class);
                    intent.putExtra("userbean", mUser);
                    startActivityForResult(intent, 200);
                    break;
                }
                case R.id.rl_star: {
                    Intent intent = new Intent(mContext, StarSelectActivity.class);
                    intent.putExtra("userbean", mUser);
                    startActivity(intent);
                    break;
                }
                case R.id.rl_age: {
                    // The age is sent already formatted through R.string.str_age, not as the raw
                    // value.
                    String age = getString(R.string.str_age, mUser.getAge() + "");
                    Intent intent = new Intent(mContext, AgeEditActivity.class);
                    intent.putExtra("age", age);
                    startActivity(intent);
                    break;
                }
                case R.id.rl_height: {
                    Intent intent = new Intent(mContext, HeightEditActivity.class);
                    intent.putExtra("height", mUser.getHeight());
                    startActivity(intent);
                    break;
                }
                case R.id.rl_signature: {
                    Intent intent = new Intent(mContext, SignatureEditActivity.class);
                    intent.putExtra("signature", mUser.getSignature());
                    startActivityForResult(intent, 1000);
                    break;
                }
                case R.id.rl_job: {
                    Intent intent = new Intent(mContext, JobSelectActivity.class);
                    startActivityForResult(intent, 202);
                    break;
                }
                case R.id.rlStory: {
                    Intent intent = new Intent(mContext, LabelEditActivity.class);
                    startActivityForResult(intent, 1001);
                    break;
                }
                case R.id.rl_icon:
                    // Clearing sEditPic sends the next crop result to the avatar rather than the
                    // photo row.
                    sEditPic = false;
                    showPopup(getString(R.string.str_handlepic_addheader),false,mPopupCallback);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each edit result updates both the view and mUser, so mUser passed to later screens holds
        // the new value.
        switch (requestCode) {
            case 200:
                if (resultCode == RESULT_OK) {
                    ToastUtils.show(R.string.str_edit_success);
                    String nickname = data.getStringExtra("nickname");
                    mNicknameText.setText(nickname);
                    mUser.setNickname(nickname);
                }
                break;
            case 202:
                if (resultCode == RESULT_OK) {
                    String job = data.getStringExtra("job");
                    mJobText.setText(job);
                    mUser.setJob(job);
                }
                break;
            case 1000:
                if (resultCode == RESULT_OK) {
                    String sig = data.getStringExtra("signature");
                    mUser.setSignature(sig);
                    mSignatureText.setSelected(true);
                    mSignatureText.setText(sig);
                }
                break;


            case 1001:
                if (resultCode == RESULT_OK) {
                    String[] labels = data.getStringArrayExtra("INTENT_LIKE_LABEL");
                    String[] talkLabels = data.getStringArrayExtra("INTENT_TALK_LABEL");
                    mUser.setLike_label(labels);
                    mUser.setTalk_label(talkLabels);
                    mStoryText.setSelected(true);
                    // The story row now shows the joined labels, for example "a/b/c", in place of
                    // the income text that fillUserInfo put there.
                    mStoryText.setText(buildLabelSummary());
                }
                break;

            // result of the crop screen; 404 means the picture could not be read
            case ImageCropUtils.REQUEST_CROP:
                if (resultCode == RESULT_OK && data != null) {
                    // Uploads the crop output held in mAvatarFile; the returned intent itself is
                    // not read.
                    uploadPhoto();
                } else if (resultCode == 404) {
                    ToastUtils.show(R.string.str_illegal_format);
                } else if(resultCode == RESULT_CANCELED ) {
                    ToastUtils.show(R.string.cancel);
                }
                break;
            case ImagePickerPopup.REQUEST_CAMERA:
                // On success the picker's photo file is cropped and the original is deleted (first
                // argument true). Any other outcome, including a missing file, shows the cancel
                // toast.
                if (resultCode == RESULT_OK && mPopup != null && mPopup.getPhotoFile() != null) {
                    startCrop(true, Uri.fromFile(mPopup.getPhotoFile()));
                    return;
                }
                ToastUtils.show(R.string.cancel);
                break;
            case ImagePickerPopup.REQUEST_GALLERY:
                if (resultCode == RESULT_OK && data != null) {
                    // A result with no URI, or whose URI gives no file path, is dropped without a
                    // message. The gallery file is cropped without deleting it.
                    if (data.getData() == null) {
                        return;
                    }
                    mCropPath = MediaFileUtils.getPath(EditinfoActivity.this, data.getData());
                    if (mCropPath == null) return;
                    startCrop(false, Uri.fromFile(new File(mCropPath)));
                } else if (resultCode == RESULT_CANCELED) {
                    ToastUtils.show(R.string.cancel);
                }
                break;
        }
    }

    /**
     * Rebuilds the photo row from mUser's photos. Each slot has width 0, weight 0.25 and a 10 dp
     * left margin, so four slots share the row. Height is a quarter of the screen width minus 30
     * px; for example, 1080 px gives 1080/4 - 30 = 240 px. Visible photos become tiles 0..n-1, and
     * while n is below 4 an add tile follows at index n, so 3 photos give tiles 0-2 and the add
     * tile at 3.
     */
    public void refreshPhotoGrid() {
        mPhotoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPhotoParams.weight = 0.25f;
        mPhotoParams.leftMargin = DensityUtils.dp2px(10f);
        mPhotoParams.width = 0;
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        mPhotoParams.height = width / 4 - 30;
        mPhotoContainer.removeAllViews();
        mVisiblePhotos.clear();
        // photos with verify status 2 are not shown
        for (int i = 0; i < mUser.getPhotos().size(); i++) {
            if (mUser.getPhotos().get(i).getVerify_status() != 2) {
                mVisiblePhotos.add(mUser.getPhotos().get(i));
            }
        }
        if (mVisiblePhotos.size() > 0) {
            for (int i = 0; i < mVisiblePhotos.size(); i++) {
                MyPicItemView tile = new MyPicItemView(this);
                tile.setData(mVisiblePhotos.get(i).getVerify_status(), mVisiblePhotos.get(i).getSrc_lit(), MyPicItemView.MODE_EDIT);
                mPhotoContainer.addView(tile, i, mPhotoParams);
                tile.setTag(i);
                tile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tile tap only records its index, which is its position in
                        // mVisiblePhotos.
                        mPhotoIndex = (int) v.getTag();
                    }
                });
            }
        }
        if (mVisiblePhotos.size() < 4) {
            SelectableRoundedImageView addButton = new SelectableRoundedImageView(this);
            addButton.setCornerRadiiDP(5f, 5f, 5f, 5f);
            addButton.setBackgroundResource(R.drawable.ic_mine_add);
            mPhotoContainer.addView(addButton, mVisiblePhotos.size(), mPhotoParams);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add tile targets the photo row with a free-form crop, then queues the
                    // camera launch.
                    sEditPic = true;
                    sCropSquare = false;
                    mHandler.removeMessages(mWhatPic);
                    mHandler.sendEmptyMessageDelayed(mWhatPic, 500L);
                }
            });
        }

    }
    /**
     * Fills every row from mUser and does nothing when it is null. A missing value shows the
     * not-set text with selected false, and a present value shows with selected true. Age and
     * height also count "0" as missing, and job counts "". The photo grid is rebuilt last.
     */
    public void fillUserInfo() {
        if (mUser == null) return;
        ImageLoader.display(mUser.getHeader(), mIconImage);
        mNicknameText.setText(mUser.getNickname());
        mNicknameText.setSelected(true);
        if((mUser.getAge() == null) || (mUser.getAge().equals("0"))) {
            mAgeText.setText(getString(R.string.str_nosetting));
            mAgeText.setSelected(false);
        } else {
            mAgeText.setText(getString(R.string.str_age, mUser.getAge()));
            mAgeText.setSelected(true);
        }
        if (!TextUtils.isEmpty(mUser.getStar())) {
            mStarText.setText(mUser.getStar());
            mStarText.setSelected(true);
        } else {
            mStarText.setText(getString(R.string.str_nosetting));
            mStarText.setSelected(false);
        }
        if((mUser.getHeight() == null) || (mUser.getHeight().equals("0"))) {
            mHeightText.setText(getString(R.string.str_nosetting));
            mHeightText.setSelected(false);
        } else {
            // The height shows as the stored value plus "CM"; for example, "170" becomes "170CM".
            mHeightText.setText(mUser.getHeight() + "CM");
            mHeightText.setSelected(true);
        }
        if((mUser.getJob() == null) || (mUser.getJob().equals(""))) {
            mJobText.setText(getString(R.string.str_nosetting));
            mJobText.setSelected(false);
        } else {
            mJobText.setText("" + mUser.getJob());
            mJobText.setSelected(true);
        }
        if (!TextUtils.isEmpty(mUser.getProvince())) {
            // The signature row shows the province and city joined by "-", and the story row below
            // shows the income.
            mSignatureText.setText(mUser.getProvince() + "-" + mUser.getCity());
            mSignatureText.setSelected(true);
        } else {
            mSignatureText.setText(getString(R.string.str_nosetting));
            mSignatureText.setSelected(false);
        }
        String income = mUser.getIncome();
        if (!TextUtils.isEmpty(income)) {
            mStoryText.setText(income);
            mStoryText.setSelected(true);
        } else {
            mStoryText.setText(R.string.str_nosetting);
            mStoryText.setSelected(false);
        }
        refreshPhotoGrid();
    }

    /**
     * Opens the screen without queueing any picker launch.
     */
    public static void launch(Context context, UserBean user) {
        launch(context,user,false,false);
    }
    public static void launch(Context context, UserBean user,boolean editPic,boolean editAvatar) {
        Intent launchIntent = new Intent(context, EditinfoActivity.class);
        launchIntent.putExtra("userbean", user);
        launchIntent.putExtra("is_edit_pic",editPic);
        launchIntent.putExtra("is_edit_avatar",editAvatar);
        // On Android, starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launchIntent);
    }

    /**
     * Creates a new output file in mAvatarFile before each crop; the REQUEST_CROP result later
     * uploads it. The crop is requested at 500 by 500 with the shape from sCropSquare, and
     * shouldDeleteOriginFile is true only for camera shots.
     */
    private void startCrop(boolean shouldDeleteOriginFile, Uri sourceUri) {
        mAvatarFile = MediaFileUtils.createCropFile(this);
        ImageCropUtils.crop(shouldDeleteOriginFile, sourceUri,
                Uri.fromFile(mAvatarFile),
                sCropSquare, 500, 500, EditinfoActivity.this);
    }
    /**
     * Shows the picker popup anchored on the editinfo_main2 layout. It is skipped while the
     * activity is finishing or if the popup was never created.
     */
    final void showPopup(String text, boolean success, ImagePickerPopup.ImagePickerCallback callback) {
        if (isFinishing()) {
            return;
        }
        if (mPopup != null) {
            mPopup.show(findViewById(R.id.editinfo_main2), text, success, callback);
        }
    }
}
