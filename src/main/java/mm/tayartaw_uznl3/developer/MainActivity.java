/*
 * Keeps the player screen's bar in step with FirstView.mp. onCreate sets the title from the
 * intent, publishes the bar through the static field, and wires drag seeking. It then starts a
 * self-reposting runnable on the main-thread handler, which onDestroy removes.
 */
package mm.tayartaw_uznl3.developer;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.SeekBar;

/**
 * The player screen that FirstView opens with the track title under "title" and its index under
 * "song"; its seek bar follows and seeks FirstView.mp on a 0 to 100 scale.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static, so FirstView.playSong reaches the bar on screen through the instance it makes with new.
     */
    public static SeekBar seekBar;
    Handler handler = new Handler();
    // Moves the bar to the playing track's position once a second, until the screen is destroyed.
    Runnable updateSeekBar = new Runnable()
    {
        @Override
        public void run()
        {
            if (FirstView.mp != null && FirstView.mp.isPlaying())
            {
                // Multiplying before dividing keeps the integer result from collapsing to 0; 4000
                // ms into a 10000 ms track gives 4000 * 100 / 10000 = 40.
                seekBar.setProgress(FirstView.mp.getCurrentPosition() * 100 / FirstView.mp.getDuration());
            }
            // Reposts even while paused or between tracks, so the bar resumes by itself once a new
            // track plays.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(getIntent().getStringExtra("title"));
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
            {
                // Only a drag seeks; the updates above move the bar without seeking.
                if (fromUser && FirstView.mp != null)
                {
                    // Maps the 0 to 100 position back to milliseconds; 70 on a 10000 ms track
                    // seeks to 7000.
                    FirstView.mp.seekTo(progress * FirstView.mp.getDuration() / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {}

            @Override
            public void onStopTrackingTouch(SeekBar bar) {}
        });
        // Posts without delay, so the first update runs on the next pass of the main loop.
        handler.post(updateSeekBar);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Without this the runnable keeps reposting itself after the screen is gone and keeps
        // writing to the shared static bar.
        handler.removeCallbacks(updateSeekBar);
    }
}
