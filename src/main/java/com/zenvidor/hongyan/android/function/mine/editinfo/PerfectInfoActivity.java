/*
 * Profile-completion screen. It shows the passed user's avatar, job, height, income and interests,
 * routes each row's click to one shared ProfileItemClickListener, and applies the results that
 * come back from editors, the image picker and the cropper. The avatar flow runs in this order:
 * popup, camera or gallery result, crop into mAvatarFile, then an upload of that file while the
 * spinner shows. Income options are fetched once at start. Job and interest results call
 * onInfoUpdated, so the caller receives RESULT_OK.
 */
package com.zenvidor.hongyan.android.function.mine.editinfo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.SystemBarTintActivity;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.mine.bean.UserBean;
import com.zenvidor.hongyan.android.function.mine.request.IncomeConfigRequest;
import com.zenvidor.hongyan.android.function.mine.view.ImagePickerPopup;
import com.zenvidor.hongyan.android.upload.UploadManager;
import com.zenvidor.hongyan.android.utils.ImageCropUtils;
import com.zenvidor.hongyan.android.utils.ImageLoader;
import com.zenvidor.hongyan.android.utils.MediaFileUtils;
import com.zenvidor.hongyan.android.view.SimpleActionBar;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * "Complete your profile" screen for the user of the "userbean" extra: avatar, job, height,
 * income, interests and the car, ID and achievement checks. A saved field sets RESULT_OK.
 */
public class PerfectInfoActivity extends SystemBarTintActivity {
    /**
     * The fields are package-private so the helper listeners and callbacks, each given this
     * activity, can reach them.
     */
    ProgressBar mLoading;
    /**
     * Set by startCrop before the crop starts and read when the crop returns, so it must survive
     * between those two steps.
     */
    File mAvatarFile;
    ImageView mAvatarImage;
    List<String> mIncomeList;
    TextView mIncomeText;
    TextView mHeightText;
    private TextView mJobText;
    UserBean mUser;
    ImagePickerPopup mPopup;
    Context mContext;
    FlowLayout mInterestLayout;
    ArrayList<String> mHobbies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_info);
        mContext = this;
        // The "userbean" extra is required, since the lines below call its getters.
        mUser = (UserBean) getIntent().getSerializableExtra("userbean");
        SimpleActionBar bar = findViewById(R.id.title_bar);
        bar.setTitle(R.string.mine_perfect_info);
        bar.setOnBackClickListener(new FinishClickListener(this));
        ProfileItemClickListener listener = new ProfileItemClickListener(this);
        // One listener instance is shared by all eight rows.
        for (int id : new int[]{R.id.ll_avatar, R.id.ll_job, R.id.ll_height, R.id.ll_income,
                R.id.rl_mine_car, R.id.rl_mine_id, R.id.rl_mine_ach, R.id.ll_interest}) {
            findViewById(id).setOnClickListener(listener);
        }
        mLoading = findViewById(R.id.loading);
        mAvatarImage = findViewById(R.id.iv_avatar);
        mJobText = findViewById(R.id.tv_job);
        mHeightText = findViewById(R.id.tv_height);
        mIncomeText = findViewById(R.id.tv_income);
        mInterestLayout = findViewById(R.id.fl_interest);
        mInterestLayout.setOnTouchListener(new InterestTouchListener(this));
        mPopup = new ImagePickerPopup(this);

        ImageLoader.display(mUser.getHeader(), mAvatarImage);
        mJobText.setText(mUser.getJob());
        // Height goes through the str_height format only when it is present; null leaves the text
        // empty instead of formatting "null".
        mHeightText.setText(mUser.getHeight() == null ? null : getString(R.string.str_height, mUser.getHeight()));
        mIncomeText.setText(mUser.getIncome());
        mHobbies = mUser.getHobbys();
        showInterests();
        // Runs asynchronously, and its callback receives this activity.
        new IncomeConfigRequest(ApiUrls.getUrl("cfg/incomes"), new IncomeOptionsCallback(this)).execute();
    }

    /**
     * Only sets the result and leaves the screen open, so several fields can be edited before
     * going back.
     */
    void onInfoUpdated() {
        setResult(RESULT_OK);
    }

    private void showInterests() {
        // Null hobbies leave the flow layout without an adapter, so no tags are shown.
        if (mHobbies != null) {
            mInterestLayout.setAdapter(new InterestTagAdapter(this, mHobbies));
        }
    }

    /**
     * Each crop makes a fresh target file and replaces the earlier reference. The output is
     * square, 500 by 500. Camera shots pass true for deleteOrigin and gallery images pass false.
     */
    private void startCrop(boolean deleteOrigin, Uri source) {
        mAvatarFile = MediaFileUtils.createCropFile(this);
        ImageCropUtils.crop(deleteOrigin, source, Uri.fromFile(mAvatarFile), true, 500, 500, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing, including the crop and the upload steps.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                // Updates both the bean and the label, so anything later given mUser sees the new
                // job.
                mUser.setJob(data.getStringExtra("job"));
                mJobText.setText(mUser.getJob());
                onInfoUpdated();
                break;
            case 101:
                // Replaces the whole list rather than merging, and showInterests rebuilds the
                // adapter from it.
                mHobbies = data.getStringArrayListExtra("hobbys");
                showInterests();
                onInfoUpdated();
                break;
            case ImagePickerPopup.REQUEST_CAMERA:
                // The photo is in the file made by launchCamera; that file is held in a static
                // field, so it is still available here.
                startCrop(true, Uri.fromFile(mPopup.getPhotoFile()));
                break;
            case ImagePickerPopup.REQUEST_GALLERY:
                // Turns the content Uri into a file path; when no path is found, the pick is
                // dropped without a message.
                String path = MediaFileUtils.getPath(this, data.getData());
                if (path != null) {
                    startCrop(false, Uri.fromFile(new File(path)));
                }
                break;
            case ImageCropUtils.REQUEST_CROP:
                // The spinner is shown before the upload starts; AvatarUploadCallback receives
                // this activity for when the upload ends.
                mLoading.setVisibility(View.VISIBLE);
                UploadManager.getInstance().upload(true, true, ApiUrls.getUrl("qiniu/headeruptoken"),
                        mAvatarFile, new AvatarUploadCallback(this));
                break;
        }
    }
}
