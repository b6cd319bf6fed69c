package com.zaltavan.gift.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of RoomActivity's ViewPager, one fragment per tab; the tab titles live in RoomActivity.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list is stored, not copied. Changes to the caller's list show up in getCount and
     * getItem, and need notifyDataSetChanged.
     */
    private List<Fragment> list;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
