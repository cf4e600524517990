package com.talvetor.common.base;

import android.app.Activity;

import java.util.TimerTask;

/**
 * Counts seconds down on a Timer that runs it once a second: the first run starts the countdown,
 * the next ones tick with the seconds left, and the run that reaches 0 finishes it and cancels
 * the task. The listener hears each step on the activity's main thread.
 */
public class CountdownTask extends TimerTask {
    private final Activity activity;
    private final int seconds;
    private int remaining;
    private CountdownListener listener;

    public CountdownTask(Activity activity, int seconds) {
        this.activity = activity;
        this.seconds = seconds;
        this.remaining = seconds;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        final int left = remaining--;
        if (left == 0) {
            cancel();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (left == seconds) {
                    listener.onCountdownStart();
                } else if (left > 0) {
                    listener.onCountdownTick(left);
                } else {
                    listener.onCountdownFinish();
                }
            }
        });
    }
}
