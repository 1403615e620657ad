/*
 * Checks that the conversation list fragment asks the server for the partners of the conversations
 * known locally, and shows each returned partner as a row. The test logs in as u1 and sends a
 * private message to b1, so that one conversation exists. It then queues the server's list answer,
 * attaches the fragment to a bare activity and drains the main looper before it checks the request
 * and the rows.
 */
package com.zenvidor.hongyan.android.function.message.stats;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.account.bean.AccountInfo;
import com.zenvidor.hongyan.android.function.message.ImConversationListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void listShowsTheImPartnersLoadedFromTheServer() throws Exception {
        AccountManager.getInstance().setAccountInfo(new Gson().fromJson("{\"uid\":\"u1\"}", AccountInfo.class));
        // Sending to b1 creates the conversation whose id the fragment must then pass as the ids
        // parameter.
        RongIM.getInstance().sendMessage(Message.obtain("b1", Conversation.ConversationType.PRIVATE, null));
        server.put("conversation_list", "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":"
                + "[{\"uid\":\"b1\",\"nickname\":\"小美\",\"last_msg\":\"你好\"}]}}");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = host.get();
        ImConversationListFragment fragment = new ImConversationListFragment();
        // commitNow attaches the fragment at once, so its view exists; the idle that follows runs
        // the posted load and its callback.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(getMainLooper()).idle();

        assertEquals("b1", server.await("conversation_list").params.get("ids"));
        // The fragment's root view is cast straight to ListView, so the fragment's layout must be
        // a bare list.
        ListView list = (ListView) fragment.getView();
        assertEquals(1, list.getAdapter().getCount());
        // The row is read through the adapter's getView, and the nickname must sit in the view
        // with id android.R.id.text1.
        TextView row = list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
        assertEquals("小美", row.getText().toString());
        host.pause();
    }
}
