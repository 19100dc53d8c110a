/*
 * Lists ten titles, each bound to the raw audio resource at the same index, and plays the tapped
 * track while opening MainActivity with that title and index. Playback state lives in static
 * fields (the player, the current index and the adapter), and CustomAdapter reads the index to
 * highlight the playing row. playSong releases any existing player before creating the next one,
 * and its completion handler advances the index with wraparound and calls playSong again, so the
 * tracks loop. onDestroy releases the player, and the back button must be pressed twice within two
 * seconds to leave.
 */
package mm.tayartaw_uznl3.developer;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

public class FirstView extends AppCompatActivity {
    ListView mainList;
    /**
     * Title, Tayartaw and Photo are parallel arrays of ten entries each, and a list position
     * indexes all three.
     */
    String[] Title = {
            "\u1031\u1014\u102c\u1000\u1039\u1006\u1036\u102f\u1038\u1092\u102c\u1014\u102e \u101c\u103c\u1019\u1039\u1038\u1019\u103a\u1000\u1039\u101b\u100a\u1039",
            "\u1021\u101c\u103c\u1019\u1039\u1038\u1007\u102c\u1010\u1039\u101e\u102d\u1019\u1039\u1038 \u1019\u1019\u103b\u1004\u102d\u1019\u1039\u1038",
            "\u1031\u101c\u1038\u1019\u100a\u1039\u1010\u102d\u1086 \u1010\u1005\u1039\u1015\u102b\u1038\u101b",
            "\u103b\u1019\u1005\u1039\u1000\u102d\u102f\u103b\u1015\u1005\u1039\u104d \u1031\u1001\u103a\u102c\u1004\u1039\u1038\u1000\u102d\u102f\u101b\u103d\u102c",
            "\u1031\u1000\u103a\u102c\u1000\u1039\u1001\u1032\u1031\u101c\u1038\u101b\u1032\u1095 \u1018\u101d\u1006\u1036\u102f\u1038\u101b\u103d\u102c\u103b\u1015\u102e",
            "\u1019\u1011\u102d\u1014\u1032\u1094 \u1011\u102d\u101b\u1004\u1039\u1019\u102e\u1038\u1015\u103c\u1004\u1039\u1037\u101e\u103c\u102c\u1038\u1019\u101a\u1039",
            "\u1019\u102f\u102d\u1000\u1039\u1031\u1019\u103d\u102c\u1004\u1039\u1031\u1010\u103c\u1005\u1032 \u1031\u107e\u1000\u102c\u1004\u1039\u101c\u1000\u1039\u101e\u100a\u1039\u1038",
            "\u101c\u1000\u1039\u1014\u1000\u1039\u1015\u102d\u102f\u1004\u1039\u101b\u103d\u1004\u1039 \u108f\u102f\u102d\u1094\u1011\u1019\u1039\u1038\u1018\u102f\u101b\u1004\u1039",
            "\u1031\u101e\u1001\u103a\u102d\u1014\u1039\u1010\u1014\u1039\u1000 \u1031\u101e\u107e\u1000\u101b",
            "\u1019\u1031\u101e\u1031\u101e\u102c \u1021\u101c\u103c\u1019\u1039\u1038"
    };
    /**
     * The completion handler uses this array's length to wrap back to the first track.
     */
    public static int[] Tayartaw =
            {
                    R.raw.t1,
                    R.raw.t2,
                    R.raw.t3,
                    R.raw.t4,
                    R.raw.t5,
                    R.raw.t6,
                    R.raw.t7,
                    R.raw.t8,
                    R.raw.t9,
                    R.raw.t10
            };
    int[] Photo =
            {
                    R.mipmap.sayartaw,
                    R.mipmap.sayartaw,
                    R.mipmap.sayartaw,
                    R.mipmap.sayartaw,
                    R.mipmap.sayartaw,
                    R.mipmap.sayartaw,
                    R.mipmap.sayartaw,
                    R.mipmap.sayartaw,
                    R.mipmap.sayartaw,
                    R.mipmap.sayartaw,
            };
    /**
     * The single shared player, which is null when nothing has been created yet or after it was
     * released.
     */
    public static MediaPlayer mp = null;
    int mSelectedItem;
    MainActivity mainActivity;
    public static CustomAdapter customAdapter;
    /**
     * This index is set by a tap or by track completion, and CustomAdapter.getView compares each
     * row position against it.
     */
    public static int currentSongIndex = 0;
    Typeface fontface;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_view);
        fontface = Typeface.createFromAsset(getAssets(), "fonts/zawgyi.ttf");
        Window window=FirstView.this.getWindow();
        // The fullscreen flag hides the status bar for this window.
        window.setFlags(

                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mainList = findViewById(R.id.listView);
        mainActivity = new MainActivity();
        // Each action bar API is tried in its own block, so an exception from one is swallowed and
        // the other still runs.
        try {
            getActionBar().setTitle(smalltext("\u1025\u102e\u1038\u1007\u1020\u102d\u101c(\u107e\u1000\u102c\u1014\u102e\u1000\u1014\u1039\u1006\u101b\u102c\u1031\u1010\u102c\u1039) \u1021\u1015\u102d\u102f\u1004\u1039\u1038 \u1043"));
            getActionBar().setSubtitle(smalltext("\u1021\u1015\u102f\u102d\u1004\u1039\u1038 \u1043 - \u1041\u1040 \u1015\u102f\u1012\u1039"));
        } catch (Exception e) {}
        try {
         getSupportActionBar().setTitle(smalltext("\u1025\u102e\u1038\u1007\u1020\u102d\u101c(\u107e\u1000\u102c\u1014\u102e\u1000\u1014\u1039\u1006\u101b\u102c\u1031\u1010\u102c\u1039) \u1021\u1015\u102d\u102f\u1004\u1039\u1038 \u1043" ));
            getSupportActionBar().setSubtitle(smalltext("\u1021\u1015\u102f\u102d\u1004\u1039\u1038 \u1043 - \u1041\u1040 \u1015\u102f\u1012\u1039"));
        } catch (Exception e) {}
        customAdapter = new CustomAdapter(FirstView.this, Title, Photo);
        mainList.setAdapter(customAdapter);

        mainList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                customAdapter.notifyDataSetChanged();
                // The index is updated before playSong, whose notifyDataSetChanged redraws the
                // rows so the new position gets the highlight.
                currentSongIndex = position;
                playSong(position);
                // MainActivity receives the row text under "title" and the index under "song".
                Intent callActivity = new Intent(FirstView.this, MainActivity.class);
                callActivity.putExtra("title", Title[position]);
                callActivity.putExtra("song", position);
                startActivity(callActivity);

            }
        });

    }

   public void playSong(int songIndex)
    {

       customAdapter.notifyDataSetChanged();
        try {
            // The previous player is stopped and released before a new one is created, so only one
            // track plays at a time.
            if (mp != null)
            {
                mp.stop();
                mp.release();
                mp = null;
            }
            // The block above always leaves mp null, so a new player is created on every call.
            if (mp == null)
            {
                // MediaPlayer.create returns null when it fails, and the resulting
                // NullPointerException from start is caught by the generic handler below.
                mp =  MediaPlayer.create(FirstView.this, Tayartaw[songIndex]);
                mp.start();
                // The seek bar, where a player screen has made one, restarts at 0 on a 0 to 100 scale.
                if (mainActivity.seekBar != null)
                {
                    mainActivity.seekBar.setProgress(0);
                    mainActivity.seekBar.setMax(100);
                }


                 // When a track ends, move on to the next one, wrapping back to the first
                 mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                 {
                     @Override
                     public void onCompletion(MediaPlayer mediaPlayer)
                     {
                         // The handler works from currentSongIndex rather than songIndex, so a tap
                         // in the meantime changes where playback continues; with ten tracks,
                         // finishing index 9 gives 10, which wraps to 0.
                         currentSongIndex = currentSongIndex + 1;
                         if (currentSongIndex >= Tayartaw.length )
                             currentSongIndex = 0;
                         playSong(currentSongIndex);
                     }
                 });

            }

        }
        catch (IllegalArgumentException e)
        {
            // Each failure is only printed, so playback stays stopped and currentSongIndex keeps
            // the value it was given.
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Because mp is static, destroying this activity stops and frees the player for the whole
        // app.
        if (mp != null)
        {
            mp.stop();
            mp.release();
            mp = null;
        }
    }
    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed()
    {

        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        // The first press only arms the flag and shows a toast, and a second press while the flag
        // is set lets the activity finish.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Back Again to Exit", Toast.LENGTH_SHORT).show();

        // After 2000 ms the flag clears, so a later press counts as a first press again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }


    /**
     * Builds the action bar title and subtitle the same way CustomAdapter builds row text: the
     * text is wrapped in a small tag, parsed as HTML, and returned as a String.
     */
    public String smalltext(String text)
    {


        String result = "";

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            result = String.valueOf(Html.fromHtml("<small>" + text + "</small>", Html.FROM_HTML_MODE_COMPACT)
            );}
        else
             result = String.valueOf(Html.fromHtml("<small>" + text + "</small>") );


        return result;

    }



}
