/*
 * Measures how long a socket server takes to answer a speed request. run connects with a timeout,
 * sends a SpeedPacket, and reads reply packets through SpeedPacketHandler until one has message
 * type 99. It then fills SocketSpeedResponse with the elapsed milliseconds and station data and
 * passes it to the listener. Each failure that run catches also reaches the listener, with
 * spentMillis set to CODE_ERROR or CODE_UNREACHABLE in place of a time. The constructors replace
 * the address with any value stored for it in SpeedHelper's site-off queue. handlerPacketHeader
 * and handlerPacketBody read exact byte counts from the stream and hand them to the handler to
 * parse.
 */
package com.android.thinkive.framework.speed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.packet.SpeedPacket;
import com.android.thinkive.framework.network.packet.handler.IPacketHandler;
import com.android.thinkive.framework.network.packet.handler.SpeedPacketHandler;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.FormatUtil;
import com.android.thinkive.framework.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;

public class SocketSpeedThread extends Thread {
    public static final int CODE_ERROR = 10000;
    public static final int CODE_PACKET_ERROR = 10001;
    /**
     * Written into spentMillis when the network fails, or when lbMode and the station flag rule
     * the station out.
     */
    public static final int CODE_UNREACHABLE = 9999;
    public static final int CODE_TIMEOUT = 10000;
    @NonNull
    private String urlAddress;
    /**
     * Milliseconds taken from config, used both as the connect timeout and as SO_TIMEOUT for every
     * blocking read.
     */
    private int speedTimeout;
    @NonNull
    private SocketSpeedListener listener;
    private SocketSpeedResponse response;
    /**
     * When this is "3" or "4", run may replace the measured time with CODE_UNREACHABLE, depending
     * on the station flag. Null or empty leaves the time alone.
     */
    private String lbMode;

    public SocketSpeedThread(@NonNull String urlAddress, @NonNull SocketSpeedListener listener) {
        String offQueue = SpeedHelper.getSiteOffQueueValue(urlAddress);
        // If SpeedHelper holds a replacement for this address, the replacement is measured
        // instead, and the response reports it as urlAddress.
        this.urlAddress = TextUtils.isEmpty(offQueue)? urlAddress: offQueue;
        this.listener = listener;
        response = new SocketSpeedResponse();
        response.urlAddress = this.urlAddress;
        speedTimeout = ConfigManager.getInstance().getSocketAddressBean().getSpeedTime();
    }

    /**
     * The caller's response object is filled in place and its urlAddress is overwritten. Fields
     * that run never sets, such as priority, reach the listener as the caller left them.
     */
    public SocketSpeedThread(@NonNull String urlAddress,@NonNull SocketSpeedResponse response,@NonNull SocketSpeedListener listener) {
        String offQueue = SpeedHelper.getSiteOffQueueValue(urlAddress);
        this.urlAddress = TextUtils.isEmpty(offQueue)? urlAddress: offQueue;
        this.listener = listener;
        this.response = response;
        this.response.urlAddress = this.urlAddress;
        speedTimeout = ConfigManager.getInstance().getSocketAddressBean().getSpeedTime();
    }

    /**
     * Call this before start, so the value is in place when run reads it after the reply arrives.
     */
    public void setLbMode(String lbMode) {
        this.lbMode = lbMode;
    }

