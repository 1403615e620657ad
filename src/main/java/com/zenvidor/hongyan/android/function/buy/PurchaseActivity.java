package com.zenvidor.hongyan.android.function.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.IActivity;

/**
 * The purchase page: type 0 opens VIP, 1 recharge; source tells where it was opened from. Its
 * pay button offers the payment through PayManager.
 */
public class PurchaseActivity extends IActivity {

    public static void start(Context context, int type, int source) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("source", source);
        if (!(context instanceof android.app.Activity)) {
            // e.g. the incoming-call overlay's application context
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        type = getIntent().getIntExtra("type", 0);
        ((TextView) findViewById(R.id.tvPurchaseTitle)).setText(type == 0 ? R.string.infra_buy_vip : R.string.infra_buy_charge);
    }

    public void pay(View view) {
        PayManager.getInstance().showPayDialog(this, type);
    }

    public void back(View view) {
        finish();
    }
}
