/*
 * Hosts the order-record list: it sets the title and back button and places a MineDummyFragment,
 * created with "record" and "0", into frameLayout_record.
 */
package com.zaltavan.gift.activity;

import android.os.Bundle;

import com.zaltavan.gift.R;
import com.zaltavan.gift.fragment.MineDummyFragment;

/**
 * 记录: the user's order records, shown by MineDummyFragment with type "0".
 */
public class RecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        setBackBtn();
        setTitle("记录");
        // Added only on first creation, because after recreation the fragment manager restores the
        // existing fragment and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameLayout_record, MineDummyFragment.newInstance("record", "0"))
                    .commit();
        }
    }
}