    @Override
    public void run() {
        Socket socket = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            String serverAddr = FormatUtil.formatUrlToHost(urlAddress);
            int serverPort = FormatUtil.formatUrlToPort(urlAddress);
            socket = new Socket();
            socket.setSoTimeout(speedTimeout);
            long timeMills = System.currentTimeMillis();// 建立socket前的时间
            // The start time is taken before connect, so spentMillis covers connecting, sending
            // and every reply packet up to type 99.
            socket.connect(new InetSocketAddress(serverAddr, serverPort), speedTimeout);
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            SpeedPacket speedPacket = new SpeedPacket();
            speedPacket.sendPacket(outputStream);
            SpeedPacketHandler speedPacketHandler = new SpeedPacketHandler(inputStream,urlAddress);
            // Each pass first asks the handler whether the last parsed packet had type 99. If it
            // did not, the pass reads and parses one more header and body and loops again. An
            // ended stream, an oversize body or a disabled site reports failure and stops the
            // loop.
            while (true) {
                if (speedPacketHandler.returnSiteMsgType() == 99) {
                    long spentTime = System.currentTimeMillis() - timeMills;//计算socket所花的时间
                    String isJoinStationSelectValue = FormatUtil.formatUrlToNoStationSelectFlag(urlAddress);
                    response.joinStationSelect = !String.valueOf(0).equals(isJoinStationSelectValue);// 判断是否站点选择,0 不支持站点选择，否则支持
                    response.spentMillis = spentTime;
                    String body = speedPacketHandler.returnSiteBodyStr();
                    if (!TextUtils.isEmpty(body)) {
                        // A body of "1", "0" or "-1" is taken as the station flag. Any other text
                        // goes to slbRatio, and stationFlag keeps whatever value it already had.
                        if ("1".equals(body) || "0".equals(body) || "-1".equals(body)) {
                            response.stationFlag = body;
                        } else {
                            response.slbRatio = body;
                        }
                        // Example: lbMode "4" with stationFlag "0" gives CODE_UNREACHABLE, because
                        // mode 4 accepts only "1". Mode 3 rejects only "-1", so "0" keeps the
                        // measured time. An empty stationFlag skips both checks.
                        if (!TextUtils.isEmpty(lbMode) && !TextUtils.isEmpty(response.stationFlag)) {
                            if ("4".equals(lbMode) && !"1".equals(response.stationFlag)) {
                                response.spentMillis = CODE_UNREACHABLE;
                            }
                            if ("3".equals(lbMode) && "-1".equals(response.stationFlag)) {
                                response.spentMillis = CODE_UNREACHABLE;
                            }
                        }
                    }
                    // On success the listener is called here and the loop ends.
                    listener.onSocketSpeedResponse(response);
                    break;
                } else {
                    int readCount = handlerPacketHeader(inputStream, speedPacketHandler);
                    if (readCount == -1) {
                        reportFailure(new com.android.thinkive.framework.network.socket.SocketException("包头数据长度为-1",
                                -100001));
                        break;
                    }
                    readCount = handlerPacketBody(inputStream, speedPacketHandler);
                    if (readCount == -1) {
                        reportFailure(new com.android.thinkive.framework.network.socket.SocketException("包体数据长度为-1",
                                -100001));
                        break;
                    }
                    // A packet marking the site as not enabled ends the test with CODE_ERROR
                    // instead of waiting for type 99.
                    if (!speedPacketHandler.returnSiteEnabled()) {
                        reportFailure(new com.android.thinkive.framework.network.socket.SocketException("站点不可用",
                                -100001));
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            // Connect and read timeouts are IOExceptions, so they land in this branch or the next
            // one and report CODE_UNREACHABLE. Any other exception, such as a failure while
            // parsing a packet, reports CODE_ERROR.
            e.printStackTrace();
            reportNetworkError(new com.android.thinkive.framework.network.socket.SocketException("网络异常",
                    -100000));
        } catch (IOException e) {
            e.printStackTrace();
            reportNetworkError(new com.android.thinkive.framework.network.socket.SocketException("网络异常",
                    -100000));
        } catch (Exception e) {
            e.printStackTrace();
            reportFailure(new com.android.thinkive.framework.network.socket.SocketException("包内容无法读取",
                    -100008));
        } finally {
            // 关闭失败时忽略，继续关闭其余资源
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            if (null != socket) {
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 处理包头数据
     *
     * @param inputStream inputStream
     * @return 最后一次读取的字节数，-1表示流已结束
     * @throws IOException IOException
     */
    public int handlerPacketHeader(InputStream inputStream, IPacketHandler iPacketHandler) throws IOException {
        // Reads exactly headerLength bytes. Each read asks for at most the bytes still missing, so
        // the buffer never overflows, and partial reads are appended until the total matches.
        // Example: with a header length of 24, reads of 10 and then 14 bytes fill it, and the
        // second array is sized 14.
        int headerLength = iPacketHandler.returnHeaderLength();
        ByteBuffer byteBuffer = ByteBuffer.allocate(headerLength);
        byte[] data = new byte[headerLength];
        int readCount = 0;
        int allReadCount = 0;
        while (true) {
            readCount = inputStream.read(data);
            if (readCount == -1) {
                return readCount;
            } else {
                allReadCount += readCount;
                byteBuffer.put(ArrayUtil.cutArray(data, 0, readCount));
            }
            if (allReadCount == headerLength) {
                break;
            } else {
                data = new byte[headerLength - allReadCount];
            }

        }
        byte[] headerByte = byteBuffer.array();
        iPacketHandler.parseHeaderData(headerByte);
        // Returns the size of the last read, 14 in the example above, rather than the total.
        // Callers only compare it with -1.
        return readCount;
    }

    /**
     * 处理包体数据
     *
     * @param inputStream     inputStream
     * @param iPacketHandlers 处理类
     * @return 最后一次读取的字节数，-1表示流已结束或数据长度异常
     * @throws IOException IOException
     * @throws Exception   Exception
     */
    public int handlerPacketBody(InputStream inputStream, IPacketHandler iPacketHandlers) throws Exception {
        int readCount = 0;
        int allReadCount;
        int dataLength = iPacketHandlers.returnDataLength();
        // A zero or negative length skips reading and returns 0, so run carries on without a body
        // being parsed. A length with eight or more digits, that is 10,000,000 bytes or more, is
        // rejected before allocation and returns -1. run then reports it like an ended stream.
        if (dataLength > 0) {
            //-----防止错误包导致OOM-----
            if (String.valueOf(dataLength).length() > 7) {
                Log.w("解析测速包体-mUrlAddress = " + urlAddress + "，因数据长度太长导致异常！");
                return -1;
            }
            //-----防止错误包导致OOM-----
            byte[] bodyBytesTemp = new byte[dataLength];
            ByteBuffer byteBuffer = ByteBuffer.allocate(dataLength);
            allReadCount = 0;
            while (true) {
                // Reads in the same chunked way as handlerPacketHeader, shrinking the temporary
                // array to the bytes still missing.
                readCount = inputStream.read(bodyBytesTemp);
                if (readCount == -1) {
                    return readCount;
                } else {
                    allReadCount += readCount;
                    byteBuffer.put(ArrayUtil.cutArray(bodyBytesTemp, 0, readCount));
                }
                if (allReadCount == dataLength) {
                    break;
                } else {
                    bodyBytesTemp = new byte[dataLength - allReadCount];
                }
            }
            byteBuffer.flip(); // 需要调用flip,才能使用get()方法
            // After the flip, the handler receives the buffer at position 0 with its limit at
            // dataLength. The second argument is null here.
            iPacketHandlers.parseBodyData(byteBuffer, null);
        }
        return readCount;
    }

    /**
     * Filled in place by run and by the report methods, then passed to the listener. spentMillis
     * holds either the elapsed time or an error code.
     */
    public static class SocketSpeedResponse {
        public String urlAddress;
        public String slbRatio;
        public long spentMillis;
        public long priority;
        public boolean joinStationSelect;
        public String stationFlag = "";

        @Override
        public String toString() {
            return "{urlAddress='" + urlAddress + "', SLBRatio=" + slbRatio + "', spentMillis=" + spentMillis
                    + "', priority=" + priority + ", isJoinStationSelect=" + joinStationSelect + "'}";
        }
    }

    /**
     * Called on the thread running the test, so an implementation must switch threads itself if it
     * needs a different one.
     */
    public interface SocketSpeedListener {
        void onSocketSpeedResponse(@NonNull SocketSpeedResponse response);
    }

    /**
     * Marks the test as failed with CODE_ERROR and logs the reason, yet still delivers the
     * response so the listener hears about this outcome too.
     */
    private void reportFailure(Exception e) {
        response.spentMillis = CODE_ERROR;
        String errorMsg = String.format("socket测速，测速地址：%s失败！原因是：%s", urlAddress, e.getMessage());
        Log.w(errorMsg);
        listener.onSocketSpeedResponse(response);
    }

    /**
     * Same as reportFailure, but it uses CODE_UNREACHABLE for connection and I/O errors.
     */
    private void reportNetworkError(Exception e) {
        response.spentMillis = CODE_UNREACHABLE;
        String errorMsg = String.format("socket测速，测速地址：%s失败！原因是：%s", urlAddress, e.getMessage());
        Log.w(errorMsg);
        listener.onSocketSpeedResponse(response);
    }
}
