/*
 * createIntent stores the map as a serializable extra. onCreate reads it back, takes an entry and
 * builds the list from that entry's names. onItemClick uses the tapped position to pick one name,
 * returns it and finishes the screen.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talvetor.common.base.BaseActivity;
import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.util.IntentBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks one option: the map's key is the title and its names are the choices. The chosen name
 * comes back under "data".
 */
public class OrderOptionSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String EXTRA_OPTIONS = "com.talvetor.palm.generalhospital.extra.OPTIONS";

    private List<String> names;

    public static Intent createIntent(Activity activity, HashMap<String, List<String>> options) {
        Intent intent = new IntentBuilder(activity, OrderOptionSelectActivity.class).getIntent();
        return intent.putExtra(EXTRA_OPTIONS, options);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.option_list);

        Map<String, List<String>> options = (Map<String, List<String>>) getIntent()
                .getSerializableExtra(EXTRA_OPTIONS);
        // Only the first entry is used. An empty map makes next() throw, and when there are
        // several entries the HashMap's iteration order decides which one is shown.
        Map.Entry<String, List<String>> option = options.entrySet().iterator().next();
        setTitle(option.getKey());
        // Kept as a field so onItemClick can map a row to its name. For example, with names [A, B]
        // a tap on row 1 returns B.
        names = option.getValue();

        ListView list = (ListView) findViewById(R.id.option_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra("data", names.get(position)));
        finish();
    }
}
