/*
 * Checks the video library screens against a media store filled through Host: MainActivity's
 * all-videos and folder lists, FolderVideosListActivity, VideoPlayingActivity with ExoPlayer, and
 * the properties and delete dialogs. Each test first calls addVideos, which creates files in a
 * temporary folder with set sizes, modification times and durations. It then opens screens and
 * lays their RecyclerViews out at 1080×1920 so that rows exist to read and click. Folders are
 * named in intents by bucketId, the hash of the lowercased absolute path.
 */
package com.valritia.videoplaye;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.valritia.videoplaye.Activity.FolderVideosListActivity;
import com.valritia.videoplaye.Activity.MainActivity;
import com.valritia.videoplaye.Activity.VideoPlayingActivity;
import com.valritia.videoplaye.Adapter.BottomShitVideosList_adapter;
import com.valritia.videoplaye.Adapter.VideoFoldersAdapter;
import com.valritia.videoplaye.AdsFlowWise.AllIntertitial;
import com.valritia.videoplaye.Model.AllVideosList_Model;
import com.valritia.videoplaye.Model.FolderVideos_Model;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video library, a folder's videos, playing a video, its properties and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class VideoLibraryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File movies;
    private File a;
    private File b;

    @Before
    public void setUp() {
        Host.mediaStore();
        // Fresh AppPrefs keep the ads "off"; null videoAds keeps the video interstitial out.
        AllIntertitial.videoAds = null;
    }

    /**
     * Two folders: Movies (a.mp4, 3.5 MB, 1:23; b.mp4) and Camera (c.mp4); newest first: c, b, a.
     * Size 0 copies a real small mp4, so that the player can play it.
     */
    private void addVideos() throws Exception {
        // Modified times of 1,000,000,000,000 ms plus 0, 100 and 200 s give the order c, b, a,
        // newest first. Durations of 83,000, 3,723,000 and 5,000 ms are 1:23, 1 h 2 min 3 s and 5
        // s.
        movies = tmp.newFolder("Movies");
        File camera = tmp.newFolder("Camera");
        a = video(movies, "a.mp4", 3_500_000, 1_000_000_000_000L, 83_000);
        b = video(movies, "b.mp4", 0, 1_000_000_100_000L, 3_723_000);
        video(camera, "c.mp4", 0, 1_000_000_200_000L, 5_000);
    }

    private static File video(File dir, String name, long size, long modified, long durationMs) throws Exception {
        File f = new File(dir, name);
        // Any size other than 0 makes a file of exactly that many bytes with setLength; the
        // properties dialog shows 3,500,000 bytes as 3MB.
        if (size == 0) {
            Files.copy(new File("stubs/adserver/data/ad_video.mp4").toPath(), f.toPath());
        } else {
            try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
                r.setLength(size);
            }
        }
        // setLastModified returns false when the time can't be set, and the row order depends on
        // it, so the test stops here instead.
        assertTrue(f.setLastModified(modified));
        // The listed durations match this argument rather than the file's content: a.mp4 holds
        // only zero bytes yet lists as 01:23.
        Host.addVideo(f, durationMs);
        return f;
    }

    /**
     * Builds the folder id that the tests expect in intents, the String hash of the lowercased
     * absolute path as a decimal, which may be negative; Locale.ROOT keeps the lowercasing
     * independent of the default locale.
     */
    private static String bucketId(File dir) {
        return String.valueOf(dir.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
    }

    private static MainActivity library() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The adapters are attached after a 1 s postDelayed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        return main;
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        // Measuring and laying out at a fixed 1080×1920 makes the RecyclerView bind its visible
        // rows; without it findViewHolderForAdapterPosition finds no holder. Tests call list again
        // after the data changes, to rebind.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // A position without a bound holder gives null here and fails with a NullPointerException,
        // so list must have laid that position out.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int storeRows(File file) {
        // Counts the MediaStore video rows whose _data is the file's path: 1 while the file is
        // listed, 0 once it is deleted.
        try (Cursor cur = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data=?",
                new String[]{file.getAbsolutePath()}, null)) {
            return cur.getCount();
        }
    }

    @Test
    public void libraryListsEveryVideoAndEachFolderWithItsCount() throws Exception {
        addVideos();
        MainActivity main = library();

        RecyclerView videos = list(main, R.id.recycleVideoList);
        assertEquals(View.VISIBLE, videos.getVisibility());
        // Three rows, newest first: c, b, a. 5,000 ms shows as 00:05 and 83,000 ms as 01:23, while
        // 3,723,000 ms, over an hour, shows as 1:02:03.
        assertEquals(3, videos.getAdapter().getItemCount());
        assertEquals("c.mp4", text(row(videos, 0), R.id.nameOfVideo));
        assertEquals("00:05", text(row(videos, 0), R.id.durationOfVideo));
        assertEquals("1:02:03", text(row(videos, 1), R.id.durationOfVideo));
        assertEquals("01:23", text(row(videos, 2), R.id.durationOfVideo));

        // The thumbnail is a frame of the file that Glide loads on its own threads.
        Host.settle(1500);
        // The list is laid out again so that the row rebinds with the loaded frame.
        ImageView thumb = row(list(main, R.id.recycleVideoList), 0).findViewById(R.id.thumbOfImage);
        assertNotNull(thumb.getDrawable());

        RecyclerView folders = list(main, R.id.videoRecycler);
        assertEquals(View.VISIBLE, folders.getVisibility());
        // Camera comes before Movies, and the count word is singular for one video.
        assertEquals(2, folders.getAdapter().getItemCount());
        assertEquals("Camera", text(row(folders, 0), R.id.name));
        assertEquals("1 Video", text(row(folders, 0), R.id.duration));
        assertEquals("Movies", text(row(folders, 1), R.id.name));
        assertEquals("2 Videos", text(row(folders, 1), R.id.duration));

        main.findViewById(R.id.back).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tappingAFolderOpensOnlyItsVideos() throws Exception {
        addVideos();
        MainActivity main = library();
        // Row 1 of the folder list is Movies.
        row(list(main, R.id.videoRecycler), 1).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FolderVideosListActivity.class.getName(), next.getComponent().getClassName());
        // The folder is passed as its bucket id in the id extra.
        assertEquals(bucketId(movies), next.getStringExtra("id"));

        FolderVideosListActivity folder = Robolectric.buildActivity(FolderVideosListActivity.class, next).setup().get();
        RecyclerView videos = list(folder, R.id.recycleVideoList);
        assertEquals(2, videos.getAdapter().getItemCount());
        // Only the two Movies videos are listed, newest first.
        assertEquals("b.mp4", text(row(videos, 0), R.id.nameOfVideo));
        assertEquals("a.mp4", text(row(videos, 1), R.id.nameOfVideo));

        row(videos, 1).performClick();
        next = shadowOf(folder).getNextStartedActivity();
        assertEquals(VideoPlayingActivity.class.getName(), next.getComponent().getClassName());
        // Tapping a.mp4 passes index 1 of the folder's own two-item list, not of the whole
        // library.
        assertEquals(1, next.getIntExtra("position", -1));
        assertEquals(2, ((List<?>) next.getSerializableExtra("list")).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tappingAVideoPlaysItFromThePassedList() throws Exception {
        addVideos();
        MainActivity main = library();
        // Row 1 of the library is b.mp4.
        row(list(main, R.id.recycleVideoList), 1).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("position", -1));
        List<AllVideosList_Model> sent = (List<AllVideosList_Model>) next.getSerializableExtra("list");
        assertEquals(3, sent.size());
        // The whole library list is passed, so index 1 must hold b's path.
        assertEquals(b.getAbsolutePath(), sent.get(1).getDATA());

        ActivityController<VideoPlayingActivity> controller = Robolectric.buildActivity(VideoPlayingActivity.class, next).setup();
        // Runs the work the screen posted while starting.
        shadowOf(getMainLooper()).idle();
        RecyclerView below = list(controller.get(), R.id.videoList);
        assertEquals(3, below.getAdapter().getItemCount());
        assertEquals("b.mp4", text(row(below, 1), R.id.name));
        assertEquals("1:02:03", text(row(below, 1), R.id.duration));

        // The player comes from the adapter's player field; it holds all three items, sits at b's
        // index with b's file URI, and is set to play.
        SimpleExoPlayer player = ((BottomShitVideosList_adapter) below.getAdapter()).player;
        assertEquals(3, player.getMediaItemCount());
        assertEquals(1, player.getCurrentMediaItemIndex());
        assertEquals(Uri.fromFile(b), player.getCurrentMediaItem().localConfiguration.uri);
        assertTrue(player.getPlayWhenReady());
        // The player's thread reads the file in real time but schedules its work on the looper clock.
        for (int i = 0; i < 200 && player.getPlaybackState() != Player.STATE_READY; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
        assertNull(player.getPlayerError());
        assertTrue(player.isPlaying());
        // Pausing, stopping and destroying the activity leaves the player idle.
        controller.pause().stop().destroy();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }

    @Test
    public void propertiesShowNameDurationSizePathAndDate() throws Exception {
        addVideos();
        MainActivity main = library();
        // Row 2 is a.mp4. Its menu dialog's properties item opens the properties dialog, and idle
        // runs what the click posted.
        row(list(main, R.id.recycleVideoList), 2).findViewById(R.id.extraVideoList).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.properties).performClick();
        shadowOf(getMainLooper()).idle();

        Dialog properties = ShadowDialog.getLatestDialog();
        assertTrue(properties.isShowing());
        assertEquals("a.mp4", ((TextView) properties.findViewById(R.id.filename)).getText().toString());
        assertEquals("01:23", ((TextView) properties.findViewById(R.id.videoDuration)).getText().toString());
        assertEquals("3MB", ((TextView) properties.findViewById(R.id.fileSize)).getText().toString());
        assertEquals(a.getAbsolutePath(), ((TextView) properties.findViewById(R.id.fileLocation)).getText().toString());
        // The expected text is Date.toString of the file's time, in the JVM's default zone.
        assertEquals(new Date(a.lastModified()).toString(),
                ((TextView) properties.findViewById(R.id.createdDate)).getText().toString());
    }

    @Test
    public void deleteRemovesTheRowAndCancelKeepsIt() throws Exception {
        addVideos();
        // Opening the Movies folder straight from an intent keeps the library out of this test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderVideosListActivity.class)
                .putExtra("id", bucketId(movies));
        FolderVideosListActivity folder = Robolectric.buildActivity(FolderVideosListActivity.class, intent).setup().get();
        RecyclerView videos = list(folder, R.id.recycleVideoList);

        // Cancel keeps the video.
        row(videos, 0).findViewById(R.id.extraVideoList).performClick();
        // The row menu's delete item opens a confirmation dialog, which becomes the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.cancle).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(2, videos.getAdapter().getItemCount());
        assertEquals(1, storeRows(b));
        // No toast has been shown, since cancel deletes nothing.
        assertNull(ShadowToast.getLatestToast());

        // Delete removes b.mp4 (row 0) from the MediaStore and the list.
        row(videos, 0).findViewById(R.id.extraVideoList).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        confirm = ShadowDialog.getLatestDialog();
        // The confirmation's own button has the same id, R.id.delete, as the menu item.
        confirm.findViewById(R.id.delete).performClick();
        assertFalse(confirm.isShowing());
        assertEquals("Successfully Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, storeRows(b));
        assertEquals(1, storeRows(a));
        // Laying out again rebinds the rows after the removal.
        list(folder, R.id.recycleVideoList);
        assertEquals(1, videos.getAdapter().getItemCount());
        assertEquals("a.mp4", text(row(videos, 0), R.id.nameOfVideo));

        // The row now at 0 deletes a.mp4, not an index past the end.
        row(videos, 0).findViewById(R.id.extraVideoList).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        // This latest dialog is the new confirmation, whose delete removes a.mp4.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertEquals(0, storeRows(a));
        assertEquals(0, videos.getAdapter().getItemCount());
    }

    @Test
    public void folderListShowsAndOpensTheListGivenToTheAdapter() throws Exception {
        addVideos();
        MainActivity main = library();
        RecyclerView folders = list(main, R.id.videoRecycler);
        VideoFoldersAdapter adapter = (VideoFoldersAdapter) folders.getAdapter();
        // subList is a view backed by the adapter's folderList, so it is copied before the adapter
        // gets a new list; index 1 is Movies.
        List<FolderVideos_Model> onlyMovies = new ArrayList<>(adapter.folderList.subList(1, 2));

        // The shown list narrowed to Movies: its remaining row opens Movies.
        adapter.updateFolderList(onlyMovies);
        // Relayout binds the single remaining row, which must open Movies and not Camera, which
        // sat at row 0 before.
        list(main, R.id.videoRecycler);
        row(folders, 0).performClick();
        assertEquals(bucketId(movies), shadowOf(main).getNextStartedActivity().getStringExtra("id"));

        // Given the list before it is attached, as MainActivity does, an adapter shows that list.
        VideoFoldersAdapter fresh = new VideoFoldersAdapter(main);
        fresh.updateFolderList(onlyMovies);
        folders.setAdapter(fresh);
        list(main, R.id.videoRecycler);
        assertEquals(1, fresh.getItemCount());
        assertEquals("Movies", text(row(folders, 0), R.id.name));
    }

    @Test
    public void emptyMediaStoreShowsEmptyLists() {
        MainActivity main = library();
        // Without addVideos the store holds no videos, and both library lists are empty.
        assertEquals(0, list(main, R.id.recycleVideoList).getAdapter().getItemCount());
        assertEquals(0, list(main, R.id.videoRecycler).getAdapter().getItemCount());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderVideosListActivity.class)
                .putExtra("id", "12345");
        FolderVideosListActivity folder = Robolectric.buildActivity(FolderVideosListActivity.class, intent).setup().get();
        assertEquals(0, list(folder, R.id.recycleVideoList).getAdapter().getItemCount());
    }
}
