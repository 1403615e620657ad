// Stand-in for Agora's signalling SDK (AgoraAPIOnlySignal), which carries call invitations
// between users. It records the refusals the app sends, one line each: "channel account extra".
// The other side's part: invite and cancelInvite hand a caller's invitation, or its cancel, to
// the app's callback.
package io.agora;

import java.util.ArrayList;
import java.util.List;

public class AgoraAPIOnlySignal extends AgoraAPI {
    private static final AgoraAPIOnlySignal instance = new AgoraAPIOnlySignal();

    private final List<String> refusals = new ArrayList<>();
    private CallBack callback;

    public static AgoraAPIOnlySignal getInstance() {
        return instance;
    }

    public void callbackSet(CallBack callback) {
        this.callback = callback;
    }

    public void channelInviteRefuse(String channelID, String account, int uid, String extra) {
        refusals.add(channelID + " " + account + " " + extra);
    }

    public List<String> getRefusals() {
        return refusals;
    }

    /** The caller (account) invites the user to channelID; extra carries the call. */
    public void invite(String channelID, String account, String extra) {
        callback.onInviteReceived(channelID, account, 0, extra);
    }

    /** The caller takes the ringing invitation back. */
    public void cancelInvite(String channelID, String account) {
        callback.onInviteEndByPeer(channelID, account, 0, "");
    }
}
