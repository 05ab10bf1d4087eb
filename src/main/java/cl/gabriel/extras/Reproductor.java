/*
 * An audio player bar. The constructor builds a black strip sized from the screen width, with a
 * red line, a timer label and overlapping play and pause images that share one click listener. The
 * first press hands preparation of the MediaPlayer to the Player AsyncTask, and later presses
 * pause or resume it. A Handler-driven Runnable refreshes the elapsed time while playing. The UI
 * thread, the task and the player callbacks share the fields mediaPlayer, initialStage, playPause
 * and the time counters. Callers add getReproductor() to their layout and call onPause to tear
 * playback down.
 */
package cl.gabriel.extras;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cl.gabriel.zonaalba.R;

import java.io.IOException;

/**
 * Builds a play/pause bar with a timer and streams one fixed MP3 through a MediaPlayer.
 * onPause releases the player and stops the timer; the next press builds a new player and starts
 * from the beginning.
 */
public class Reproductor {

    private MediaPlayer mediaPlayer;

    private RelativeLayout main;
    private int width;
    private int height;
    /**
     * startTime is the uptime at the last start or resume, and timeInMilliseconds is the time
     * since then. timeSwapBuff sums the time played before the last pause, and updatedTime is
     * their total.
     */
    private long startTime = 0L;
    /**
     * A Handler built without a Looper binds to the constructing thread, so Reproductor must be
     * created on the UI thread, where the timer runnable then runs.
     */
    private Handler customHandler = new Handler();
    private Activity activity;
    private long timeInMilliseconds = 0L;
    private long timeSwapBuff = 0L;
    private long updatedTime = 0L;
    private TextView timerValue;
    private ImageView imagePlay;
    private ImageView imagePause;
    private boolean initialStage = true;
    private boolean playPause;

    public int getHeight() {
        return height;
    }

