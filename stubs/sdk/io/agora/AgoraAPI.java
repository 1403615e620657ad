// Stand-in for Agora's signalling SDK's AgoraAPI.CallBack: what the signalling tells the app.
package io.agora;

public class AgoraAPI {

    public static class CallBack {
        public void onInviteReceived(String channelID, String account, int uid, String extra) {
        }

        public void onInviteEndByPeer(String channelID, String account, int uid, String extra) {
        }
    }
}
