package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.FileProvider;

import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.api.ApiClient;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import apistub.StubApiServer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.robolectric.Shadows.shadowOf;

/** The host's part for tests and the launcher: the stand-in server, time for answers, the lists. */
public class AppHost {

    public static StubApiServer server;

    /** Starts the server once per run and points the app's api.base.url setting at it. */
    public static StubApiServer startServer() throws Exception {
        if (server == null) {
            server = new StubApiServer(new File("stubs/videos.json"), new File("stubs/media"), 0);
            server.start();
            System.setProperty("api.base.url", server.baseUrl());
        }
        // One storage folder for the whole run, emptied for each app start, since FileProvider
        // keeps the first root that it sees; it has room for downloads.
        File storage = new File("target/sdcard").getAbsoluteFile();
        File[] saved = new File(storage, AppConstants.FOLDER_NAME).listFiles();
        for (int i = 0; saved != null && i < saved.length; i++) {
            saved[i].delete();
        }
        new File(storage, AppConstants.FOLDER_NAME).delete();
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // The device creates the manifest's providers as the app starts.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        Robolectric.setupContentProvider(FileProvider.class);
        return server;
    }

    public static void stopServer() {
        server.stop();
        server = null;
    }

    /** Points the app's API client at another address, or back at the setting's with null. */
    public static void apiAt(String baseUrl) throws Exception {
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, baseUrl == null ? null : new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build());
    }

    /** Runs the main looper, its clock and timers while network and download threads answer. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Prints the texts of each row of every RecyclerView under root. */
    public static void printLists(View root) {
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            System.out.println("List " + root.getResources().getResourceEntryName(root.getId()) + ":");
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("  " + texts(list.getChildAt(i)));
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                printLists(((ViewGroup) root).getChildAt(i));
            }
        }
    }

    public static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
