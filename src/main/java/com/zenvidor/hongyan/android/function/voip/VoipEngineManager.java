/*
 * Wraps a single, lazily created RtcEngine for the whole app and routes two of its events: a
 * successful join goes to the current VoipEventCallback, and volume reports go to the
 * MicroStateListener. Joining, leaving, and switching the mic or speaker all go through
 * getRtcEngine, so any of them creates the engine on first use. Each listener field holds one
 * listener at a time; setting a new one replaces the old one, and setting null turns that event
 * off.
 */
package com.zenvidor.hongyan.android.function.voip;

import com.zenvidor.hongyan.android.function.voicechat.MicroStateListener;

import io.agora.AgoraAPIOnlySignal;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/** The one voice engine of the app, shared by calls and voice rooms. */
public class VoipEngineManager {

    /** Told about the engine's channel events. */
    public interface VoipEventCallback {
        void onJoinChannelSuccess(String channel, int uid);
    }

    private static final VoipEngineManager INSTANCE = new VoipEngineManager();

    private RtcEngine rtcEngine;
    private VoipEventCallback eventCallback;
    private MicroStateListener microStateListener;
    private boolean micMuted;

    public static VoipEngineManager getInstance() {
        return INSTANCE;
    }

    public RtcEngine getRtcEngine() {
        // The handler stays bound to the engine for its whole life, so it reads the listener
        // fields when each event arrives instead of capturing them at creation.
        if (rtcEngine == null) {
            rtcEngine = RtcEngine.create(new IRtcEngineEventHandler() {
                @Override
                public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                    // Events can arrive before a callback is set or after SingleCallActivity
                    // clears it, so a missing callback just drops the event.
                    if (eventCallback != null) {
                        eventCallback.onJoinChannelSuccess(channel, uid);
                    }
                }

                @Override
                public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                    if (microStateListener != null) {
                        microStateListener.onAudioVolume(speakers, totalVolume);
                    }
                }
            });
        }
        return rtcEngine;
    }

    /** The signalling that carries call invitations and their refusals. */
    public AgoraAPIOnlySignal getSignal() {
        return AgoraAPIOnlySignal.getInstance();
    }

    public void setEventCallback(VoipEventCallback callback) {
        eventCallback = callback;
    }

    /** Hears the speakers' volumes (a voice room). */
    public void setMicroStateListener(MicroStateListener listener) {
        microStateListener = listener;
    }

    public void joinChannel(String token, String channel, int uid) {
        // The third argument is the optional extra info, passed as null. SingleCallActivity passes
        // a null token and uid 0 for a call without server setup.
        getRtcEngine().joinChannel(token, channel, null, uid);
    }

    public void leaveChannel() {
        getRtcEngine().leaveChannel();
    }

    /** The call's mic switch; the room's mute (isMicMuted) stays as it is. */
    public void setMicrophoneEnabled(boolean enabled) {
        // muteLocalAudioStream takes the opposite flag, so enabled=false stops sending local
        // audio.
        getRtcEngine().muteLocalAudioStream(!enabled);
    }

    public void setSpeakerEnabled(boolean enabled) {
        getRtcEngine().setEnableSpeakerphone(enabled);
    }

    public boolean isMicMuted() {
        return micMuted;
    }
}
