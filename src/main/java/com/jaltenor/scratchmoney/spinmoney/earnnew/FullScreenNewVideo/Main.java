/*
 * Shows a four-page swipe screen (home, trending, favourite, download) with a tab strip, a bottom
 * bar of icons, a search box that feeds the home page, an options menu and ad handling. onCreate
 * loads ads through the shared static First.adManager, creates the storage folder and registers
 * the device once. It also attaches listeners that keep the tab icons, the bottom-bar icons and
 * the title text in step with the pager. The page index 0 to 3 is the common key: tab positions,
 * bottom-bar layouts, title strings and the fragments returned by MainPagerAdapter.getFragment all
 * use the same number. The local-broadcast receiver listens only between onResume and onPause, and
 * back presses return to page 0 before the screen can be left.
 */
package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.android.material.tabs.TabLayout;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.sloatmoney.videomoney.scratchmoney.spinmoney.earnmoney.R;
import com.jaltenor.scratchmoney.spinmoney.earnnew.AdManager;
import com.jaltenor.scratchmoney.spinmoney.earnnew.Activity.First;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.api.ApiClient;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.api.ApiConstants;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.api.ApiService;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.util.PrefsStore;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.util.SessionTracker;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.home.DownloadFragment;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.home.FavouriteFragment;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.home.HomeFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.Objects;
import java.util.Random;

public class Main extends AppCompatActivity {

