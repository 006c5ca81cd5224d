/*
 * Checks whether a host answers by running one system ping against the host part of the inherited
 * address, and reports the result through the base class's notifySuccess or notifyFailed. run
 * first calls the superclass run, then starts the process and drains its standard output into a
 * buffer. It then waits for the exit status and decides the outcome while holding this object's
 * monitor. The finally block destroys the process and closes both streams on every path.
 */
package com.android.thinkive.framework.speed;

import android.text.TextUtils;

import com.android.thinkive.framework.util.FormatUtil;
import com.android.thinkive.framework.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Runs one system ping against the host of the address. Output with a zero exit status counts as
 * success; empty output, a non-zero exit status or an IOException counts as failure.
 */
class PingSpeedThread extends BaseSpeedThread {
    /**
     * The command ends in a space, and run adds another before the host; exec splits the string on
     * whitespace, so ping receives its options and the host as separate arguments.
     */
    private static final String PING_COMMAND = "ping -c 1 -w 2 ";

    PingSpeedThread(String address, IOnHttpSpeedThreadResponse response, IOnHttpSpeedThreadFailedResponse failedResponse) {
        super(address, response, failedResponse);
    }


    @Override
    public void run() {
        super.run();
        // ping needs a host rather than an address string, so the address is reduced with
        // FormatUtil.formatUrlToHost first.
        String serverAddr = FormatUtil.formatUrlToHost(address);
        Process process = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            Log.d("start ping serverAddr  = " + serverAddr);
            // "-c 1",emit one packets
            // "-w 2",time
            process = Runtime.getRuntime().exec(PING_COMMAND + " " + serverAddr);
            inputStream = process.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer stringBuffer = new StringBuffer();
            String line;
            // All output is read to the end before waitFor, so the child cannot stall on a full
            // pipe. Lines are joined without separators because only emptiness is checked later.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            int exitValue = process.waitFor();
            synchronized (PingSpeedThread.this) {
                Log.i("ping response  = " + stringBuffer);
                if (TextUtils.isEmpty(stringBuffer) || exitValue != 0) {
                    notifyFailed();
                } else {
                    notifySuccess();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            notifyFailed();
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the interrupt flag, so it is set again for code
            // further up this thread before failure is reported.
            Thread.currentThread().interrupt();
            notifyFailed();
        } finally {
            // destroy runs even after a normal exit, and it ends the ping process when an
            // exception stopped the reading part-way.
            if (process != null) {
                process.destroy();
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
