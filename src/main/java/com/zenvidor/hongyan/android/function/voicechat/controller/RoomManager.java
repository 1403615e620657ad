/*
 * Runs a heartbeat loop on the main thread's Handler. The instance serves both as the posted
 * Runnable and as the request callback. startHeartBeat stores the room, seat and interval, cancels
 * any pending run and posts an immediate one. Each run sends a request and schedules the next run,
 * and each parsed answer goes to every registered listener.
 */
package com.zenvidor.hongyan.android.function.voicechat.controller;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.function.voicechat.bean.RoomHeartBeatBean;
import com.zenvidor.hongyan.android.utils.http.JsonRequest;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The room heartbeat: while a room is joined it tells the server which room and mic seat the user
 * is on, every interval seconds, and hands each answer to the listeners.
 */
public class RoomManager implements Runnable, HttpRequest.ApiCallback<JSONObject> {

    public interface RoomListener {
        void onHeartBeat(RoomHeartBeatBean heartBeatBean);
    }

    private static final RoomManager INSTANCE = new RoomManager();

    /**
     * Insertion order is kept, and a listener added twice is held only once.
     */
    private final Set<RoomListener> listeners = new LinkedHashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int roomId;
    private int micPos;
    private int intervalSec;

    public static RoomManager getInstance() {
        return INSTANCE;
    }

    public void addListener(RoomListener listener) {
        listeners.add(listener);
    }

    /**
     * Adds to the set like addListener; it does not replace listeners already there.
     */
    public void setListener(RoomListener listener) {
        addListener(listener);
    }

    public void removeListener(RoomListener listener) {
        listeners.remove(listener);
    }

    /** Sends the first heartbeat now; a new start replaces the running one. */
    public void startHeartBeat(int roomId, int micPos, int intervalSec) {
        this.roomId = roomId;
        this.micPos = micPos;
        this.intervalSec = intervalSec;
        // Removing first keeps a single chain of runs; without it each restart would start one
        // more loop.
        handler.removeCallbacks(this);
        handler.post(this);
    }

    /**
     * Cancels only runs not yet started; a request already sent still reaches onSuccess and the
     * listeners.
     */
    public void stopHeartBeat() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        new JsonRequest("room/heartbeat", this, "room_id", roomId, "mic", micPos).execute();
        // An interval of 0 or less sends one heartbeat and schedules nothing more. For example, 15
        // gives a delay of 15000 ms.
        if (intervalSec > 0) {
            handler.postDelayed(this, intervalSec * 1000L);
        }
    }

    @Override
    public void onSuccess(JSONObject data) {
        RoomHeartBeatBean bean = new Gson().fromJson(data.toString(), RoomHeartBeatBean.class);
        // The loop goes over a copy, so a listener may add or remove listeners during its call.
        for (RoomListener listener : new ArrayList<>(listeners)) {
            listener.onHeartBeat(bean);
        }
    }

    /**
     * A failed heartbeat is dropped. The next run was already scheduled in run, so the loop goes
     * on.
     */
    @Override
    public void onError(RequestError error) {
    }
}
