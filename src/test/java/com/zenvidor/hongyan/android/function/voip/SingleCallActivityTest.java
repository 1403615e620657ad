package com.zenvidor.hongyan.android.function.voip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.function.voip.bean.CallInfoBean;
import com.zenvidor.hongyan.android.function.voip.bean.VoipBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SingleCallActivityTest {
    @Rule
    public TestServer server = new TestServer();

    private SingleCallActivity call() {
        SingleCallActivity.start(RuntimeEnvironment.getApplication(),
                new Gson().fromJson("{\"channel_name\":\"c1\"}", CallInfoBean.class),
                new Gson().fromJson("{\"target_uid\":\"9\",\"target_nickname\":\"小美\",\"chat_type\":1}", VoipBean.class));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SingleCallActivity.class, intent).setup().get();
    }

    @Test
    public void showsBroadcastAndChargesInChannel() throws Exception {
        server.put("broadcast_list", "{\"code\":0,\"data\":{\"list\":[{\"type\":1,\"content\":\"<b>小美</b>上线了\"}]}}");
        server.put("call_charge", "{\"code\":0,\"data\":{}}");
        SingleCallActivity activity = call();
        server.await("broadcast_list");
        TextView broadcast = activity.findViewById(R.id.tv_broadcast);
        assertEquals(View.VISIBLE, broadcast.getVisibility());
        assertEquals("小美上线了", broadcast.getText().toString());
        assertEquals("c1", server.await("call_charge").params.get("channel_name"));
        assertEquals("c1", VoipEngineManager.getInstance().getRtcEngine().getChannel());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedBroadcastLoadRetries() throws Exception {
        server.put("call_charge", "{\"code\":0,\"data\":{}}");
        SingleCallActivity activity = call();
        server.await("broadcast_list");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_broadcast).getVisibility());
        server.put("broadcast_list", "{\"code\":0,\"data\":{\"list\":[{\"content\":\"hi\"}]}}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.broadcastRetryDelay));
        server.await("broadcast_list");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_broadcast).getVisibility());
    }

    @Test
    public void chargeFailureEndsCall() throws Exception {
        SingleCallActivity activity = call();
        server.await("call_charge");
        assertTrue(activity.isFinishing());
        assertEquals(String.valueOf(CallEndReason.CHARGING_FAILURE.getCode()), server.await("call_result").params.get("status"));
        assertNull(VoipEngineManager.getInstance().getRtcEngine().getChannel());

        server.put("call_charge", "{\"code\":" + CallErrorCode.INSUFFICIENT_BALANCE + ",\"msg\":\"余额不足\"}");
        activity = call();
        server.await("call_charge");
        assertTrue(activity.isFinishing());
        assertEquals(String.valueOf(CallEndReason.INSUFFICIENT_BALANCE.getCode()), server.await("call_result").params.get("status"));
    }
}
