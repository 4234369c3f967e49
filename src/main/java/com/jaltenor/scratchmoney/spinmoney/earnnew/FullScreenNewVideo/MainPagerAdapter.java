package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.home.DownloadFragment;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.home.FavouriteFragment;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.home.HomeFragment;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.home.TrendingVideoFragment;
import com.sloatmoney.videomoney.scratchmoney.spinmoney.earnmoney.R;

/**
 * The four pages of Main, in the order that its tabs and bottom bar use.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] pages = {new HomeFragment(""), new TrendingVideoFragment(),
            new FavouriteFragment(), new DownloadFragment()};
    private final String[] titles = {"Home", "Trending", "Favourite", "Download"};

    public MainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        // After a restore the system has brought the pages back under the pager's tags; those
        // are the ones in use.
        for (int i = 0; i < pages.length; i++) {
            Fragment restored = fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            if (restored != null) pages[i] = restored;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    public Fragment getFragment(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
