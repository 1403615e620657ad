/*
 * Shows a three-page splash pager: two image pages, then a login page. onCreate finds the pager
 * and dot views, attaches the adapter and SlashPageChangeListener, then picks the start page from
 * a stored flag. The first launch starts at page 0 and records the flag; later launches open on
 * the login page at index 2. onActivityResult passes QQ login results to the Tencent SDK.
 */
package com.zenvidor.hongyan.android.function.slash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.IActivity;
import com.zenvidor.hongyan.android.preference.PreferenceStore;
import com.zenvidor.hongyan.android.thirdparty.qq.QqHelper;
import com.tencent.tauth.Tencent;

/**
 * 欢迎页面，用于展示几张 slash 图片
 */
public class SplashActivity extends IActivity {



    // 显示的分页处理器
    private ViewPager viewPager;


    private SplashPagerAdapter pagerAdapter;


    //goto# 启动页Dot indicator
    View dotOne;
    View dotTwo;
    View dotThree;

    //goto# 启动页是否已记录过首次登录标记
    private boolean isFirstLoginRecorded() {
        // Defaults to false when the key was never written, so a fresh install counts as a first
        // launch.
        return PreferenceStore.getInstance(this).getBoolean("chat_room_version_first_login", false);

    }


    //goto# handle QQ登陆返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ SDK 的请求码
        if (requestCode == 11101
                || requestCode == 10102) {
            // Only these two request codes go to the SDK, with QqHelper's shared listener; every
            // result still reaches super afterwards.
            Tencent.onActivityResultData(requestCode, resultCode, data, QqHelper.getUiListener());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slash);


        //goto# activity_slash 装载 viewPager
        viewPager = (ViewPager) findViewById(R.id.vp_slash);

        //goto# 装载 Dot indicator
        dotOne = findViewById(R.id.dot_one);
        dotTwo = findViewById(R.id.dot_two);
        dotThree = findViewById(R.id.dot_three);

        pagerAdapter = new SplashPagerAdapter(getSupportFragmentManager());
        // 绑定分页处理器和分页数据，开始显示
        viewPager.setAdapter(pagerAdapter);
        // Attached after the dot fields are assigned, because the listener dereferences them on
        // each page change.
        viewPager.addOnPageChangeListener(new SlashPageChangeListener(this));//给 viewPager 添加页面切换监听器

        //goto# 默认显示的index 0或者2
        if (!isFirstLoginRecorded()) {
            // First launch: start on the first image, then record the flag so every later onCreate
            // takes the else branch and opens index 2.
            viewPager.setCurrentItem(0);

            //goto# 将 chat_room_version_first_login 配置为true
            PreferenceStore.getInstance(SplashActivity.this)
                    .edit()
                    .putBoolean("chat_room_version_first_login", true)
                    .commit();
        } else {
            viewPager.setCurrentItem(2);
        }


    }

    private class SplashPagerAdapter extends FragmentPagerAdapter {

        //goto# FragmentPagerAdapter构造
        public SplashPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            SlashFragment fragment;
            // Builds a new fragment on each call; both image pages use SlashFragment with
            // different drawables. Position 2 is the login fragment, and any other position
            // returns null.
            switch (position) {
                case 0:
                    fragment = new SlashFragment();
                    fragment.setImageResource(R.drawable.bg_slash_one);
                    return fragment;
                case 1:
                    fragment = new SlashFragment();
                    fragment.setImageResource(R.drawable.bg_slash_two);
                    return fragment;
                case 2:
                    return new SplashFragmentLogin();
                default:
                    return null;
            }
        }

        //goto# 共三页
        @Override
        public int getCount() {
            return 3;
        }
    }


}
