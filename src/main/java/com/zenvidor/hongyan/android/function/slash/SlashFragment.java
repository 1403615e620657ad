package com.zenvidor.hongyan.android.function.slash;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One welcome page: shows the image it is given.
 */
public class SlashFragment extends Fragment {

    private static final String KEY_IMAGE = "image";

    // Kept in the arguments, so the page keeps its image when the pager re-creates it.
    public void setImageResource(int resId) {
        Bundle args = new Bundle();
        args.putInt(KEY_IMAGE, resId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(getArguments().getInt(KEY_IMAGE));
        return imageView;
    }
}
