package com.zenvidor.hongyan.android.function.mine.editinfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.function.mine.JobSelectActivity;
import com.zenvidor.hongyan.android.function.mine.bean.UserBean;
import com.zenvidor.hongyan.android.utils.ImageCropUtils;

import apiserver.StorageServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditinfoActivityTest {
    static final String OK = "{\"code\":0,\"msg\":\"\",\"data\":";
    static final String USER = "{\"nickname\":\"小红\",\"age\":\"25\",\"height\":\"170\",\"job\":\"教师\",\"province\":\"广东\","
            + "\"city\":\"深圳\",\"income\":\"5-8千\",\"photos\":[{\"verify_status\":1,\"src_lit\":\"\"},"
            + "{\"verify_status\":2,\"src_lit\":\"\"},{\"verify_status\":0,\"src_lit\":\"\"}]}";

    @Rule
    public TestServer server = new TestServer();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    EditinfoActivity open(UserBean user) throws Exception {
        server.put("cfg/incomes", OK + "{\"incomes\":[\"请选择\",\"3千以下\"]}}");
        EditinfoActivity.launch(RuntimeEnvironment.getApplication(), user);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EditinfoActivity activity = Robolectric.buildActivity(EditinfoActivity.class, intent).setup().get();
        server.await("cfg/incomes");
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static File image(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the crop the activity started and hands its result back. */
    static void crop(Activity activity) {
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageCropUtils.REQUEST_CROP, request.requestCode);
        Activity crop = Robolectric.buildActivity(ImageCropUtils.CropActivity.class, request.intent).setup().get();
        shadowOf(activity).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    static void awaitPicture(ImageView view) throws Exception {
        for (long end = System.currentTimeMillis() + 10_000; view.getDrawable() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
    }

    @Test
    public void showsProfileWithNotSetRowsAndPhotoRow() throws Exception {
        EditinfoActivity activity = open(new Gson().fromJson(USER, UserBean.class));
        assertEquals("小红", text(activity, R.id.tv_nickname));
        assertEquals("25岁", text(activity, R.id.tv_age));
        assertEquals("170CM", text(activity, R.id.tv_height));
        assertEquals("教师", text(activity, R.id.tv_job));
        assertEquals("广东-深圳", text(activity, R.id.tv_signature));
        assertEquals("5-8千", text(activity, R.id.tvStory));
        assertEquals("未设置", text(activity, R.id.tv_star));
        assertFalse(activity.findViewById(R.id.tv_star).isSelected());
        // two visible photos and the add tile
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.ll_mine_photo)).getChildCount());
    }

    @Test
    public void withoutUserLoadsProfileFromServer() throws Exception {
        server.put("usercenterbaseV3", OK + USER + "}");
        EditinfoActivity activity = open(null);
        server.await("usercenterbaseV3");
        assertEquals("小红", text(activity, R.id.tv_nickname));
        assertEquals("5-8千", text(activity, R.id.tvStory));
    }

    @Test
    public void nicknameScreenShowsSaveOnEditAndResultFillsRow() throws Exception {
        EditinfoActivity activity = open(new Gson().fromJson(USER, UserBean.class));
        activity.findViewById(R.id.ly_nickname).performClick();
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        NicknameActivity nickname = Robolectric.buildActivity(NicknameActivity.class, request.intent).setup().get();
        assertEquals("小红", text(nickname, R.id.et_value));
        assertEquals(null, nickname.findViewById(R.id.menu_save));
        ((TextView) nickname.findViewById(R.id.et_value)).setText("小蓝");
        nickname.findViewById(R.id.menu_save).performClick();
        shadowOf(activity).receiveResult(request.intent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        assertEquals("小蓝", text(activity, R.id.tv_nickname));
        assertEquals("小蓝", activity.mUser.getNickname());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jobSignatureAndLabelResultsFillRows() throws Exception {
        EditinfoActivity activity = open(new Gson().fromJson(USER, UserBean.class));
        activity.findViewById(R.id.rl_job).performClick();
        IntentForResult job = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(JobSelectActivity.class.getName(), job.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(job.intent, Activity.RESULT_OK, new Intent().putExtra("job", "医生"));
        assertEquals("医生", text(activity, R.id.tv_job));
        activity.findViewById(R.id.rl_signature).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("signature", "你好"));
        assertEquals("你好", text(activity, R.id.tv_signature));
        activity.findViewById(R.id.rlStory).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_LIKE_LABEL", new String[]{"a", "b"}).putExtra("INTENT_TALK_LABEL", new String[]{"c"}));
        assertEquals("a/b/c", text(activity, R.id.tvStory));
        assertEquals("医生", activity.mUser.getJob());
    }

    @Test
    public void avatarFromGalleryIsCroppedUploadedWithHeaderTokenAndShown() throws Exception {
        StorageServer storage = new StorageServer(8788, folder.newFolder());
        storage.start();
        try {
            server.put("qiniu/headeruptoken", OK + "{\"token\":\"h1\"}}");
            EditinfoActivity activity = open(new Gson().fromJson(USER, UserBean.class));
            activity.findViewById(R.id.rl_icon).performClick();
            activity.mPopup.getContentView().findViewById(R.id.btn_gallery).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(image(folder.newFile("a.png")))));
            crop(activity);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
            server.await("qiniu/headeruptoken");
            StorageServer.Upload upload = storage.await(10_000);
            TestServer.idle();
            assertEquals("h1", upload.token);
            assertTrue(upload.file.getName().startsWith("header_") && upload.file.length() > 0);
            assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
            awaitPicture((ImageView) activity.findViewById(R.id.iv_icon));
        } finally {
            storage.stop();
        }
    }
    @Test
    public void addTileTakesCameraPhotoUploadsWithPhotoTokenIntoPhotoRow() throws Exception {
        StorageServer storage = new StorageServer(8788, folder.newFolder());
        storage.start();
        try {
            server.put("qiniu/photouptoken", OK + "{\"token\":\"p1\"}}");
            EditinfoActivity activity = open(new Gson().fromJson(USER, UserBean.class));
            ViewGroup row = activity.findViewById(R.id.ll_mine_photo);
            row.getChildAt(2).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(10000, camera.requestCode);
            File photo = image(activity.mPopup.getPhotoFile());
            shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
            crop(activity);
            server.await("qiniu/photouptoken");
            StorageServer.Upload upload = storage.await(10_000);
            TestServer.idle();
            assertEquals("p1", upload.token);
            assertTrue(upload.file.getName().startsWith("photo_"));
            assertFalse(photo.exists());
            assertEquals(4, row.getChildCount());
        } finally {
            storage.stop();
        }
    }

    @Test
    public void badPictureCancelAndFailedUploadToastOrKeepOldPicture() throws Exception {
        EditinfoActivity activity = open(new Gson().fromJson(USER, UserBean.class));
        activity.onActivityResult(ImageCropUtils.REQUEST_CROP, 404, null);
        assertEquals("图片格式不正确", ShadowToast.getTextOfLatestToast());
        activity.onActivityResult(10000, Activity.RESULT_CANCELED, null);
        assertEquals("取消", ShadowToast.getTextOfLatestToast());

        activity.onActivityResult(10001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image(folder.newFile("b.png")))));
        crop(activity);
        server.await("qiniu/headeruptoken");
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals(null, ((ImageView) activity.findViewById(R.id.iv_icon)).getDrawable());
    }

    @Test
    public void fourVisiblePhotosLeaveNoAddTile() throws Exception {
        EditinfoActivity activity = open(new Gson().fromJson(USER.replace("]}", ",{\"verify_status\":1},{\"verify_status\":1}]}"), UserBean.class));
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.ll_mine_photo)).getChildCount());
    }
}
