package com.zenvidor.hongyan.android.function.message.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.database.Cursor;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.db.MessageDatabase;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.account.bean.AccountInfo;
import com.zenvidor.hongyan.android.function.message.bean.QinmiduConfig;
import com.zenvidor.hongyan.android.function.message.bean.UploadUserClickBean.UserClick;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MessageStatsTest {
    private static final String OK = "{\"code\":0,\"msg\":\"\",\"data\":{}}";

    @Rule
    public TestServer server = new TestServer();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MessageDatabase.instance = null;
        UserClickUploader.instance = null;
        QinmiduConfigHolder.instance = null;
        AccountManager.getInstance().setAccountInfo(new Gson().fromJson("{\"uid\":\"u1\"}", AccountInfo.class));
    }

    private List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = MessageDatabase.getInstance(app).getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) rows.add(c.getString(0));
        }
        return rows;
    }

    private JSONObject upload() throws Exception {
        return new JSONObject(server.await("upload_click").params.get("data"));
    }

    @Test
    public void clickStatisticsAddsEntryAndSavesOneUnstampedClickOnlyWhenRecorded() {
        ClickStatistics stats = new ClickStatistics(app, "b1");
        assertEquals(List.of("b1"), rows("SELECT beauty_id FROM entry"));
        stats.flush();
        assertEquals(0, rows("SELECT body FROM click").size());

        stats.recordBuyVip();
        stats.flush();
        assertEquals(List.of("0"), rows("SELECT timestamp FROM click"));
        assertEquals("{\"uid\":\"u1\",\"beauty_uid\":\"b1\",\"click1\":0,\"click2\":0,\"click3\":0,\"buyVip\":1,"
                + "\"buyYoupiao\":0,\"click_novip\":0,\"click_noyoupiao\":0,\"timestamp\":\"0\"}",
                rows("SELECT body FROM click").get(0));
    }

    @Test
    public void uploaderSendsOneBatchPerTimestampKeepsFailedRowsAndDeletesAcceptedOnes() throws Exception {
        ClickStatistics stats = new ClickStatistics(app, "b1");
        stats.recordBuyVip();
        stats.flush();
        UserClick old = new UserClick();
        old.setBeauty_uid("b9");
        old.setTimestamp("100");
        MessageDatabase.getInstance(app).saveClick(old);

        UserClickUploader.getInstance().uploadEntries();
        JSONObject first = upload();
        String stamp = first.getString("timestamp");
        assertNotEquals("0", stamp);
        assertEquals(String.valueOf(System.currentTimeMillis() / 1000).length(), stamp.length());
        assertEquals("[\"b1\"]", first.getJSONArray("entered").toString());
        JSONObject click = first.getJSONArray("click").getJSONObject(0);
        assertEquals(stamp, click.getString("timestamp"));
        assertEquals(1, click.getInt("buyVip"));
        JSONObject second = upload();
        assertEquals("100", second.getString("timestamp"));
        assertEquals(0, second.getJSONArray("entered").length());
        // both failed (no server data): the rows stay, the unstamped one under its new time
        assertEquals(List.of("100", stamp), rows("SELECT timestamp FROM click ORDER BY timestamp"));
        assertEquals(List.of("b1"), rows("SELECT beauty_id FROM entry"));

        server.put("upload_click", OK);
        UserClickUploader.getInstance().uploadEntries();
        first = upload();
        assertEquals("100", first.getString("timestamp"));
        assertEquals("[\"b1\"]", first.getJSONArray("entered").toString());
        assertEquals(stamp, upload().getString("timestamp"));
        assertEquals(0, rows("SELECT timestamp FROM click").size());
        assertEquals(0, rows("SELECT beauty_id FROM entry").size());
        assertEquals(2 + 2, server.requests().size());
    }

    @Test
    public void entriesWithoutClicksGoAloneAndUploaderStopsWhenNothingIsLeft() throws Exception {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        UserClickUploader.getInstance().start();
        UserClickUploader.getInstance().start();
        List<Thread> timers = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Timer")) timers.add(t);
        }
        assertEquals(1, timers.size());

        server.put("upload_click", OK);
        new ClickStatistics(app, "b2");
        UserClickUploader.getInstance().uploadEntries();
        JSONObject batch = upload();
        assertEquals("[\"b2\"]", batch.getJSONArray("entered").toString());
        assertEquals(0, batch.getJSONArray("click").length());
        assertEquals(0, rows("SELECT beauty_id FROM entry").size());
        timers.get(0).join(10_000);
        assertFalse(timers.get(0).isAlive());
    }

    @Test
    public void messageSyncerDeletesAMessageOnlyWhenItsSendSucceeds() throws Exception {
        String insert = "INSERT INTO message (to_uid, content) VALUES (?, ?)";
        MessageDatabase.getInstance(app).getWritableDatabase().execSQL(insert, new Object[]{"b1", "你好"});
        new MessageSyncer().sendPending();
        assertEquals("你好", server.await("send_message").params.get("content"));
        assertEquals(List.of("b1"), rows("SELECT to_uid FROM message"));

        MessageDatabase.getInstance(app).getWritableDatabase().execSQL(insert, new Object[]{"b2", "在吗"});
        server.put("send_message", OK);
        new MessageSyncer().sendPending();
        Set<String> sent = new HashSet<>();
        sent.add(server.await("send_message").params.get("to_uid"));
        sent.add(server.await("send_message").params.get("to_uid"));
        assertEquals(Set.of("b1", "b2"), sent);
        assertEquals(0, rows("SELECT to_uid FROM message").size());
    }

    @Test
    public void qinmiduConfigLoadsOnceAnswersTheWaitingListenerThenTheCache() throws Exception {
        List<QinmiduConfig> answers = new ArrayList<>();
        server.put("cfg/qinmidu", OK);
        QinmiduConfigHolder holder = QinmiduConfigHolder.getInstance();
        holder.getConfig(answers::add);
        server.await("cfg/qinmidu");
        server.await("cfg/qinmidu");
        assertEquals(1, answers.size());

        holder.getConfig(answers::add);
        assertEquals(2, answers.size());
        assertSame(answers.get(1), holder.config);
        assertEquals(2, server.requests().size());
    }

    @Test
    public void qinmiduConfigFailureDropsTheListener() throws Exception {
        List<QinmiduConfig> answers = new ArrayList<>();
        QinmiduConfigHolder.getInstance().getConfig(answers::add);
        server.await("cfg/qinmidu");
        server.await("cfg/qinmidu");
        server.put("cfg/qinmidu", OK);
        QinmiduConfigHolder.getInstance().getConfig(answers::add);
        server.await("cfg/qinmidu");
        assertEquals(1, answers.size());
    }
}