    /**
     * Only changes the field; the views were sized in the constructor and do not follow later
     * changes.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public RelativeLayout getReproductor() {
        return main;
    }

    public Reproductor (Activity activity) {
        this.activity = activity;

        // get height and width
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int heightBtn = width/8;
        this.width = width;
        height = width/7 + (width/7)/6;

        // set main
        main = new RelativeLayout(activity);
        main.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams paramsMain = new RelativeLayout.LayoutParams(width, height);
        main.setLayoutParams(paramsMain);

        // add line
        RelativeLayout.LayoutParams view1Params = new RelativeLayout.LayoutParams(width, height/6);
        view1Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        View line = new View(activity);
        line.setBackgroundColor(Color.rgb(241, 35, 43));
        line.setLayoutParams(view1Params);
        main.addView(line);

        // add sub main
        RelativeLayout.LayoutParams paramsSubMain = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsSubMain.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramsSubMain.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout subMain = new RelativeLayout(activity);
        subMain.setLayoutParams(paramsSubMain);
        main.addView(subMain);

        // add timer
        timerValue = new TextView(activity);
        timerValue.setTextColor(Color.WHITE);
        timerValue.setBackgroundColor(Color.BLACK);
        timerValue.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams paramsTimer = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height - (height / 6));
        timerValue.setLayoutParams(paramsTimer);
        timerValue.setPadding(Double.valueOf(1.5 * heightBtn).intValue(), 0, 0, 0);
        timerValue.setTextSize(14);
        timerValue.setText("00:00");
        timerValue.setTypeface(null, Typeface.BOLD);
        subMain.addView(timerValue);

        // One params object is shared by both images, so they sit on the same spot at the left;
        // visibility decides which one shows.
        RelativeLayout.LayoutParams paramsBtn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsBtn.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsBtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // add play
        Bitmap bitMapPlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.btn_play);
        imagePlay = Extras.resizeImage(activity, bitMapPlay, heightBtn, heightBtn);
        imagePlay.setOnClickListener(pausePlay);
        imagePlay.setLayoutParams(paramsBtn);
        subMain.addView(imagePlay);

        // add pausa
        Bitmap bitPause = BitmapFactory.decodeResource(activity.getResources(), R.drawable.btn_pause);
        imagePause = Extras.resizeImage(activity, bitPause, heightBtn, heightBtn);
        imagePause.setOnClickListener(pausePlay);
        imagePause.setVisibility(View.INVISIBLE);
        imagePause.setLayoutParams(paramsBtn);
        subMain.addView(imagePause);


        // Created here but released and nulled by onPause, so the click listener rebuilds one when
        // needed.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

    }

    /**
     * A released MediaPlayer cannot be reused, hence the null. Resetting initialStage and
     * timeSwapBuff makes the next press prepare a new player and count from zero. removeCallbacks
     * stops the timer, which would otherwise keep re-posting itself.
     */
    public void onPause() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        initialStage = true;
        playPause = false;
        imagePlay.setVisibility(View.VISIBLE);
        imagePause.setVisibility(View.INVISIBLE);
        timeSwapBuff = 0L;
        customHandler.removeCallbacks(updateTimerThread);
        timerValue.setText("00:00");
    }

    /**
     * playPause true means playback was requested and the pause icon is shown. While initialStage
     * is true no data source is set, so the first press prepares asynchronously.
     */
    private View.OnClickListener pausePlay = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!playPause) {
                imagePlay.setVisibility(View.INVISIBLE);
                imagePause.setVisibility(View.VISIBLE);
                if (initialStage) {
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    }
                    // Preparation runs in the background; playPause becomes true before it ends,
                    // and onPostExecute starts playback.
                    new Player().execute(Extras._URL+"files/multimedia/colocolo-himno.mp3");
                } else {
                    // Resume path: startTime restarts so the timer adds new time on top of
                    // timeSwapBuff.
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                        startTime = SystemClock.uptimeMillis();
                        customHandler.postDelayed(updateTimerThread, 0);
                    }
                }
                playPause = true;
            }  else {
                imagePlay.setVisibility(View.VISIBLE);
                imagePause.setVisibility(View.INVISIBLE);
                // If nothing is playing yet, for example while buffering, only the icons change.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    // Example: 5000 ms played, then pause, makes timeSwapBuff 5000; 2000 ms more
                    // after resuming shows "00:07".
                    timeSwapBuff += timeInMilliseconds;
                    customHandler.removeCallbacks(updateTimerThread);
                }
                playPause = false;
            }
        }
    };

    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            // Example: updatedTime 75400 gives secs 75, then mins 1 and secs 15, shown as "01:15".
            // Minutes get a fixed "0" prefix, not padding.
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            updatedTime = timeSwapBuff + timeInMilliseconds;
            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            timerValue.setText("0"+mins + ":"
                    + String.format("%02d", secs));
            // A delay of 0 re-posts at once, so the label refreshes on each pass of the message
            // loop until removeCallbacks.
            customHandler.postDelayed(this, 0);
        }
    };

    /**
     * Inner class reading the outer player fields. doInBackground runs on a worker thread, while
     * onPreExecute and onPostExecute run on the UI thread.
     */
    class Player extends AsyncTask<String, Void, Boolean> {
        /**
         * Built when the task is created, which happens on the UI thread inside onClick.
         */
        private ProgressDialog progress = new ProgressDialog(activity);

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean prepared = false;

            try {
                mediaPlayer.setDataSource(params[0]);

                // MediaPlayer delivers this callback on the Looper of the thread that created the
                // player, here the UI thread, so it may touch views. It returns the player to the
                // idle state with initialStage true, so the next press sets the data source again.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        initialStage = true;
                        playPause = false;
                        imagePlay.setVisibility(View.VISIBLE);
                        imagePause.setVisibility(View.INVISIBLE);
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        timeSwapBuff = 0L;
                        customHandler.removeCallbacks(updateTimerThread);
                        timerValue.setText("00:00");
                    }
                });

                // prepare() blocks while the stream buffers, which is why it runs in
                // doInBackground.
                mediaPlayer.prepare();
                prepared = true;
            } catch (IllegalArgumentException e) {
                Log.d("IllegarArgument", e.getMessage());
                prepared = false;
                e.printStackTrace();
            } catch (SecurityException e) {
                prepared = false;
                e.printStackTrace();
            } catch (IllegalStateException e) {
                prepared = false;
                e.printStackTrace();
            } catch (IOException e) {
                prepared = false;
                e.printStackTrace();
            }

            // false for each caught exception type; any other runtime exception escapes the task.
            return prepared;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // A player that failed to prepare, or that onPause released meanwhile, is not started:
            // the play button comes back and the next press prepares again.
            if (!aBoolean || mediaPlayer == null) {
                progress.cancel();
                if (mediaPlayer != null)
                    mediaPlayer.reset();
                playPause = false;
                imagePlay.setVisibility(View.VISIBLE);
                imagePause.setVisibility(View.INVISIBLE);
                return;
            }
            // The timer starts only while the "Buffering..." dialog is still up, which is the
            // normal case since onPreExecute shows it.
            if (progress.isShowing()) {
                progress.cancel();
                startTime = SystemClock.uptimeMillis();
                customHandler.postDelayed(updateTimerThread, 0);
            }
            Log.d("Prepared", "//" + aBoolean);
            mediaPlayer.start();
            // From now on, presses resume or pause instead of preparing again.
            initialStage = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Buffering...");
            progress.show();
        }
    }

}
