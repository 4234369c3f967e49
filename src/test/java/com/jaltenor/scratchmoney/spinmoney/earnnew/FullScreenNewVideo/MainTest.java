/*
 * Drives the app end to end under Robolectric. Each test launches Main against the server that
 * AppHost starts, lets network and download threads finish with AppHost.settle, then checks the
 * lists, started intents, toasts, the server's counters and the local store. Helpers lay the
 * screen out at a fixed size so that RecyclerViews bind their rows, then read row titles, tap rows
 * or their buttons, switch bottom-bar pages and drain started intents. The server and the storage
 * folder are shared across the run. After each test the API client is reset, so a test that points
 * it elsewhere does not affect the next.
 */
package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;
import com.jaltenor.scratchmoney.spinmoney.earnnew.Activity.First;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.db.FavouriteStore;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.menu.ExpandableMenuAdapter;
import com.sloatmoney.videomoney.scratchmoney.spinmoney.earnmoney.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import apistub.StubApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the app does, each part started from Main as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * AppHost hands back the same instance on every call within a run.
     */
    private StubApiServer server;
    private Main main;
    private ActivityController<Main> controller;

    @Before
    public void start() throws Exception {
        // startServer also empties the download folder and registers the content providers, so it
        // has to run before Main starts.
        server = AppHost.startServer();
        // setup takes Main through create, start and resume, as a launch would.
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
        // This first settle lets the registration call and the page loads answer before any test
        // reads the lists.
        AppHost.settle();
    }

    @After
    public void apiBack() throws Exception {
        // With the cached client cleared, ApiClient.getClient builds a fresh one from the
        // api.base.url property on its next call, which undoes apiAt from the error test.
        AppHost.apiAt(null);
    }

    /**
     * Measuring and laying out the whole content view is what makes each RecyclerView create and
     * bind its child rows under Robolectric. The 4000-pixel height lets all six rows of these
     * lists be attached at once.
     */
    private RecyclerView list(int id) {
        View content = main.findViewById(android.R.id.content);
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 4000);
        return main.findViewById(id);
    }

    /**
     * Joins each attached row's title with a trailing semicolon, for example two rows give "First
     * Rain;Evening Walk;". Rows that have a text_titale view use it; the others fall back to
     * txt_title.
     */
    private String rows(int id) {
        RecyclerView list = list(id);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.text_titale);
            b.append(title != null ? ((TextView) title).getText() : ((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText()).append(';');
        }
        return b.toString();
    }

    /**
     * viewId 0 taps the whole row; any other id taps that view inside the row, such as the heart
     * or the share button.
     */
    private void tapRow(int listId, int row, int viewId) throws Exception {
        View item = list(listId).getChildAt(row);
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
        AppHost.settle();
    }

    /** Taps a row whose video opens after the ad pause, and leaves the app before that. */
    private void tapThenLeave(int listId, int row) throws Exception {
        // Drains intents already queued, so that the final assertNull sees only what this tap
        // starts.
        while (nextStarted() != null) {
            // earlier starts are not this tap's
        }
        list(listId).getChildAt(row).performClick();
        // Main is destroyed before settle lets the delayed start come due, so the check is that
        // nothing starts once the activity is gone.
        controller.pause().stop().destroy();
        AppHost.settle();
        assertNull(nextStarted());
    }

    private void goToPage(int layoutId) throws Exception {
        main.findViewById(layoutId).performClick();
        AppHost.settle();
    }

    /**
     * Each call pops one intent from Robolectric's queue of started activities, so the next call
     * sees the following one, or null.
     */
    private Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startShowsPagesRegistersOnceAndToastsPushes() throws Exception {
        TabLayout tabs = main.findViewById(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Full Screen Video Status", ((TextView) main.findViewById(R.id.TextD)).getText().toString());
        // Main creates the download folder on start, inside the storage that startServer emptied.
        assertTrue(new File(Environment.getExternalStorageDirectory(), AppConstants.FOLDER_NAME).isDirectory());
        assertNotNull(First.adManager);
        // The device id saved in preferences must be one that the server received through
        // registerDevice.
        String deviceId = main.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString("device_id", null);
        assertTrue(server.devices().contains(deviceId));
        // A second launch must not register again: the registered flag keeps the server's device
        // count unchanged.
        int registered = server.devices().size();
        Robolectric.buildActivity(Main.class).setup();
        AppHost.settle();
        assertEquals(registered, server.devices().size());
        // Each launch adds one session through SessionTracker, so the two launches in this test
        // read 2.
        assertEquals(2, main.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getInt("session_count", 0));
        // A local broadcast with the action pushNotification must show its message extra as a
        // toast.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("pushNotification").putExtra("message", "hello"));
        AppHost.settle();
        assertEquals("Push notification: hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeListsCategoriesAndACategoryOrAllChangesTheList() throws Exception {
        // The category strip starts with an All entry; it holds four entries in all.
        assertEquals("All", ((TextView) list(R.id.recyclervciew_main_category).getChildAt(0).findViewById(R.id.txt_category_name)).getText().toString());
        assertEquals(4, list(R.id.recyclervciew_main_category).getAdapter().getItemCount());
        TextView love = list(R.id.recyclervciew_main_category).getChildAt(1).findViewById(R.id.txt_category_name);
        assertEquals(main.getColor(R.color.cat2), love.getCurrentTextColor());
        // With no category chosen, the home list shows all six videos.
        assertEquals("First Rain;Old Letters;Cat On Keys;Evening Walk;Empty Station;Lost Video;", rows(R.id.recylerview_video));
        // Tapping the fourth entry narrows the list to two videos, and tapping All afterwards
        // brings all six back.
        tapRow(R.id.recyclervciew_main_category, 3, 0);
        assertEquals("Cat On Keys;Lost Video;", rows(R.id.recylerview_video));
        tapRow(R.id.recyclervciew_main_category, 0, 0);
        assertEquals(6, list(R.id.recylerview_video).getAdapter().getItemCount());
        new com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.home.HomeFragment("love");
        AppHost.settle();
    }

    @Test
    public void searchListsTaggedVideosAndKeepsRowsWhenNothingMatches() throws Exception {
        // The search menu action shows the search view.
        shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.Action_Search, 0);
        View searchView = main.findViewById(R.id.Search_View);
        assertEquals(View.VISIBLE, searchView.getVisibility());
        EditText field = findEditText(searchView);
        // A search sent while the Trending page is shown must leave the home list at all six
        // videos.
        goToPage(R.id.lout_trending);
        field.setText("love");
        field.onEditorAction(0);
        goToPage(R.id.lout_home);
        assertEquals(6, list(R.id.recylerview_video).getAdapter().getItemCount());
        // The same search sent from Home replaces the rows with the videos tagged love.
        field.setText("love");
        field.onEditorAction(0);
        AppHost.settle();
        assertEquals("First Rain;Evening Walk;", rows(R.id.recylerview_video));
        // A tag that no video has leaves the previous results in place instead of emptying the
        // list.
        field.setText("nothing-has-this-tag");
        field.onEditorAction(0);
        AppHost.settle();
        assertEquals("First Rain;Evening Walk;", rows(R.id.recylerview_video));
        // With search open again, back hides the search view and does not finish Main.
        shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.Action_Search, 0);
        main.onBackPressed();
        assertNotEquals(View.VISIBLE, searchView.getVisibility());
        assertFalse(main.isFinishing());
    }

    /**
     * Depth-first search for the first EditText under v, returning null when there is none; it
     * reaches the field inside the search view.
     */
    private static EditText findEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            EditText e = findEditText(((android.view.ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void aTappedVideoPlaysAndShowsAsWatched() throws Exception {
        tapRow(R.id.recylerview_video, 1, 0);
        Intent play = nextStarted();
        assertEquals(VideoDisplay.class.getName(), play.getComponent().getClassName());
        // The URL is the server's base URL plus the media path, so it follows whichever port the
        // server took.
        assertEquals(server.baseUrl() + "media/clip2.mp4", play.getStringExtra("VideoUrl"));
        assertEquals("Old Letters", play.getStringExtra("VideoTitle"));
        // Building VideoDisplay from the same intent runs its onCreate, which fills the texts,
        // starts the VideoView and records the watched row.
        VideoDisplay display = Robolectric.buildActivity(VideoDisplay.class, play).setup().get();
        assertEquals("Old Letters", ((TextView) display.findViewById(R.id.txt_video_title)).getText().toString());
        assertEquals("910", ((TextView) display.findViewById(R.id.txt_video_views)).getText().toString());
        android.widget.VideoView video = display.findViewById(R.id.video_view);
        assertEquals(play.getStringExtra("VideoUrl"), shadowOf(video).getVideoURIString());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // The Download page's watched list then holds the played title.
        goToPage(R.id.lout_history);
        assertTrue(rows(R.id.recyclerview_watched_video).contains("Old Letters;"));
        // Tapping the first row and leaving before the ad pause ends must start nothing.
        tapThenLeave(R.id.recylerview_video, 0);
    }

    @Test
    public void trendingListsByViewsAndATapPlays() throws Exception {
        goToPage(R.id.lout_trending);
        // Trending is ordered by views, highest first; only the first four titles are checked.
        assertTrue(rows(R.id.recylerview_trending_video).startsWith("Cat On Keys;Old Letters;Empty Station;First Rain;"));
        tapRow(R.id.recylerview_trending_video, 1, 0);
        assertEquals(server.baseUrl() + "media/clip2.mp4", nextStarted().getStringExtra("VideoUrl"));
        tapThenLeave(R.id.recylerview_trending_video, 0);
    }

    @Test
    public void anApiErrorOrNoServerLeavesTheAppUpAndTrendingSaysSo() throws Exception {
        // There are two kinds of failure: an address where the server answers with an error, and a
        // port where nothing listens.
        for (String api : new String[] {server.baseUrl() + "no-such-api/", "http://127.0.0.1:1/"}) {
            AppHost.apiAt(api);
            ShadowToast.reset();
            // A fresh Main is built so that its pages load through the replaced client.
            main = Robolectric.buildActivity(Main.class).setup().get();
            AppHost.settle();
            goToPage(R.id.lout_trending);
            // Either failure must hide the progress bar and show the trending error toast while
            // the app stays up.
            assertEquals(View.GONE, main.findViewById(R.id.progressbar_trending).getVisibility());
            assertEquals("Trending videos could not be loaded", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void heartsListOnTheFavouriteTabAndARemovalThereDropsOne() throws Exception {
        // Hearts on the first and third home rows store those videos as favourites.
        tapRow(R.id.recylerview_video, 0, R.id.rlout_like);
        tapRow(R.id.recylerview_video, 2, R.id.rlout_like);
        ImageView heart = list(R.id.recylerview_video).getChildAt(0).findViewById(R.id.img_like_video);
        // The tapped heart switches to the filled favourite drawable.
        assertEquals(R.drawable.ic_icon_favouritess, shadowOf(heart.getDrawable()).getCreatedFromResId());
        goToPage(R.id.lout_favourite);
        // The Favourite page lists the videos in the order they were added, following the store's
        // rowid order.
        assertEquals("First Rain;Cat On Keys;", rows(R.id.recylerview__favirate_video));
        // Tapping a heart on the Favourite page drops that row at once.
        tapRow(R.id.recylerview__favirate_video, 0, R.id.rlout_like);
        assertEquals("Cat On Keys;", rows(R.id.recylerview__favirate_video));
        tapRow(R.id.recylerview__favirate_video, 0, 0);
        assertEquals(server.baseUrl() + "media/clip3.mp4", nextStarted().getStringExtra("VideoUrl"));
        // A new Main reads the same database, so the removal persists.
        main = Robolectric.buildActivity(Main.class).setup().get();
        AppHost.settle();
        goToPage(R.id.lout_favourite);
        assertEquals("Cat On Keys;", rows(R.id.recylerview__favirate_video));
    }

    @Test
    public void shareDownloadsRecordsReportsAndOpensAChooser() throws Exception {
        // The server's download count for video 11 before sharing.
        int before = server.downloads(11);
        tapRow(R.id.recylerview_video, 0, R.id.lout_share1);
        // Downloads run off the main thread, so settle repeats, up to 40 times, until the server's
        // count moves.
        for (int i = 0; i < 40 && server.downloads(11) == before; i++) {
            AppHost.settle();
        }
        assertEquals(before + 1, server.downloads(11));
        // The file name is the video id plus VID.mp4, here 11VID.mp4, in the app's folder.
        File saved = new File(Environment.getExternalStorageDirectory(), AppConstants.FOLDER_NAME + "/11VID.mp4");
        assertArrayEquals(Files.readAllBytes(new File("stubs/media/clip1.mp4").toPath()), Files.readAllBytes(saved.toPath()));
        // Sharing opens a chooser that wraps a send intent whose stream is a content URI rather
        // than a file path.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Reading that URI through the content resolver, served by the FileProvider that
        // startServer registered, returns the saved file's bytes.
        try (InputStream in = main.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }
        // The shared video is also recorded in the downloads list.
        goToPage(R.id.lout_history);
        assertTrue(rows(R.id.recyclerview_download_video).contains("First Rain;"));
    }

    @Test
    public void aMissingVideoIsNeitherRecordedNorSharedFromAnyList() throws Exception {
        int before = server.downloads(16);
        // Video 16 points at a media file the server does not have; storing it as a favourite
        // gives the Favourite page a row to share as well.
        new FavouriteStore(main).addFavourite("16", server.baseUrl() + "media/missing.mp4", server.baseUrl() + "media/thumb3.png", "Lost Video", "5");
        // Each entry is the page button, its list and the row to tap: row 5 is the last of the six
        // home and trending rows, and row 0 is the first favourite.
        int[][] shares = {{R.id.lout_home, R.id.recylerview_video, 5}, {R.id.lout_trending, R.id.recylerview_trending_video, 5}, {R.id.lout_favourite, R.id.recylerview__favirate_video, 0}};
        for (int[] share : shares) {
            ShadowToast.reset();
            goToPage(share[0]);
            tapRow(share[1], share[2], R.id.lout_share1);
            // Waits, up to 40 settles, until some toast appears.
            for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
                AppHost.settle();
            }
            // Every list must report the failure with the same toast.
            assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        }
        // No chooser opens, and the server's count for 16 stays the same.
        assertNull(nextStartedChooser());
        assertEquals(before, server.downloads(16));
        goToPage(R.id.lout_history);
        assertFalse(rows(R.id.recyclerview_download_video).contains("Lost Video;"));
    }

    @Test
    public void trendingAndFavouriteRowsShareToo() throws Exception {
        int before = server.downloads(13);
        goToPage(R.id.lout_trending);
        tapRow(R.id.recylerview_trending_video, 0, R.id.lout_share1);
        for (int i = 0; i < 40 && server.downloads(13) == before; i++) {
            AppHost.settle();
        }
        assertEquals(before + 1, server.downloads(13));
        // A favourite is stored directly so that the Favourite page has a row to share.
        new FavouriteStore(main).addFavourite("12", server.baseUrl() + "media/clip2.mp4", server.baseUrl() + "media/thumb2.png", "Old Letters", "910");
        goToPage(R.id.lout_favourite);
        tapRow(R.id.recylerview__favirate_video, 0, R.id.lout_share1);
        File saved = new File(Environment.getExternalStorageDirectory(), AppConstants.FOLDER_NAME + "/12VID.mp4");
        // Waits for the chooser, which follows the finished download.
        for (int i = 0; i < 40 && nextStartedChooser() == null; i++) {
            AppHost.settle();
        }
        assertArrayEquals(Files.readAllBytes(new File("stubs/media/clip2.mp4").toPath()), Files.readAllBytes(saved.toPath()));
    }

    /**
     * Pops started intents until a chooser appears, discarding the others; returns null once the
     * queue is empty.
     */
    private Intent nextStartedChooser() {
        Intent i;
        while ((i = nextStarted()) != null) {
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void downloadTabListsDownloadsAndWatchedAndATapPlays() throws Exception {
        FavouriteStore store = new FavouriteStore(main);
        // Rows written straight into the store: two downloads and two watched, in this order.
        store.saveDownload("11", "http://h/c.mp4", "http://h/c.png", "First Rain");
        store.saveDownload("14", "http://h/d.mp4", "http://h/d.png", "Evening Walk");
        store.saveWatched("12", "http://h/v.mp4", "http://h/v.png", "Old Letters");
        store.saveWatched("15", "http://h/w.mp4", "http://h/w.png", "Empty Station");
        goToPage(R.id.lout_history);
        // Each list on the Download page shows its rows in insertion order.
        assertEquals("First Rain;Evening Walk;", rows(R.id.recyclerview_download_video));
        assertEquals("Old Letters;Empty Station;", rows(R.id.recyclerview_watched_video));
        // Tapping the second row of each list plays that row's stored URL.
        tapRow(R.id.recyclerview_download_video, 1, 0);
        assertEquals("http://h/d.mp4", nextStarted().getStringExtra("VideoUrl"));
        tapRow(R.id.recyclerview_watched_video, 1, 0);
        assertEquals("http://h/w.mp4", nextStarted().getStringExtra("VideoUrl"));
        tapThenLeave(R.id.recyclerview_download_video, 0);
    }

    @Test
    public void menuItemsStartTheirIntents() {
        // Each menu item must start an intent: the first opens a view of the app's store page for
        // this package, the second a chooser that wraps a mail intent with a fixed recipient and
        // subject, the third a chooser, and the privacy entry a view intent.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.Action_item_one));
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), nextStarted().getDataString());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.Action_item_two));
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("requests@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Request Video", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.Action_item_three));
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.Privacy_Policy));
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
    }

    @Test
    public void bottomBarTabsPagerTitleAndIconsMoveTogether() throws Exception {
        // Tapping Trending in the bottom bar must move the tabs, the pager and the toolbar title
        // to index 1, show Trending's selected icon and return Home's to plain.
        goToPage(R.id.lout_trending);
        TabLayout tabs = main.findViewById(R.id.tablayout);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("Trending", ((TextView) main.findViewById(R.id.TextD)).getText().toString());
        assertEquals(R.drawable.ic_icon_trendind_selected, shadowOf(((ImageView) main.findViewById(R.id.img_trending)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_icon_home, shadowOf(((ImageView) main.findViewById(R.id.img_home)).getDrawable()).getCreatedFromResId());
        // Selecting a tab moves the pager in the same way.
        tabs.getTabAt(3).select();
        AppHost.settle();
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        // After recreate, the pager adapter reuses the fragments restored under the pager's tags,
        // so the pages still load and Home again shows six videos.
        main = controller.recreate().get();
        AppHost.settle();
        goToPage(R.id.lout_favourite);
        goToPage(R.id.lout_home);
        assertEquals(6, list(R.id.recylerview_video).getAdapter().getItemCount());
    }

    @Test
    public void expandableMenuShowsGroupsExpandsOneAndFlipsItsArrow() {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, List<String>> children = new HashMap<>();
        // Children are view counts as text; the adapter shows each with a views suffix, for
        // example "910" becomes "910 views".
        children.put("Videos", Arrays.asList("340", "910"));
        children.put("About", Arrays.asList("75"));
        ExpandableListView view = new ExpandableListView(context);
        ExpandableMenuAdapter adapter = new ExpandableMenuAdapter(context, Arrays.asList("Videos", "About"), children);
        view.setAdapter(adapter);
        // Measure and layout make the ExpandableListView create its rows; the pair runs again
        // after expanding.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 800);
        // While collapsed, only the two groups are shown.
        assertEquals(2, view.getChildCount());
        ImageView closed = view.getChildAt(0).findViewById(R.id.imgArrow);
        int closedArrow = shadowOf(closed.getDrawable()).getCreatedFromResId();
        view.expandGroup(0);
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 800);
        // Expanding the first group adds its two children, giving Videos, 340, 910 and About, so
        // the third child is the 910 item.
        assertEquals(4, view.getChildCount());
        assertEquals("910 views", ((TextView) view.getChildAt(2).findViewById(R.id.lblListItem)).getText().toString());
        // The first group's arrow image changes once the group is open.
        assertNotEquals(closedArrow, shadowOf(((ImageView) view.getChildAt(0).findViewById(R.id.imgArrow)).getDrawable()).getCreatedFromResId());
    }
}
