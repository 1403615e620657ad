// Stand-in for Agora's signalling SDK (AgoraAPIOnlySignal), which carries call invitations
// between users. It only records the refusals the app sends, one line each:
// "channel account extra".
package io.agora;

import java.util.ArrayList;
import java.util.List;

public class AgoraAPIOnlySignal {
    private static final AgoraAPIOnlySignal instance = new AgoraAPIOnlySignal();

    private final List<String> refusals = new ArrayList<>();

    public static AgoraAPIOnlySignal getInstance() {
        return instance;
    }

    public void channelInviteRefuse(String channelID, String account, int uid, String extra) {
        refusals.add(channelID + " " + account + " " + extra);
    }

    public List<String> getRefusals() {
        return refusals;
    }
}
