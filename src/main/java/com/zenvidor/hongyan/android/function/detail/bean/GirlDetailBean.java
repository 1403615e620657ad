package com.zenvidor.hongyan.android.function.detail.bean;

import com.zenvidor.hongyan.android.common.IBean;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.GirlBean;

import java.util.List;

/**
 * A girl's detail: her info and her album videos (null while she has none).
 */
public class GirlDetailBean implements IBean {

    /** One album video, as the server describes it. */
    public static class HeadVideoUrlBean implements IBean {
        private String cover_url;
        private String video_url;

        public String getCover_url() {
            return cover_url;
        }

        public String getVideo_url() {
            return video_url;
        }
    }

    private GirlBean mGirlBean;
    private List<HeadVideoUrlBean> mHeadVideoUrlBeans;

    public GirlBean getmGirlBean() {
        return mGirlBean;
    }

    public void setmGirlBean(GirlBean girlBean) {
        mGirlBean = girlBean;
    }

    public List<HeadVideoUrlBean> getmHeadVideoUrlBeans() {
        return mHeadVideoUrlBeans;
    }

    public void setmHeadVideoUrlBeans(List<HeadVideoUrlBean> headVideoUrlBeans) {
        mHeadVideoUrlBeans = headVideoUrlBeans;
    }
}
