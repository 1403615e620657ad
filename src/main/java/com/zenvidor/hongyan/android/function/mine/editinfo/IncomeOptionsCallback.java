/*
 * Receives the income options for PerfectInfoActivity and stores them in mIncomeList after
 * dropping the first entry; on failure it shows the error message. The income row ignores taps
 * while mIncomeList is null.
 */
package com.zenvidor.hongyan.android.function.mine.editinfo;

import java.util.List;

import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

class IncomeOptionsCallback implements HttpRequest.ApiCallback<List<String>> {
    final PerfectInfoActivity activity;

    IncomeOptionsCallback(PerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<String> response) {
        activity.mIncomeList = response;
        activity.mIncomeList.remove(0);
    }

    @Override
    public void onFailure(RequestError error) {
        ToastUtils.show(error.getMessage());
    }
}
