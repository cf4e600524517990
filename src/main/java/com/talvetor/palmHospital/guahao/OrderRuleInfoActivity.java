package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.talvetor.common.base.BaseActivity;
import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.util.IntentBuilder;

/**
 * The hospital's booking rules. They are the same for every department and doctor, so the
 * ids given to createIntent do not change what it shows.
 */
public class OrderRuleInfoActivity extends BaseActivity {

    public static Intent createIntent(Activity activity, String title, String deptId, String doctId) {
        return new IntentBuilder(activity, OrderRuleInfoActivity.class).getIntent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        setTitle(R.string.title_order_rule);
        ((TextView) findViewById(R.id.text_content)).setText(R.string.order_rule);
    }
}
