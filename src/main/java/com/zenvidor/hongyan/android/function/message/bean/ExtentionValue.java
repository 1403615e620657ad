package com.zenvidor.hongyan.android.function.message.bean;

import java.io.Serializable;

/** Extra values carried by IM messages. */
public class ExtentionValue {

    /** A "fake call" push: a beauty who rings the user. */
    public static class FakeCallValueBean implements Serializable {
        private String header;
        private String name;
        private String beautyUid;

        public String getHeader() {
            return header;
        }

        public String getName() {
            return name;
        }

        public String getBeautyUid() {
            return beautyUid;
        }
    }
}
