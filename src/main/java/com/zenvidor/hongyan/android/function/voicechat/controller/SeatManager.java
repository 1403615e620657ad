package com.zenvidor.hongyan.android.function.voicechat.controller;

/**
 * The mic seat the user took last: its place in the seat list and its seat number.
 */
public class SeatManager {

    private static final SeatManager INSTANCE = new SeatManager();

    int seatIndex = -1;
    int seatNum = -1;

    public static SeatManager getInstance() {
        return INSTANCE;
    }

    public void setSeat(int seatIndex, int seatNum) {
        this.seatIndex = seatIndex;
        this.seatNum = seatNum;
    }
}
