/*
 * Drives the profile editing screens under Robolectric, with TestServer answering API paths and a
 * StorageServer on port 8788 receiving uploaded files. Each test opens EditinfoActivity or
 * PerfectInfoActivity, which fetch the income options on startup. It then clicks a row, runs or
 * fakes the child screen started for a result, and feeds that result back through receiveResult.
 * Picture tests go through the pick, the crop screen, the token request and the storage upload
 * before they check the shown drawable. Requests are observed with server.await, toasts with
 * ShadowToast and screen text through texts.
 */
package com.zenvidor.hongyan.android.function.mine.editinfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.function.mine.InterestSelectActivity;
import com.zenvidor.hongyan.android.function.mine.JobSelectActivity;
import com.zenvidor.hongyan.android.function.mine.bean.UserBean;
import com.zenvidor.hongyan.android.utils.ImageCropUtils;

import apiserver.StorageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditingTest {
    /**
     * Envelope prefix left open, so each use appends its data object and the closing brace.
     */
    static final String OK = "{\"code\":0,\"msg\":\"\",\"data\":";
    /**
     * Sample profile with three photo entries, of which the screen shows two; it has no star
     * value.
     */
    static final String USER = "{\"nickname\":\"小红\",\"age\":\"25\",\"height\":\"170\",\"job\":\"教师\",\"province\":\"广东\","
            + "\"city\":\"深圳\",\"income\":\"5千\",\"hobbys\":[\"旅行\",\"音乐\"],\"photos\":[{\"verify_status\":1},{\"verify_status\":2},{}]}";

    @Rule
    public TestServer server = new TestServer();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    StorageServer storage;

    @Before
    public void start() throws Exception {
        // The options begin with a heading entry, which the income picker drops.
        server.put("cfg/incomes", OK + "{\"incomes\":[\"请选择\",\"3千\",\"5千\",\"8千\"]}}");
        // user/update succeeds by default; tests that need a refusal queue an error over it.
        server.put("user/update", OK + "{}}");
        // Uploaded files land in a fresh temporary folder, which the TemporaryFolder rule removes
        // after the test.
        storage = new StorageServer(8788, folder.newFolder());
    }

    @After
    public void stop() {
        // Stops the storage server so the next test can bind port 8788 again.
        storage.stop();
    }

    EditinfoActivity open(String user) throws Exception {
        // launch builds the intent as the app would, and the captured intent is then replayed; a
        // null user makes the screen load the profile from the server.
        EditinfoActivity.launch(RuntimeEnvironment.getApplication(), user == null ? null : new Gson().fromJson(user, UserBean.class));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EditinfoActivity activity = Robolectric.buildActivity(EditinfoActivity.class, intent).setup().get();
        // Waiting for the income request ensures the startup load has gone out before the test
        // goes on.
        server.await("cfg/incomes");
        return activity;
    }

    PerfectInfoActivity openPerfect() throws Exception {
        PerfectInfoActivity activity = Robolectric.buildActivity(PerfectInfoActivity.class,
                new Intent().putExtra("userbean", new Gson().fromJson(USER, UserBean.class))).setup().get();
        server.await("cfg/incomes");
        return activity;
    }

    /**
     * Appends each view's text followed by "|", so a single id gives "value|".
     */
    static String texts(Activity activity, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(((TextView) activity.findViewById(id)).getText()).append('|');
        }
        return s.toString();
    }

    File image(String name) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real 8x6 PNG so the decoding and crop steps have an image to work on.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the started request with the result, or when null runs the started crop screen. */
    static void answer(Activity activity, int resultCode, Intent result) {
        // Takes the next pending start-for-result; each call uses up one, so calls must follow the
        // order in which the screen starts them.
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // For a crop request with no result given, the crop activity really runs on the request
        // intent, and its own result code and data are passed back.
        if (request.requestCode == ImageCropUtils.REQUEST_CROP && result == null) {
            Activity crop = Robolectric.buildActivity(ImageCropUtils.CropActivity.class, request.intent).setup().get();
            resultCode = shadowOf(crop).getResultCode();
            result = shadowOf(crop).getResultIntent();
        }
        shadowOf(activity).receiveResult(request.intent, resultCode, result);
    }

    /** Answers the camera (null) or gallery pick, crops and waits for the upload; returns the stored file's name. */
    String upload(Activity activity, String tokenPath, Intent pick) throws Exception {
        // The first answer returns the camera or gallery pick (null data for the camera) and the
        // second runs the crop; then the token request and the stored file are awaited.
        answer(activity, Activity.RESULT_OK, pick);
        answer(activity, 0, null);
        server.await(tokenPath);
        String name = storage.await(10_000).getName();
        // Idles before returning so the later assertions see the screen after the upload.
        TestServer.idle();
        return name;
    }

    Intent gallery() throws Exception {
        return new Intent().setData(Uri.fromFile(image("a.png")));
    }

    static void awaitPicture(Activity activity, int id) throws Exception {
        ImageView view = activity.findViewById(id);
        // Polls for up to 10 seconds, idling the main looper every 10 ms, because the picture
        // appears only after work off the test thread finishes.
        for (long end = System.currentTimeMillis() + 10_000; view.getDrawable() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
    }

    @Test
    public void showsProfileWithNotSetRowsAndPhotoRow() throws Exception {
        EditinfoActivity activity = open(USER);
        // Age and height get their suffixes; the star row, with no value in the profile, shows the
        // not-set text.
        assertEquals("小红|25岁|170CM|教师|广东-深圳|5千|未设置|", texts(activity, R.id.tv_nickname, R.id.tv_age,
                R.id.tv_height, R.id.tv_job, R.id.tv_signature, R.id.tvStory, R.id.tv_star));
        // The star row stays unselected because no value is set.
        assertFalse(activity.findViewById(R.id.tv_star).isSelected());
        // two visible photos and the add tile
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.ll_mine_photo)).getChildCount());
    }

    @Test
    public void withoutUserLoadsProfileFromServerAndFourPhotosLeaveNoAddTile() throws Exception {
        // With five photo entries, the row ends up with four children and no add tile.
        server.put("usercenterbaseV3", OK + USER.replace("{}]", "{},{},{}]") + "}");
        EditinfoActivity activity = open(null);
        server.await("usercenterbaseV3");
        assertEquals("小红|", texts(activity, R.id.tv_nickname));
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.ll_mine_photo)).getChildCount());
    }

    @Test
    public void nicknameScreenShowsSaveOnEditAndResultFillsRow() throws Exception {
        EditinfoActivity activity = open(USER);
        // The nickname row starts NicknameActivity for a result; the test builds it from the
        // captured intent.
        activity.findViewById(R.id.ly_nickname).performClick();
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        NicknameActivity nickname = Robolectric.buildActivity(NicknameActivity.class, request.intent).setup().get();
        assertEquals("小红|", texts(nickname, R.id.et_value));
        // Save stays hidden until the text is edited.
        assertFalse(nickname.findViewById(R.id.menu_save).isShown());
        ((TextView) nickname.findViewById(R.id.et_value)).setText("小蓝");
        nickname.findViewById(R.id.menu_save).performClick();
        assertEquals("小蓝", server.await("user/update").params.get("nickname"));
        // The editor's own result is passed back, so both the row and mUser take the new nickname.
        shadowOf(activity).receiveResult(request.intent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        assertEquals("小蓝|", texts(activity, R.id.tv_nickname));
        assertEquals("小蓝", activity.mUser.getNickname());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jobSignatureAndLabelResultsFillRows() throws Exception {
        EditinfoActivity activity = open(USER);
        activity.findViewById(R.id.rl_job).performClick();
        // Passing an explicit result skips running the child screens.
        answer(activity, Activity.RESULT_OK, new Intent().putExtra("job", "医生"));
        activity.findViewById(R.id.rl_signature).performClick();
        answer(activity, Activity.RESULT_OK, new Intent().putExtra("signature", "你好"));
        activity.findViewById(R.id.rlStory).performClick();
        answer(activity, Activity.RESULT_OK, new Intent().putExtra("INTENT_LIKE_LABEL", new String[]{"a", "b"})
                .putExtra("INTENT_TALK_LABEL", new String[]{"c"}));
        // The like and talk labels are joined with "/" in order, giving a/b/c.
        assertEquals("医生|你好|a/b/c|", texts(activity, R.id.tv_job, R.id.tv_signature, R.id.tvStory));
        assertEquals("医生", activity.mUser.getJob());
    }

    @Test
    public void jobPickIsSavedThenShownInRow() throws Exception {
        EditinfoActivity activity = open(USER);
        activity.findViewById(R.id.rl_job).performClick();
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        JobSelectActivity job = Robolectric.buildActivity(JobSelectActivity.class, request.intent).setup().get();
        ListView list = job.findViewById(R.id.lv_values);
        // Clicking position 1 saves at once and finishes the picker, and the saved value is the
        // item at that position.
        list.performItemClick(null, 1, 1);
        String picked = (String) list.getItemAtPosition(1);
        assertEquals(picked, server.await("user/update").params.get("job"));
        assertTrue(job.isFinishing());
        shadowOf(activity).receiveResult(request.intent, shadowOf(job).getResultCode(), shadowOf(job).getResultIntent());
        assertEquals(picked + "|", texts(activity, R.id.tv_job));
    }

    @Test
    public void ageEditorShowsTheAgeTextAndSavesItsNumber() throws Exception {
        EditinfoActivity activity = open(USER);
        activity.findViewById(R.id.rl_age).performClick();
        // The age editor is started without a result, so getNextStartedActivity captures its
        // intent.
        AgeEditActivity age = Robolectric.buildActivity(AgeEditActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("25岁|", texts(age, R.id.et_value));
        ((TextView) age.findViewById(R.id.et_value)).setText("26岁");
        age.findViewById(R.id.menu_save).performClick();
        // The age suffix is stripped, so only the number 26 is sent.
        assertEquals("26", server.await("user/update").params.get("age"));
    }

    @Test
    public void refusedSignatureSaveToastsAndKeepsEditor() throws Exception {
        // A code-500 reply with a message: the editor toasts that message and stays open.
        server.put("user/update", "{\"code\":500,\"msg\":\"忙\"}");
        SignatureEditActivity editor = Robolectric.buildActivity(SignatureEditActivity.class).setup().get();
        ((TextView) editor.findViewById(R.id.et_value)).setText("你好");
        editor.findViewById(R.id.menu_save).performClick();
        assertEquals("你好", server.await("user/update").params.get("signature"));
        assertEquals("忙", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void avatarFromGalleryIsUploadedWithHeaderTokenAndShown() throws Exception {
        String token = storage.newToken();
        server.put("qiniu/headeruptoken", OK + "{\"token\":\"" + token + "\"}}");
        EditinfoActivity activity = open(USER);
        activity.findViewById(R.id.rl_icon).performClick();
        // The popup's gallery button starts the pick; the 500 ms idle runs delayed work posted by
        // the click before the request is read.
        activity.mPopup.getContentView().findViewById(R.id.btn_gallery).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // Stored avatar names start with header_, and the upload uses the header token.
        assertEquals("header_", upload(activity, "qiniu/headeruptoken", gallery()).substring(0, 7));
        assertEquals(token, storage.token);
        // The loading view is hidden again once the upload is done.
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        awaitPicture(activity, R.id.iv_icon);
    }

    @Test
    public void addTileTakesCameraPhotoUploadedWithPhotoTokenIntoPhotoRow() throws Exception {
        String token = storage.newToken();
        server.put("qiniu/photouptoken", OK + "{\"token\":\"" + token + "\"}}");
        EditinfoActivity activity = open(USER);
        ViewGroup row = activity.findViewById(R.id.ll_mine_photo);
        // Child 2 is the add tile, after the two visible photos.
        row.getChildAt(2).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        File photo = activity.mPopup.getPhotoFile();
        // Fills the popup's photo file with a test image, as the camera would, and the pick then
        // answers with null data.
        image("b.png").renameTo(photo);
        assertEquals("photo_", upload(activity, "qiniu/photouptoken", null).substring(0, 6));
        assertEquals(token, storage.token);
        // After the upload the temporary photo file is deleted and the row grows from three
        // children to four.
        assertFalse(photo.exists());
        assertEquals(4, row.getChildCount());
    }

    @Test
    public void badPictureCancelAndFailedUploadToastOrKeepOldPicture() throws Exception {
        EditinfoActivity activity = open(USER);
        // A crop result code of 404 with no data counts as a bad picture.
        activity.onActivityResult(ImageCropUtils.REQUEST_CROP, 404, null);
        assertEquals("图片格式不正确", ShadowToast.getTextOfLatestToast());
        activity.onActivityResult(10000, Activity.RESULT_CANCELED, null);
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        // no token: the upload fails
        activity.onActivityResult(10001, Activity.RESULT_OK, gallery());
        answer(activity, 0, null);
        server.await("qiniu/headeruptoken");
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        // The failed upload hides the loading view and leaves the icon empty.
        assertNull(((ImageView) activity.findViewById(R.id.iv_icon)).getDrawable());
    }

    /** Clicks the row, picks the value in its dialog and returns the saved parameter. */
    String pick(PerfectInfoActivity activity, int row, int value, String key) throws Exception {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.np_value)).setValue(value);
        dialog.findViewById(R.id.btn_value_ok).performClick();
        return server.await("user/update").params.get(key);
    }

    @Test
    public void heightAndIncomeDialogsSaveThroughServerAndUpdateText() throws Exception {
        PerfectInfoActivity activity = openPerfect();
        assertEquals("180", pick(activity, R.id.ll_height, 180, "height"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // A successful save shows the success toast and sets RESULT_OK on the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // the heading of the options is dropped; the pick is 1-based
        assertEquals("3", pick(activity, R.id.ll_income, 3, "income"));
        assertEquals("180CM|8千|", texts(activity, R.id.tv_height, R.id.tv_income));
        assertEquals("180", activity.mUser.getHeight());
        assertEquals("8千", activity.mUser.getIncome());

        // A refused save shows the failure toast and leaves the height text at 180CM.
        server.put("user/update", "{\"code\":500,\"msg\":\"忙\"}");
        pick(activity, R.id.ll_height, 150, "height");
        assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
        assertEquals("180CM|", texts(activity, R.id.tv_height));
    }

    @Test
    public void interestTagsShowAndOpenInterestScreen() throws Exception {
        PerfectInfoActivity activity = openPerfect();
        ViewGroup tags = activity.findViewById(R.id.fl_interest);
        assertEquals("音乐", ((TextView) tags.getChildAt(1)).getText().toString());
        // A touch down and up at (1,1) on the tag layout opens the interest screen with request
        // code 101.
        tags.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tags.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, request.requestCode);
        InterestSelectActivity select = Robolectric.buildActivity(InterestSelectActivity.class, request.intent).setup().get();
        // Saving without changes sends the current hobbies joined with "/" and returns them as a
        // list.
        select.findViewById(R.id.menu_save).performClick();
        assertEquals("旅行/音乐", server.await("user/update").params.get("hobbys"));
        assertEquals(Arrays.asList("旅行", "音乐"), shadowOf(select).getResultIntent().getStringArrayListExtra("hobbys"));
        // A result holding one hobby replaces the tags, leaving a single child.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("hobbys", new ArrayList<>(Arrays.asList("读书"))));
        assertEquals(1, tags.getChildCount());
    }

    @Test
    public void completeProfileAvatarUploadShowsNewAvatar() throws Exception {
        String token = storage.newToken();
        server.put("qiniu/headeruptoken", OK + "{\"token\":\"" + token + "\"}}");
        PerfectInfoActivity activity = openPerfect();
        // The avatar row goes through the same gallery, crop and upload path as on the edit
        // screen.
        activity.findViewById(R.id.ll_avatar).performClick();
        activity.mPopup.getContentView().findViewById(R.id.btn_gallery).performClick();
        upload(activity, "qiniu/headeruptoken", gallery());
        assertEquals(token, storage.token);
        awaitPicture(activity, R.id.iv_avatar);
    }
}
