package com.talvetor.common.base;

/**
 * Hears a CountdownTask on the main thread.
 */
public interface CountdownListener {
    void onCountdownStart();

    /**
     * @param index the seconds left
     */
    void onCountdownTick(int index);

    void onCountdownFinish();
}