    /**
     * Bottom-bar icons; the click, scroll and page handlers give the current page's icon its
     * selected drawable and the other three their plain drawable.
     */
    private ImageView imgHistory,imgFavourite,imgTrending,imgHome;
    private MaterialSearchView searchView;
    private TabLayout tabLayout;
    /**
     * Built in onCreate, registered in onResume and unregistered in onPause; onCreate always runs
     * before onResume, so it is non-null whenever it is registered.
     */
    private BroadcastReceiver registrationReceiver;
    private ViewPager viewPager;
    private LinearLayout loutHistory,loutFavourite,loutTrending,loutHome;
    KProgressHUD progressHud;
    /**
     * Looked up again with findViewById on every page selection rather than once in onCreate.
     */
    private TextView titleText;
    private RelativeLayout bannerContainer;
    private com.mikepenz.materialdrawer.AccountHeader accountHeader = null;
    private com.mikepenz.materialdrawer.Drawer drawer = null;
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newfull);
        // Applied after setContentView; it hides the status bar for this window only.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LinearLayout CV=findViewById(R.id.ad_view);

        // First.adManager is static and shared across screens. If another screen already created
        // it, only the banner is loaded here. Otherwise it is created here and both the banner and
        // the interstitial load start, so the interstitial load begins here only when this screen
        // creates the manager.
        if (First.adManager!=null) {
            First.adManager.loadBanner(this,CV);
        }else   {
            First.adManager= new AdManager(this);
            First.adManager.loadBanner(this ,CV);
            First.adManager.loadInterstitial();
        }
        bannerContainer = findViewById(R.id.banner_container02);
        loutHistory = (LinearLayout) findViewById(R.id.lout_history);
        loutFavourite = (LinearLayout) findViewById(R.id.lout_favourite);
        loutTrending = (LinearLayout) findViewById(R.id.lout_trending);
        loutHome = (LinearLayout) findViewById(R.id.lout_home);
        imgHome = (ImageView)findViewById(R.id.img_home);
        imgTrending = (ImageView)findViewById(R.id.img_trending);
        imgFavourite = (ImageView)findViewById(R.id.img_favourite);
        imgHistory = (ImageView)findViewById(R.id.img_history);

        progressHud = new KProgressHUD(this);
        KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        // Initialises the global image loader singleton. The default options apply to every
        // display call that passes none: memory caching on and a 1 ms delay before loading.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).delayBeforeLoading(1).build()).build());

        searchView = findViewById(R.id.Search_View);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);

        // Dispatches on the two actions registered in onResume. A registration broadcast only logs
        // the stored id. A push broadcast shows its "message" extra in a long toast; a missing
        // extra appears as "null" through string concatenation.
        registrationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("registrationComplete")) {
                    logRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    String message = intent.getStringExtra("message");
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }
            }
        };
        // Logs the stored id once at startup, whether or not a registration broadcast ever
        // arrives.
        logRegId();

        // The permission prompt appears only on API 23 and later, with request code 1. The request
        // is asynchronous, so the folder code below runs at once without waiting for the user's
        // answer.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        // The folder sits directly under the external storage root and is named by
        // AppConstants.FOLDER_NAME; mkdirs returns false without error when it already exists.
        File dir = new File(Environment.getExternalStorageDirectory(), AppConstants.FOLDER_NAME);
        dir.mkdirs();
        if(!dir.exists()) dir.mkdirs();

        // The registered flag lives in PrefsStore and registerUser sets it, so after the first
        // launch this branch is skipped.
        if (!PrefsStore.isUserRegistered(getApplicationContext()))
            registerUser();

        // The search, tab and page listeners all share this adapter instance, cast back to
        // MainPagerAdapter to reach getFragment(position).
        final PagerAdapter adapter = new MainPagerAdapter(
                this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // A limit of 4 is at least the three neighbours any of the four pages can have, so once
        // created, every page's fragment is kept instead of being destroyed on a swipe.
        viewPager.setOffscreenPageLimit(4);
        // Builds one tab per adapter page. The getTabAt(0) to getTabAt(3) calls below need at
        // least four pages, otherwise requireNonNull throws a NullPointerException.
        tabLayout.setupWithViewPager(viewPager);
        // Both query callbacks run the same search on the fragment of the current page. Null
        // queries and pages other than Home are skipped. Returning false leaves the search view's
        // default handling in place.
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Fragment f = ((MainPagerAdapter) adapter).getFragment(viewPager
                        .getCurrentItem());
                if (f instanceof HomeFragment && query != null) {
                    ((HomeFragment) f).searchVideos(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                Fragment f = ((MainPagerAdapter) adapter).getFragment(viewPager
                        .getCurrentItem());
                if (f instanceof HomeFragment && query != null) {
                    ((HomeFragment) f).searchVideos(query);
                }
                return false;
            }
        });
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {

            }
        });

        // Tab 0 starts with the selected home drawable to match the pager's initial page 0; the
        // others start plain.
        Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(R.drawable.ic_icon_home_selctor).setText("Home");
        Objects.requireNonNull(tabLayout.getTabAt(1)).setIcon(R.drawable.ic_icon_trending).setText("Trending");
        Objects.requireNonNull(tabLayout.getTabAt(2)).setIcon(R.drawable.ic_icon_heart_deactive).setText("Favourite");
        Objects.requireNonNull(tabLayout.getTabAt(3)).setIcon(R.drawable.ic_icon_library).setText("Download");
        // For the selected position, that tab gets its selected drawable and the rest get plain
        // ones. For example, position 2 sets heart_active on tab 2, plain drawables on tabs 0, 1
        // and 3, and then refreshes favourites. The casts assume the adapter returns a
        // FavouriteFragment at 2 and a DownloadFragment at 3.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Fragment f = ((MainPagerAdapter) adapter).getFragment(tab
                        .getPosition());
                // Branches on tab.getPosition(), checked against the same 0 to 3 used for the tab positions
                // above. Any other value changes nothing.
                int tabiconcolor = tab.getPosition();
                if (tabiconcolor == 0) {
                    Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(R.drawable.ic_icon_home_selctor);
                    Objects.requireNonNull(tabLayout.getTabAt(1)).setIcon(R.drawable.ic_icon_trending);
                    Objects.requireNonNull(tabLayout.getTabAt(2)).setIcon(R.drawable.ic_icon_heart_deactive);
                    Objects.requireNonNull(tabLayout.getTabAt(3)).setIcon(R.drawable.ic_icon_library);
                } else if (tabiconcolor == 1) {
                    Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(R.drawable.ic_icon_home);
                    Objects.requireNonNull(tabLayout.getTabAt(1)).setIcon(R.drawable.ic_icon_trendind_selected);
                    Objects.requireNonNull(tabLayout.getTabAt(2)).setIcon(R.drawable.ic_icon_heart_deactive);
                    Objects.requireNonNull(tabLayout.getTabAt(3)).setIcon(R.drawable.ic_icon_library);
                } else if (tabiconcolor == 2) {
                    Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(R.drawable.ic_icon_home);
                    Objects.requireNonNull(tabLayout.getTabAt(1)).setIcon(R.drawable.ic_icon_trending);
                    Objects.requireNonNull(tabLayout.getTabAt(2)).setIcon(R.drawable.ic_icon_heart_active);
                    Objects.requireNonNull(tabLayout.getTabAt(3)).setIcon(R.drawable.ic_icon_library);
                    // getFragment may return null for a page whose fragment has not been created
                    // yet; the refresh is skipped in that case.
                    if (f!=null){
                        ((FavouriteFragment) f).refreshFavourites();
                    }
                } else if (tabiconcolor == 3) {
                    Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(R.drawable.ic_icon_home);
                    Objects.requireNonNull(tabLayout.getTabAt(1)).setIcon(R.drawable.ic_icon_trending);
                    Objects.requireNonNull(tabLayout.getTabAt(2)).setIcon(R.drawable.ic_icon_heart_deactive);
                    Objects.requireNonNull(tabLayout.getTabAt(3)).setIcon(R.drawable.ic_icon_library_selected);
                    if (f!=null){
                        ((DownloadFragment) f).refresh();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Keeps the title text and the bottom-bar icons in sync with the pager, including swipes
        // that never touch the tabs or the bottom bar.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Each selection repeats the view lookup and reloads the font from assets before
                // setting the page's title. An index outside 0 to 3 leaves the title unchanged.
                if (arg0 == 0) {
                    titleText=(TextView)findViewById(R.id.TextD);
                    Typeface typeface = Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");
                    titleText.setTypeface(typeface);
                    titleText.setText("Full Screen Video Status");
                }
                if (arg0 == 1) {
                    titleText=(TextView)findViewById(R.id.TextD);
                    Typeface typeface = Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");
                    titleText.setTypeface(typeface);
                    titleText.setText("Trending");
                }
                if (arg0 == 2) {
                    titleText=(TextView)findViewById(R.id.TextD);
                    Typeface typeface = Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");
                    titleText.setTypeface(typeface);
                    titleText.setText("Favourite");
                }
                if (arg0 == 3) {
                    titleText=(TextView)findViewById(R.id.TextD);
                    Typeface typeface = Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");
                    titleText.setTypeface(typeface);
                    titleText.setText("Download");
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // ViewPager calls this many times during a swipe, with arg0 set to the page at the
                // left edge. For example, when swiping from page 2 toward page 3, arg0 stays 2
                // until page 3 settles. The favourites refresh therefore runs on each of those
                // callbacks, not just once, and the icon for page 2 stays selected mid-swipe.
                Fragment f = ((MainPagerAdapter) adapter)
                        .getFragment(arg0);
                if (arg0 == 0) {
                    imgHome.setImageResource(R.drawable.ic_icon_home_selctor);
                    imgTrending.setImageResource(R.drawable.ic_icon_trending);
                    imgHistory.setImageResource(R.drawable.ic_icon_library);
                    imgFavourite.setImageResource(R.drawable.ic_icon_heart_deactive);
                } else if (arg0 == 1) {
                    imgHome.setImageResource(R.drawable.ic_icon_home);
                    imgTrending.setImageResource(R.drawable.ic_icon_trendind_selected);
                    imgHistory.setImageResource(R.drawable.ic_icon_library);
                    imgFavourite.setImageResource(R.drawable.ic_icon_heart_deactive);
                } else if (arg0 == 2) {
                    imgHome.setImageResource(R.drawable.ic_icon_home);
                    imgTrending.setImageResource(R.drawable.ic_icon_trending);
                    imgHistory.setImageResource(R.drawable.ic_icon_library);
                    imgFavourite.setImageResource(R.drawable.ic_icon_heart_active);
                    if (f!=null){
                        ((FavouriteFragment) f).refreshFavourites();
                    }
                } else if (arg0 == 3) {
                    imgHome.setImageResource(R.drawable.ic_icon_home);
                    imgTrending.setImageResource(R.drawable.ic_icon_trending);
                    imgHistory.setImageResource(R.drawable.ic_icon_library_selected);
                    imgFavourite.setImageResource(R.drawable.ic_icon_heart_deactive);
                    if (f!=null){
                        ((DownloadFragment) f).refresh();
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {


            }
        });
        // Each bottom-bar click moves the pager and sets the icons right away. The scroll
        // callbacks that follow from setCurrentItem set the same drawables again as the page
        // settles.
        loutHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
                imgHome.setImageResource(R.drawable.ic_icon_home_selctor);
                imgTrending.setImageResource(R.drawable.ic_icon_trending);
                imgHistory.setImageResource(R.drawable.ic_icon_library);
                imgFavourite.setImageResource(R.drawable.ic_icon_heart_deactive);

            }
        });
        loutTrending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                imgHome.setImageResource(R.drawable.ic_icon_home);
                imgTrending.setImageResource(R.drawable.ic_icon_trendind_selected);
                imgHistory.setImageResource(R.drawable.ic_icon_library);
                imgFavourite.setImageResource(R.drawable.ic_icon_heart_deactive);
            }
        });
        loutFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
                imgHome.setImageResource(R.drawable.ic_icon_home);
                imgTrending.setImageResource(R.drawable.ic_icon_trending);
                imgHistory.setImageResource(R.drawable.ic_icon_library);
                imgFavourite.setImageResource(R.drawable.ic_icon_heart_active);

            }
        });
        loutHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(3);
                imgHome.setImageResource(R.drawable.ic_icon_home);
                imgTrending.setImageResource(R.drawable.ic_icon_trending);
                imgHistory.setImageResource(R.drawable.ic_icon_library_selected);
                imgFavourite.setImageResource(R.drawable.ic_icon_heart_deactive);
            }
        });


    }

    /**
     * Nests the state: the drawer writes into outState first, then the header writes into the
     * bundle the drawer returns, and that result goes to super.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(accountHeader.saveInstanceState(drawer.saveInstanceState(outState)), outPersistentState);


    }

    /**
     * Registers this device with the server under a newly generated id.
     */
    private void registerUser() {
        // The id is generated and saved locally before the request, so the stored value is the one
        // sent to the server.
        String deviceId = generateDeviceId();
        PrefsStore.saveDeviceId(getApplicationContext(), deviceId);
        Call<Object> call = ApiClient.getClient().create(ApiService.class).registerDevice(ApiConstants.API_KEY, deviceId);
        // The registered flag is stored before the request is sent and regardless of its outcome,
        // so the check in onCreate skips registration on later launches either way.
        PrefsStore.setUserRegistered(getApplicationContext(), true);
        // Runs asynchronously; neither callback changes state, since success only logs and failure
        // does nothing.
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Log.v("onRegisterUser", "onRegisterUser");
            }
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }

    // random number from 1 to 10000 followed by the current time in milliseconds
    private String generateDeviceId() {
        int rndno;
        Random r = new Random();
        // nextInt(10000) yields 0 to 9999, and adding 1 gives 1 to 10000. For example, 42 and a
        // clock reading of 1234567890123 give "421234567890123". The random part has 1 to 5
        // digits, so id length varies.
        rndno = r.nextInt(10000) + 1;
        return String.valueOf(rndno) + String.valueOf(System.currentTimeMillis());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Hands the inflated search item to searchView so that tapping it opens the search overlay
        // instead of going through onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.Action_Search);
        searchView.setMenuItem(item);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each handled id returns true to consume the selection; any other id falls through to
        // super.
        switch (id) {

            case R.id.Action_item_one:
                try {
                    // Opens the web page of this app's store listing, built from the running
                    // package name.
                    final String appPackageName = getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    final String appPackageName = getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                return true;

            case R.id.Action_item_two:
                // Prefills a plain-text message with one recipient and a fixed subject. setPackage
                // limits handling to a single mail app package, and an ActivityNotFoundException
                // from startActivity is turned into a toast.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"requests@mail.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "Request Video");

                try {
                    i.setPackage("com.google.android.gm");
                    startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }

                return true;

            case R.id.Action_item_three:
                // Shares this app's store link as plain text through a system chooser, with no
                // recipient or package restriction.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                return true;


            // Opens the policy page in whatever app handles web links.
            case R.id.Privacy_Policy:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://policy.example/p/privacy-police.html")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://policy.example/p/privacy-police.html")));
                }
                return true;


        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs the registration id stored in shared preferences.
     */
    private void logRegId() {
        // When no id is stored the log shows "null".
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        // Reads the "regId" key from the "ah_firebase" preferences file on every call, so each log
        // shows the currently stored value.
        String regId = pref.getString("regId", null);
        Log.v("regId", "" + regId);
    }

    @Override
    public void onBackPressed() {
        // Page 0 with an open search returns early. On pages 1 to 3 the pager is moved to
        // page 0 and the method returns, so only page 0 reaches the interstitial and the default
        // back handling.
        if (viewPager.getCurrentItem() == 0){
            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
                return;
            }
        }
        else if (viewPager.getCurrentItem() == 1) {
            // The pager is switched to page 0 before any open search is closed; the return keeps
            // this press from leaving the screen.
            viewPager.setCurrentItem(0);
            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
            }
            return;
        }
        else if (viewPager.getCurrentItem() == 2) {
            viewPager.setCurrentItem(0);
            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
            }
            return;
        }
        else if (viewPager.getCurrentItem() == 3) {
            viewPager.setCurrentItem(0);
            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
            }
            return;
        }
        // The null check guards the static shared manager. The interstitial is shown before
        // super.onBackPressed, whose default behaviour finishes this activity.
        if (First.adManager!=null){
            First.adManager.showInterstitial();
        }

        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // The same receiver is registered twice, once per action filter, because one filter per
        // call is used. LocalBroadcastManager keeps both entries.
        super.onResume();
        // register for regid
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                new IntentFilter("registrationComplete"));
        // register for push notification
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                new IntentFilter("pushNotification"));
        // Runs on every resume, including returns from other screens, not just at first launch.
        SessionTracker.trackSession(getApplicationContext());


    }

    /**
     * A single unregisterReceiver call removes both registrations made in onResume, because
     * LocalBroadcastManager drops every filter tied to that receiver. This stops broadcasts while
     * the screen is paused.
     */
    @Override
    protected void onPause() {
        // unregister the receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        super.onPause();
    }

}
