/*
 * Click handler that launches FindActivity from the IndexFragment's activity.
 */
package com.zenvidor.hongyan.android.function.recommend;

import android.content.Intent;
import android.view.View;

import com.zenvidor.hongyan.android.function.find.FindActivity;

class IndexFindClick implements View.OnClickListener {

    final IndexFragment indexFragment;

    IndexFindClick(IndexFragment indexFragment) {
        this.indexFragment = indexFragment;
    }

    @Override
    public void onClick(View v) {
        // The activity is started through the fragment, so the fragment must be attached when the
        // click happens.
        indexFragment.startActivity(new Intent(indexFragment.getActivity(), FindActivity.class));
    }
}
