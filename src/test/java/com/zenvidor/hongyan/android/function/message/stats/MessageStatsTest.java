/*
 * Exercises the click statistics pipeline against TestServer and the message database.
 * ClickStatistics writes entry and click rows. UserClickUploader sends the clicks in batches by
 * timestamp and removes rows only once the server accepts them. MessageSyncer resends queued
 * messages, and QinmiduConfigHolder caches the loaded config. setUp clears the static instances so
 * that each test builds fresh singletons, and logs in as u1. A path with no queued answer gets a
 * reply without data, which counts as failure; queuing OK makes it succeed.
 */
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
    /**
     * Success envelope with code 0 and empty data, queued for a path to make its requests succeed.
     */
    private static final String OK = "{\"code\":0,\"msg\":\"\",\"data\":{}}";

    @Rule
    public TestServer server = new TestServer();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Dropping the cached instances makes the next getInstance build new ones against this
        // test's application.
        MessageDatabase.instance = null;
        UserClickUploader.instance = null;
        QinmiduConfigHolder.instance = null;
        AccountManager.getInstance().setAccountInfo(new Gson().fromJson("{\"uid\":\"u1\"}", AccountInfo.class));
    }

    /**
     * Runs raw SQL and collects the first column of every row as a string; try-with-resources
     * closes the cursor.
     */
    private List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = MessageDatabase.getInstance(app).getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) rows.add(c.getString(0));
        }
        return rows;
    }

    /**
     * Waits for the next upload_click request and parses its data parameter as a JSON batch.
     */
    private JSONObject upload() throws Exception {
        return new JSONObject(server.await("upload_click").params.get("data"));
    }

    @Test
    public void clickStatisticsAddsEntryAndSavesOneUnstampedClickOnlyWhenRecorded() throws Exception {
        // The constructor writes the entry row for b1 at once, before any click is recorded.
        ClickStatistics stats = new ClickStatistics(app, "b1");
        assertEquals(List.of("b1"), rows("SELECT beauty_id FROM entry"));
        stats.flush();
        // A flush with nothing recorded stores no click row.
        assertEquals(0, rows("SELECT body FROM click").size());

        stats.recordBuyVip();
        stats.flush();
        // The saved click has timestamp "0", meaning unstamped; the uploader assigns the real time
        // when it sends.
        assertEquals(List.of("0"), rows("SELECT timestamp FROM click"));
        JSONObject click = new JSONObject(rows("SELECT body FROM click").get(0));
        assertEquals("u1", click.getString("uid"));
        assertEquals(1, click.getInt("buyVip"));
        // Flushing again after a save does not store the same click a second time.
        stats.flush();
        assertEquals(1, rows("SELECT body FROM click").size());
    }

    @Test
    public void uploaderSendsOneBatchPerTimestampKeepsFailedRowsAndDeletesAcceptedOnes() throws Exception {
        ClickStatistics stats = new ClickStatistics(app, "b1");
        stats.recordBuyVip();
        stats.flush();
        UserClick old = new UserClick();
        old.setBeauty_uid("b9");
        old.setTimestamp("100");
        // A click stamped "100" makes a second batch, apart from the unstamped one.
        MessageDatabase.getInstance(app).saveClick(old);

        UserClickUploader.getInstance().uploadEntries();
        // Worked case: the first batch gets the current time as its stamp and carries the entered
        // b1, with its click restamped to that time; the "100" batch follows with no entries.
        JSONObject first = upload();
        String stamp = first.getString("timestamp");
        assertNotEquals("0", stamp);
        assertEquals("[\"b1\"]", first.getJSONArray("entered").toString());
        assertEquals(stamp, first.getJSONArray("click").getJSONObject(0).getString("timestamp"));
        JSONObject second = upload();
        assertEquals("100", second.getString("timestamp"));
        assertEquals(0, second.getJSONArray("entered").length());
        // both failed (no server data): the rows stay, the unstamped one under its new time
        assertEquals(List.of("100", stamp), rows("SELECT timestamp FROM click ORDER BY timestamp"));
        assertEquals(List.of("b1"), rows("SELECT beauty_id FROM entry"));

        // On the retry the "100" batch goes first and now carries the pending entry b1; once both
        // are accepted, no click or entry rows remain.
        server.put("upload_click", OK);
        UserClickUploader.getInstance().uploadEntries();
        first = upload();
        assertEquals("100", first.getString("timestamp"));
        assertEquals("[\"b1\"]", first.getJSONArray("entered").toString());
        assertEquals(stamp, upload().getString("timestamp"));
        assertEquals(0, rows("SELECT timestamp FROM click").size());
        assertEquals(0, rows("SELECT beauty_id FROM entry").size());
    }

    @Test
    public void entriesWithoutClicksGoAloneAndUploaderStopsWhenNothingIsLeft() throws Exception {
        // The thread snapshot lets the timer started below be told apart by the "Timer" prefix
        // that java.util.Timer gives to unnamed timers.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        UserClickUploader.getInstance().start();
        // A second start must not create another timer thread.
        UserClickUploader.getInstance().start();
        List<Thread> timers = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Timer")) timers.add(t);
        }
        assertEquals(1, timers.size());

        server.put("upload_click", OK);
        // Only an entry and no click: the batch holds b2 and an empty click array.
        new ClickStatistics(app, "b2");
        UserClickUploader.getInstance().uploadEntries();
        JSONObject batch = upload();
        assertEquals("[\"b2\"]", batch.getJSONArray("entered").toString());
        assertEquals(0, batch.getJSONArray("click").length());
        assertEquals(0, rows("SELECT beauty_id FROM entry").size());
        // With nothing left, the uploader stops its timer; join waits up to 10 seconds for the
        // thread to end.
        timers.get(0).join(10_000);
        assertFalse(timers.get(0).isAlive());
    }

    @Test
    public void messageSyncerDeletesAMessageOnlyWhenItsSendSucceeds() throws Exception {
        String insert = "INSERT INTO message (to_uid, content) VALUES (?, ?)";
        MessageDatabase.getInstance(app).getWritableDatabase().execSQL(insert, new Object[]{"b1", "你好"});
        // No success is queued, so the send fails and the row stays.
        new MessageSyncer().sendPending();
        assertEquals("你好", server.await("send_message").params.get("content"));
        assertEquals(List.of("b1"), rows("SELECT to_uid FROM message"));

        MessageDatabase.getInstance(app).getWritableDatabase().execSQL(insert, new Object[]{"b2", "在吗"});
        server.put("send_message", OK);
        new MessageSyncer().sendPending();
        // Both b1 and b2 are sent; with the earlier failed attempt that makes three requests, and
        // both rows are then gone.
        server.await("send_message");
        server.await("send_message");
        assertEquals(3, server.requests().size());
        assertEquals(0, rows("SELECT to_uid FROM message").size());
    }

    @Test
    public void qinmiduConfigAnswersTheWaitingListenerOnceLoadedThenFromTheCache() throws Exception {
        List<QinmiduConfig> answers = new ArrayList<>();
        QinmiduConfigHolder holder = QinmiduConfigHolder.getInstance();
        holder.getConfig(answers::add);
        // The failed load shows up as two requests, and the listener is then dropped without an
        // answer.
        server.await("cfg/qinmidu");
        server.await("cfg/qinmidu");
        assertEquals(0, answers.size()); // failed: the listener is dropped

        server.put("cfg/qinmidu", OK);
        holder.getConfig(answers::add);
        server.await("cfg/qinmidu");
        // The third call is answered from the cache with the same object and no new request, so
        // there are three requests in all.
        holder.getConfig(answers::add);
        assertEquals(2, answers.size());
        assertSame(answers.get(0), answers.get(1));
        assertEquals(3, server.requests().size());
    }
}
