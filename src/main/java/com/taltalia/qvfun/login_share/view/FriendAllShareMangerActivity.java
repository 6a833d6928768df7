/*
 * Shows a titled screen with two tabs, each a FriendAllShareFragment, one built with true and one
 * with false. A list-backed pager adapter supplies the pages, and the tab strip takes its tabs
 * from that adapter. The screen has no presenter: createPresenter hands the base class null.
 */
package com.taltalia.qvfun.login_share.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.login_share.databinding.ActivityFriendShareMangerBinding;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/loginShare/FriendAllShareManager")
public class FriendAllShareMangerActivity extends TitlebarBaseActivity<ActivityFriendShareMangerBinding, IPresenter> {

    @Override
    protected ActivityFriendShareMangerBinding getViewBinding() {
        return ActivityFriendShareMangerBinding.inflate(getLayoutInflater());
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle b) {
        setTitlebar(getString(R.string.key_share_manage));
        List<Fragment> fragmentList = new ArrayList<>();
        // Order matters: getPageTitle labels index 0 with key_share_to and index 1 with
        // key_share_from, so the true fragment sits under key_share_to.
        fragmentList.add(new FriendAllShareFragment(true));
        fragmentList.add(new FriendAllShareFragment(false));
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList);
        binding.vpMain.setAdapter(adapter);
        // The tab layout builds its tabs from the adapter's getCount and getPageTitle, so there is
        // one tab per list entry.
        binding.tlMain.setupWithViewPager(binding.vpMain);
    }

    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * The list is held by reference, so the page count follows whatever list the caller passed
         * in.
         */
        private List<Fragment> mFragments;

        public TabFragmentPagerAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> mFragments) {
            super(fm, behavior);
            this.mFragments = mFragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.key_share_to);
                case 1:
                    return getString(R.string.key_share_from);
            }
            // Any position other than 0 or 1 gets an empty title.
            return "";
        }
    }
}
