/*
 * Robolectric tests that launch the package's launcher activity with every track faked at 10 s.
 * They click list rows and advance the paused main looper's clock to check several things. These
 * include playback and release, row highlighting, and the intent that opens the player screen.
 * They also cover the bar's follow and seek, the back-press window, and cleanup on destroy. Each
 * test first clears the static player, index and bar, because statics outlive activity instances
 * from one test to the next.
 */
package mm.tayartaw_uznl3.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstViewTest {
    static final int HIGHLIGHT = Color.parseColor("#F2F006");
    Intent launch;
    ActivityController<FirstView> controller;
    FirstView activity;
    ListView list;

    @Before
    public void launchFirstView() {
        // Without this reset, a player or index left by an earlier test would leak into this one.
        FirstView.mp = null;
        FirstView.currentSongIndex = 0;
        MainActivity.seekBar = null;
        // The host's part: every track lasts 10 s.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(10000, 0));
        launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("mm.tayartaw_uznl3.developer");
        // setup() drives the activity through create, start, resume and visible before any test
        // body runs.
        controller = Robolectric.buildActivity(FirstView.class, launch).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.listView);
    }

    View row(int position) {
        // A null convertView makes the adapter build a fresh row, so its background reflects the
        // current index at call time.
        return list.getAdapter().getView(position, null, list);
    }

    static int color(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    static void idle(long millis) {
        // Advances the main looper's clock, running every delayed message due within it, such as
        // track completion at 10 s and the bar's one-second updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startShowsTenStripedTracksWithTheCurrentOneHighlighted() {
        assertEquals(FirstView.class.getName(), launch.getComponent().getClassName());
        assertEquals(10, list.getAdapter().getCount());
        for (int i = 0; i < 10; i++) {
            View row = row(i);
            TextView text = row.findViewById(R.id.textView);
            assertEquals(activity.Title[i], text.getText().toString());
            assertEquals(Color.parseColor("#E30CEE"), text.getCurrentTextColor());
            ImageView image = row.findViewById(R.id.imageView);
            assertEquals(R.mipmap.sayartaw, shadowOf(image.getDrawable()).getCreatedFromResId());
            // Odd rows take one stripe and even rows the other; row 0 shows the highlight instead
            // because the index starts at 0.
            int stripe = Color.parseColor(i % 2 == 1 ? "#F2FF93" : "#F6FFB5");
            assertEquals(i == 0 ? HIGHLIGHT : stripe, color(row));
        }
        assertFalse(activity.getSupportActionBar().getTitle().toString().isEmpty());
        assertFalse(activity.getSupportActionBar().getSubtitle().toString().isEmpty());
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotNull(activity.fontface);
    }

    @Test
    public void tapPlaysTheTrackReleasesTheOneBeforeAndOpensThePlayer() {
        list.performItemClick(null, 1, 0);
        MediaPlayer before = FirstView.mp;
        // Drains the first click's intent so the later call sees only the one from the second
        // click.
        shadowOf(activity).getNextStartedActivity();
        list.performItemClick(null, 3, 0);
        // END means release() was called on the player the first click made.
        assertEquals(State.END, shadowOf(before).getState());
        // Resources are numbered from 1, so position 3 plays t4.
        assertEquals(R.raw.t4, shadowOf(FirstView.mp).getSourceResId());
        assertTrue(FirstView.mp.isPlaying());
        assertEquals(HIGHLIGHT, color(row(3)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(activity.Title[3], started.getStringExtra("title"));
        assertEquals(3, started.getIntExtra("song", -1));
    }

    @Test
    public void aTrackWhoseSoundCannotBeMadeIsCaughtAndThePlayerStillOpens() {
        // With no media info for any source the player can't be built, so mp stays null; the
        // player screen still gets the row index.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> null);
        list.performItemClick(null, 4, 0);
        assertNull(FirstView.mp);
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("song", -1));
    }

    @Test
    public void theEndOfATrackPlaysTheNextFromTheFirstTapAndTheTenthWrapsToTheFirst() {
        list.performItemClick(null, 0, 0);
        // Reaching the 10 s mark fires completion, which plays the next index.
        idle(10000);
        assertEquals(1, FirstView.currentSongIndex);
        assertEquals(R.raw.t2, shadowOf(FirstView.mp).getSourceResId());
        assertTrue(FirstView.mp.isPlaying());
        assertEquals(HIGHLIGHT, color(row(1)));

        list.performItemClick(null, 9, 0);
        // Completion of the tenth track (index 9) wraps to index 0 and t1.
        idle(10000);
        assertEquals(0, FirstView.currentSongIndex);
        assertEquals(R.raw.t1, shadowOf(FirstView.mp).getSourceResId());
    }

    @Test
    public void playerScreenShowsTheTitleAndItsBarFollowsAndSeeksThePlayer() {
        list.performItemClick(null, 2, 0);
        ActivityController<MainActivity> player =
                Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        assertEquals(activity.Title[2], player.get().getTitle().toString());
        idle(4000);
        // Traced: 4000 * 100 / 10000 = 40.
        assertEquals(40, MainActivity.seekBar.getProgress());
        // Calls the listener directly with fromUser true, as a drag would; 70 maps to 7000 ms.
        shadowOf(MainActivity.seekBar).getOnSeekBarChangeListener().onProgressChanged(MainActivity.seekBar, 70, true);
        // Runs pending messages without moving the clock, so the seek lands before the check.
        idle(0);
        assertEquals(7000, FirstView.mp.getCurrentPosition());

        list.performItemClick(null, 5, 0);
        // Playing a new row sets the still-published bar back to 0.
        assertEquals(0, MainActivity.seekBar.getProgress());
        player.destroy();
        idle(3000);
        // The runnable was removed on destroy, so three more seconds leave the bar at 0 instead of
        // 30.
        assertEquals(0, MainActivity.seekBar.getProgress());
    }

    @Test
    public void backLeavesOnlyOnASecondPressWithinTwoSeconds() {
        activity.onBackPressed();
        assertEquals("Back Again to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The window is strictly under 2000 ms: at exactly 2000 ms the reset has already run, so
        // the next press only shows the toast again and re-arms the window.
        idle(2000);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        idle(1999);
        activity.onBackPressed();
        // 1999 ms after the re-armed press is still inside the window, so this press finishes the
        // activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyingTheListStopsAndReleasesThePlayer() {
        list.performItemClick(null, 0, 0);
        MediaPlayer player = FirstView.mp;
        controller.destroy();
        // END and a null static show that destroying the list both releases the player and clears
        // the shared reference.
        assertEquals(State.END, shadowOf(player).getState());
        assertNull(FirstView.mp);
    }
}
