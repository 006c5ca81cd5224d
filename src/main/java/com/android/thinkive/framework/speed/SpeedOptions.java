package com.android.thinkive.framework.speed;

/**
 * a holder object for holding speed options
 */

public class SpeedOptions {
    public boolean useRoute = false;
    public boolean skipCache = false;
    /** Only measure the stations; keep the current one. */
    public boolean onlySpeed = false;
    /** The test belongs to an automatic reconnect. */
    public boolean autoReConnectSpeed = false;

    /**
     * Returns a new instance on every call, not a shared one.
     */
    public static SpeedOptions getInstance(){
        return new SpeedOptions();
    }

    /**
     * reset all options
     */
    public void clear(){
        useRoute = false;
        skipCache = false;
        onlySpeed = false;
        autoReConnectSpeed = false;
    }
}
