/*
 * Manages one TCP socket connection and the requests that travel over it. connect opens the socket
 * and picks a connect state by socket type. It then blocks in a loop that reads 2-byte packet tags
 * and hands each header and body to that state object. Requests pass through a priority queue, an
 * in-flight map keyed by flow number, a wait list held back during relogin, and a timeout table
 * that a timer checks every second. On any failure, handlerException releases the connection,
 * fails every queued, in-flight and waiting request with one exception, notifies connect listeners
 * and starts a reconnection thread unless the session is authed or marked for exit; a heartbeat
 * thread and a route-check timer watch the link meanwhile.
 */
package com.android.thinkive.framework.network.socket;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.NetWorkTipsManager;
import com.android.thinkive.framework.network.OnSetPriorityCallback;
import com.android.thinkive.framework.network.packet.HeartBeatPacket;
import com.android.jalvirex.framework.network.socket.state.BuildSessionState;
import com.android.jalvirex.framework.network.socket.state.IConnectState;
import com.android.jalvirex.framework.network.socket.state.VerifyCertificateState;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 管理连接资源
 */
public class ConnectManager {
    /**
     * Target of the most recent connect call; getAddress and the reconnection thread read these,
     * and connect sets them even when it then does nothing.
     */
    protected String host;
    protected int port;
    /**
     * Configured address string; openSocket stores it as the current address only when it contains
     * the connected socket's resolved "ip:port".
     */
    protected String ipAddress;// 缓存当前配置文件配置的地址
    private String urlName;
    /**
     * Requests not yet sent, ordered by SocketRequestBean's own ordering; handlerException drains
     * it with poll and fails each entry.
     */
    private PriorityBlockingQueue<SocketRequestBean> requestQueue;
    /**
     * In-flight requests keyed by flow number; each access here synchronizes on the map itself,
     * and handlerException clones it before calling listeners.
     */
    private SparseArray<SocketRequestBean> requestMap;// 存放请求
    /**
     * Maps a header flow number, as a string, to a data flow number; removeRequest and
     * clearRequest drop entries together with requestMap.
     */
    private ConcurrentHashMap<String, String> reRequestMap; //存放二次请求
    /**
     * Last request added whose header has loginFlag "1"; reCon2ReLogin resends it after a
     * reconnect.
     */
    private SocketRequestBean loginRequestBean;//存放登录请求
    /**
     * Requests held back while a relogin is pending; every loop over it in this class runs over a
     * copy, so listeners may add to or clear it during the loop.
     */
    private List<SocketRequestBean> waitList = Collections.synchronizedList(new ArrayList<SocketRequestBean>());//存放等待请求队列;

    private ReconnectionThread reconnectionThread;
    private OnSetPriorityCallback priorityCallback;
    private SocketRequest requestThread;
    private Socket socket;
    private OutputStream outputStream;
    private InputStream inputStream;
    private Thread heartThread;
    private Timer routeCheckTimer;
    private Timer timeoutTimer;
    /**
     * 当前连接自动连接心跳包发送线程是否继续执行标识
     */
    protected boolean heartRunning = true;
    /**
     * Set through setIsAuthed; keeps the heartbeat loop alive and makes actionReConnect return
     * early. releaseConnection clears it.
     */
    protected boolean authed;
    /**
     *释放的当前连接 ,在setIsExit中进行标识
     */
    private boolean exit;
    /**
     * 正在进行重登标记
     */
    private AtomicBoolean caseLogout = new AtomicBoolean(false);
    /**
     * Set at the start of openSocket and cleared by releaseConnection; connect skips all work
     * while it is true.
     */
    protected boolean connecting;
    /**
     * Applied as the socket read timeout (SO_TIMEOUT) in openSocket, not as the connect timeout.
     */
    private int connectTimeout = 10 * 1000;// 默认10秒
    protected int heartTime = 5 * 1000;// 心跳间隔 默认5秒
    /**
     * Applied as the connect timeout in socket.connect; the constructor replaces it with the
     * socketConnectTimeOut system config when that parses to at least 1.
     */
    private int socketTimeout = 5 * 1000;// socket 超时，默认5秒
    private SocketType socketType;
    private IConnectState connectState;
    /**
     * Start time and timeout per flow number, guarded by lock and scanned once a second by
     * checkRequestTimeouts.
     */
    private SparseArray<RequestTimeOut> requestTimeOuts = new SparseArray<>();
    private final Object lock = new Object();
    private String verifyMode;
    private String encryptKey = "";
    /**
     * Time of the last valid header. The reader loop writes it and the route-check timer thread
     * reads it. Zero disarms the route check until buildRouteCheckTimer or the next header sets it
     * again.
     */
    public volatile long lastReceiveTime = 0;
    protected Context context;

    public static final String authedSuccessAction = "socket.authed.success.action";

    public String getAddress() {
        return host + ":" + port;
    }

    public String getVityifyMode() {
        return verifyMode;
    }

    /**
     * Values under 3000 ms fall back to 10000 ms: 2000 becomes 10000, while 3000 is kept.
     */
    public void setConnectTimeout(int timeoutMillis) {
        if (timeoutMillis < 3 * 1000) {
            connectTimeout = 10 * 1000;
        } else {
            connectTimeout = timeoutMillis;
        }
    }

    /**
     * 设置心跳发送间隔
     *
     * @param heartTime 单个心跳发送时间间隔。
     */
    public void setHeartTime(int heartTime) {
        // Zero or negative falls back to 5000 ms. buildRouteCheckTimer copies heartTime when it
        // runs, so a new value only affects route checks built afterwards.
        if (heartTime <= 0) {
            this.heartTime = 5 * 1000;
        } else {
            this.heartTime = heartTime;
        }
    }

    public int getHeartTime() {
        // Also repairs a non-positive value in place before returning it.
        if (heartTime <= 0) {
            heartTime = 5 * 1000;
        }
        return heartTime;
    }

    public void setPriorityValueCallback(OnSetPriorityCallback callback) {
        priorityCallback = callback;
    }


    public void setIpAddressStr(String ip) {
        ipAddress = ip;
    }

    public void setUrlName(@NonNull String name) {
        // A null or empty name leaves the previous urlName unchanged.
        if (!TextUtils.isEmpty(name)) {//name 为空时不设置
            urlName = name;
        }
    }

    public String getUrlName() {
        return urlName;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }


    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    protected void buildReceiveThread() {

    }

    public ConnectManager(Context context, SocketType type, String verifyMode) {
        this.socketType = type;
        this.context = context;
        requestQueue = new PriorityBlockingQueue<SocketRequestBean>();
        requestMap = new SparseArray<SocketRequestBean>();
        reRequestMap=new ConcurrentHashMap<String, String>();
        this.verifyMode = verifyMode;
        // The default config value "5000" keeps the connect timeout at 5 seconds; a parsed value
        // below 1 leaves the field default.
        String timeOut = ConfigManager.getInstance().getSystemConfigValue("socketConnectTimeOut", "5000");
        if (!TextUtils.isEmpty(timeOut) && Integer.parseInt(timeOut) >= 1) {
            socketTimeout = Integer.parseInt(timeOut);
        }
    }

    /**
     * Runs entirely on the calling thread while holding this object's monitor. It returns only
     * when the stream ends, a tag is invalid, the state returns -1 or an exception is thrown, and
     * each of those paths ends in handlerException.
     */
    public void connect(boolean reconnectLogin, String host, int port) {
        synchronized (this) {
            // Stored before the connecting check, so a later reconnection uses the newest target
            // even when this call is skipped.
            this.host = host;
            this.port = port;
            if (!isConnecting()) {
                openSocket(host, port);
                // A failure in openSocket goes through handlerException and releaseConnection,
                // which clear connecting, so no reading starts.
                if (!isConnecting()) {
                    return;
                }
                // For certificate-verifying socket types this also sends the first handshake
                // request before any reading.
                initConnectState();
                int pos = 0;
                // Each packet starts with a 2-byte tag. A read may return fewer bytes, so readLen
                // accumulates and headBytes shrinks to the remainder: a 1-byte read leaves a
                // 1-byte array for the next read.
                byte[] headBytes = new byte[2];
                heartRunning = true;
                int readLen = 0;
                ByteBuffer headBuffer = ByteBuffer.allocate(2);
                boolean hasReloginedHeartBeat = false;
                try {
                    outter:
                    while ((pos = inputStream.read(headBytes)) != -1) {
                        headBuffer.put(ArrayUtil.cutArray(headBytes, 0, pos));
                        readLen += pos;
                        if (readLen != 2) {
                            headBytes = new byte[2 - readLen];
                            continue;
                        }
                        // The two bytes are decoded as UTF-8 and compared with the tags accepted
                        // by isValidHeader.
                        String headStr = new String(headBuffer.array(), "utf-8");
                        if (!isValidHeader(headStr)) {
                            // Fails all requests and schedules a reconnection, then leaves the
                            // loop; pos is not -1 here, so the network error below is not raised a
                            // second time.
                            handlerException("-100008", NetWorkTipsManager.getInstance().getTip("-100008"), SocketException.ExceptionType.DATA);
                            break;
                        }

                        // Refreshed only after the tag is valid, so traffic with a bad tag does
                        // not hold off the route-check timer.
                        lastReceiveTime = System.currentTimeMillis();
                        // The state object reads the rest of the packet; -1 from either call
                        // breaks out, and the check after the loop reports it as a network error.
                        if ((pos = connectState.handlerPacketHeader(headStr, this)) != -1) {
                            if ((pos = connectState.handlerPacketBody(this)) != -1) {
                                // Fresh buffers for the next tag; headBuffer must be reallocated
                                // because put advanced its position to the end.
                                headBuffer = ByteBuffer.allocate(2);
                                headBytes = new byte[2];
                                readLen = 0;
                                // On a reconnect, relogin is sent after the first complete packet
                                // and at most once per connect call.
                                if (reconnectLogin && !hasReloginedHeartBeat) {//重连后只发起一次自动登录
                                    reCon2ReLogin();
                                    hasReloginedHeartBeat = true;
                                }
                                continue;
                            }
                        }
                        break outter;
                    }
                    // Logged whenever the loop exits without an exception, including end of stream
                    // and rejected tags.
                    Log.d("断线重连:断线重连成功完成！");
                } catch (IOException e) {
                    handlerException("-100003", NetWorkTipsManager.getInstance().getTip("-100003"), e, SocketException.ExceptionType.DATA);
                } catch (Exception e) {
                    handlerException("-100003", NetWorkTipsManager.getInstance().getTip("-100003"), e, SocketException.ExceptionType.DATA);
                }
                // pos is -1 when the stream has ended or the state returned -1.
                if (pos == -1) {
                    handlerException("-100003", NetWorkTipsManager.getInstance().getTip("-100003"), SocketException.ExceptionType.NETWORK);
                }
            }
        }
    }


    /**
     * Sets connecting before any I/O so the failure path through releaseConnection can clear it.
     * TCP_NODELAY sends small packets such as heartbeats without batching.
     */
    private void openSocket(String host, int port) {
        connecting = true;
        socket = new Socket();
        try {
            socket.setSoTimeout(connectTimeout);
            socket.setTcpNoDelay(true);
            socket.connect(new InetSocketAddress(host, port), socketTimeout);
            try {
                // Reporting the resolved address is best effort: any exception here is ignored, so
                // the streams are still obtained. When ipAddress contains the connected "ip:port",
                // the whole configured string is stored; otherwise only "ip:port" is.
                InetAddress inetAddress = socket.getInetAddress();
                String curHost = (inetAddress == null) ? null : inetAddress.getHostAddress();
                int validPort = socket.getPort();
                if (!TextUtils.isEmpty(curHost) && validPort != 0 && validPort != -1) {
                    AddressConfigBean bean = ConfigManager.getInstance().getAddressConfigBean(getUrlName());
                    if (!TextUtils.isEmpty(ipAddress) && ipAddress.contains(curHost + ":" + validPort)) {
                        bean.setCurrentAddress(ipAddress);
                    } else {
                        bean.setCurrentAddress(curHost + ":" + validPort);
                    }
                    if (priorityCallback != null) {
                        priorityCallback.onSuccess(bean.getCurrentAddress());
                    }
                }
            } catch (Exception e) {
            }
            // Streams are taken only after a successful connect; on failure they keep their
            // previous values, which are null after a release.
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
        } catch (java.net.SocketException e) {
            handlerException("-100000", NetWorkTipsManager.getInstance().getTip("-100000"), e, SocketException.ExceptionType.DEFAULT);
            Log.e("mClient.setSoTimeout时Socket连接被关闭，或其他错误。错误信息：" + e.getMessage());
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            Log.e("");
            handlerException("-100002", NetWorkTipsManager.getInstance().getTip("-100002"), e, SocketException.ExceptionType.IO);
            e.printStackTrace();
        } catch (IOException e) {
            handlerException("-100000", NetWorkTipsManager.getInstance().getTip("-100000"), e, SocketException.ExceptionType.IO);
            Log.e("无法获取Socket输入、输出流，原因是：" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            handlerException("-100000", NetWorkTipsManager.getInstance().getTip("-100000"), e, SocketException.ExceptionType.IO);
            Log.e("其他未知错误！！原因是：" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void initConnectState() {
        // T_TRADE, TK_SOCKET and BF_3 start with certificate verification and send its request at
        // once; a failure there is reported as -100007. Other types start with BuildSessionState.
        if (SocketType.T_TRADE == socketType || SocketType.TK_SOCKET == socketType || SocketType.BF_3 == socketType) {
            connectState = new VerifyCertificateState(context);
            try {
                Log.w("===============建立连接成功，并开始启动请求线程、心跳线程、超时检测线程、虚拟链路断开检测线程");
                connectState.request(this);
            } catch (Exception e) {
                handlerException("-100007", NetWorkTipsManager.getInstance().getTip("-100007"), e, SocketException.ExceptionType.VERIFY_CERTIFICATE);
            }
        } else {
            connectState = new BuildSessionState(this);
        }
    }

    public void addRequestToWaitList(SocketRequestBean bean) {
        Log.w("addRequestToWaitList size = " + waitList.size());
        waitList.add(bean);
    }

    public List<SocketRequestBean> getWaitList() {
        return waitList;
    }

    /**
     * Re-adds each waiting bean through addRequest, so a login bean among them becomes
     * loginRequestBean again. The list itself is not cleared here; the relogin success path clears
     * it right after.
     */
    public void pullWaitListToRequestQueue() {
        Log.w("重新登录后 pullWaitListToRequestQueue() ：" + waitList.size());
        Iterator<SocketRequestBean> iterator = new ArrayList<SocketRequestBean>(waitList).iterator();
        while (iterator.hasNext()) {
            SocketRequestBean bean = iterator.next();
            Log.w("pullWaitListToRequestQueue ：重新登录后的param集合是： " + bean.getParam().toString() + "，请求头是：" + bean.getHeader().toString() + "，请求地址是：" + bean.getUrlAddress());
            addRequest(bean);
        }
    }

    public void clearWaitList() {
        waitList.clear();
    }

    /**
     * Only these five 2-byte tags are accepted.
     */
    private boolean isValidHeader(String headStr) {
        return "TD".equals(headStr) || "TK".equals(headStr) || "TH".equals(headStr) || "TN".equals(headStr) || "TF".equals(headStr);
    }

    private void notifyConnectFail(final String tip) {
        // Listeners run on the framework handler's thread; urlName and the address are read when
        // the runnable runs, not when it is posted.
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Collection<NetWorkService.SocketConnectListener> connectListeners = NetWorkService.getInstance().getSocketConnectObservers().values();
                for (NetWorkService.SocketConnectListener listener : connectListeners) {
                    if (listener != null) {
                        listener.onConnectFail(urlName, getAddress(), tip);
                    }
                }
            }
        });
    }


    /**
     * Parses the response code from errorNo, so "-100008" becomes -100008; a non-numeric errorNo
     * leaves -1.
     */
    public void handlerException(String errorNo, String errorMsg, SocketException.ExceptionType type) {
        SocketException e = new SocketException(errorMsg, type);
        int responseCode = -1;
        try {
            responseCode = Integer.parseInt(errorNo);
        } catch (Exception ignored) {
        }
        e.setResponseCode(responseCode);
        handlerException(errorNo, errorMsg, e, type);
    }


    /**
     * Releases the connection first so no worker thread keeps using the socket, then fails
     * requests. A passed-in package SocketException is reused with its response code. Any other
     * exception is replaced by a new one built from errorMsg and type, and the original exception
     * is not attached.
     */
    public void handlerException(String error_no,String errorMsg, Exception e, SocketException.ExceptionType type) {//统一异常处理，回调所有请求后触发重连
        Log.d("数据回调:异常回调！-开始，errorNo：" + error_no);
        Log.d("==========tk===" + requestQueue.size() + "====" + requestMap.size() + "======" + waitList.size());
        releaseConnection();
        SocketException exception = null;
        if (e instanceof SocketException) {
            exception = (SocketException) e;
        } else {
            exception = new SocketException(errorMsg, type);
        }
        SocketRequestBean bean;
        while ((bean = requestQueue.poll()) != null) {
            bean.getListener().onErrorResponse(exception);
        }
        int key;
        SparseArray<SocketRequestBean> inFlight;
        // Cloning under the map's lock lets listeners call removeRequest or putRequest while the
        // loop runs.
        synchronized (requestMap) {
            inFlight = requestMap.clone();
        }
        for (int i = 0; i < inFlight.size(); i++) {
            key = inFlight.keyAt(i);
            bean = inFlight.get(key);
            if (bean != null) {
                bean.getListener().onErrorResponse(exception);
            }
        }
        clearRequest();
        Iterator<SocketRequestBean> iterator = new ArrayList<SocketRequestBean>(waitList).iterator();
        while (iterator.hasNext()) {
            bean = iterator.next();
            if (bean.getListener() != null) {
                bean.getListener().onErrorResponse(exception);
            }
        }
        clearWaitList();
        // By now releaseConnection has cleared authed, so actionReConnect below returns early only
        // when exit is set.
        notifyConnectFail(errorMsg);// 需要在 连接相关状态改变后调用
        Log.w("===============准备启动-断线重连-（因异常触发断线重连）");
        actionReConnect();
    }


    /**
     * Synchronized, so only one caller at a time can create the reconnection thread. A live thread
     * is left running, while a terminated one is dropped and the method recurses once to start a
     * replacement with the current host, port and urlName.
     */
    public synchronized void actionReConnect() {
        Log.w("===============启动-断线重连：isAuthed：" + isAuthed() + ",isExit:" + exit);
        if (isAuthed() || exit) {
            return;
        } else {//连接未建立起来
            if (reconnectionThread == null) {
                Log.d("断线重连:断线重连前的准备！可能会先 Socket测速");
                reconnectionThread = new ReconnectionThread(ConnectManager.this, host, port, urlName);
                reconnectionThread.start();
            } else {//有重连线程时，检测线程是否挂了，挂了创建新的
                if (reconnectionThread.getState() == Thread.State.TERMINATED) {//线程挂了，创建新的
                    if (reconnectionThread != null && !reconnectionThread.isInterrupted()) {
                        reconnectionThread.interrupt();
                    }
                    reconnectionThread = null;
                    actionReConnect();
                }
                Log.w("之前已经创建了一个断线重连线程了！！！");
            }
        }
    }


    /**
     * 用于启动请求线程
     */
    public void buildRequestThread() {
        // Each call creates and starts a new SocketRequest; stopRequestThread is what quits the
        // previous one.
        Log.w("===============启动-数据请求线程 SocketRequest");
        requestThread = new SocketRequest(this);
        requestThread.start();
    }

    /**
     * 用于启动心跳包发送线程
     */
    public void buildHeartThread() {
        startHeartThread();
    }

    /**
     * Cancels any earlier timer first so only one checker runs; the new Timer checks at once and
     * then every 1000 ms on its own thread.
     */
    public void buildTimer() {//每秒检测请求是否超时
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkRequestTimeouts();
            }
        }, 0, 1 * 1000);
    }

    /**
     * 超过两个心跳间隔未收到数据时，视为链路断开并触发重连
     */
    public void buildRouteCheckTimer() {
        // Reset first so a stale or zero value neither fires nor disarms the new check. With
        // heartTime 5000, overTime is 10000: the check runs every 10 s and fires when more than 10
        // s have passed since the last valid header.
        lastReceiveTime = System.currentTimeMillis();
        if (routeCheckTimer != null) {
            routeCheckTimer.cancel();
        }
        routeCheckTimer = new Timer();
        final int overTime = heartTime * 2;
        routeCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long curTime = System.currentTimeMillis();
                Log.w("===============虚拟链路断开重连机制:时间间隔（大于10秒即可触发启动）: " + (curTime - lastReceiveTime) + " ms ," + ((curTime - lastReceiveTime) > overTime ? "被触发" : "未触发"));
                // Firing releases the connection and zeroes lastReceiveTime, so later runs do
                // nothing until it is reset. releaseConnection clears authed, so only exit blocks
                // the reconnection.
                if (lastReceiveTime != 0 && (curTime - lastReceiveTime) > overTime) {
                    releaseConnection();
                    lastReceiveTime = 0;
                    if (!isAuthed() && !exit) {
                        Log.w("===============准备启动-虚拟链路断开重连机制（因长时间未收到心跳包触发断线重连机制）=======");
                        actionReConnect();
                    }
                }
            }
        }, overTime, overTime);
    }


    /**
     * Sleeps before each send, so the first heartbeat goes out one interval after start. The send
     * synchronizes on the output stream object, serializing it with any other code locking that
     * object. An interrupt or any send error ends the loop and calls actionReConnect.
     */
    private void startHeartThread() {
        Log.w("===============启动-心跳包发送线程 mSendHeartThread");
        heartThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (heartRunning && authed) {
                        Thread.sleep(heartTime);
                        Log.w("===============sendHeartBeatPacket,发送心跳包:发送时间间隔：" + heartTime + " ms，UrlName:" + getUrlName());
                        if (outputStream == null) {
                            heartThread.interrupt();
                        }
                        synchronized (outputStream) {
                            HeartBeatPacket heartBeatPacket = new HeartBeatPacket(socketType);
                            heartBeatPacket.sendPacket(outputStream);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // stopHeartThread's interrupt lands here too. Because releaseConnection clears
                    // authed before interrupting, this starts a reconnection unless exit is set.
                    actionReConnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    actionReConnect();
                }
            }
        });
        heartThread.start();
    }

    /**
     * 释放连接时供子类扩展的操作
     */
    protected void onRelease() {
    }

    public void handlerException(String errorNo) {

    }

    /**
     * Unlike releaseConnection, this stops the threads and timers but leaves authed, connecting
     * and the socket streams as they are.
     */
    public void release() {
        Log.w("===============release---停止请求线程、心跳定时、超时定时检测任务！");
        heartRunning = false;// 停止当前连接自动连接心跳包发送线程，方便重新建立连接
        onRelease();
        stopRequestThread();
        stopHeartThread();
        cancelTimers();

    }

    /**
     * 停止请求线程
     */
    protected void stopRequestThread() {
        // Errors from quit are ignored, and the reference is dropped either way only when quit
        // returns normally.
        try {
            if (requestThread != null) {
                requestThread.quit();
                requestThread = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * 停止心跳包发送线程
     */
    protected void stopHeartThread() {
        try {
            if (heartThread != null) {
                heartThread.interrupt();
                heartThread = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * 停止超时检测定时器
     */
    protected void cancelTimers() {
        // References are kept after cancel; the build methods cancel again before replacing them,
        // and cancelling a Timer twice has no effect.
        try {
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
            if (routeCheckTimer != null) {
                routeCheckTimer.cancel();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 停止当前连接的超时检测任务和心跳发送任务，置当前连接失效。
     */
    protected void releaseConnection() {
        // Flags are cleared before threads are stopped so their loops see them. Closing the socket
        // makes a read blocked in connect's loop throw, which routes that loop into
        // handlerException. Each reference is nulled only when its close succeeds.
        Log.w("===============releaseCTX-停止请求线程、心跳定时、超时定时检测任务！");
        authed = false;
        connecting = false; // 置当前连接无效
        heartRunning = false;// 停止当前连接心跳包发送线程，方便重新建立连接

        onRelease();
        stopRequestThread();
        stopHeartThread();
        cancelTimers();
        if (inputStream != null) {
            try {
                inputStream.close();
                inputStream = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (outputStream != null) {
            try {
                outputStream.close();
                outputStream = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isAuthed() {
        return authed;
    }

    /**
     * 当前连接需要释放
     *
     * @param isExit
     */
    public void setIsExit(boolean isExit) {
        // While exit is true, actionReConnect and the route-check timer never start a
        // reconnection.
        exit = isExit;
    }

    public void setIsCaseLogout(boolean isCaseLogout) {
        caseLogout.set(isCaseLogout);
    }

    public boolean isCaseLogout() {
        return caseLogout.get();
    }

    /**
     * Setting true interrupts and forgets the reconnection thread, so the next actionReConnect
     * creates a fresh one.
     */
    public void setIsAuthed(boolean isAuthed) {
        if (isAuthed) {
            if (reconnectionThread != null && !reconnectionThread.isInterrupted()) {
                reconnectionThread.interrupt();
            }
            reconnectionThread = null;
        }
        this.authed = isAuthed;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public IConnectState getState() {
        return connectState;
    }

    public void setState(IConnectState state) {
        this.connectState = state;
    }

    public SocketType getSocketType() {
        return socketType;
    }


    public void addRequest(SocketRequestBean request) {
        // A request is remembered as the login when its header maps loginFlag to "1". A null
        // request passes this check, but PriorityBlockingQueue rejects null with
        // NullPointerException.
        if (request != null && request.getHeader() != null && "1".equals(request.getHeader().get("loginFlag"))) {
            loginRequestBean = request;
        }
        requestQueue.add(request);
    }


    public void putRequest(int flow_no, SocketRequestBean request) {
        // Putting an existing flow number replaces the earlier request.
        synchronized (requestMap) { // the reader and the body threads use the map too
            requestMap.put(flow_no, request);
        }
        Log.d("数据回调:添加请求队列! flowNo:" + flow_no);
    }

    public SocketRequestBean getRequest(int flow_no) {
        synchronized (requestMap) {
            return requestMap.get(flow_no);
        }
    }

    public void removeRequest(int flow_no) {
        synchronized (requestMap) {
            requestMap.remove(flow_no); //移除请求
        }
        // Also removes the reRequestMap entry whose header flow number equals this one as a
        // string: 12 removes key "12".
        reRequestMap.remove(""+flow_no);
        Log.d("数据回调:移除请求队列! flowNo:" + flow_no);
    }

    public void clearRequest() {
        synchronized (requestMap) {
            requestMap.clear();
        }
        reRequestMap.clear();
    }

    public void putReRequest(String header_flow_no,String data_flow_no){
        reRequestMap.put(header_flow_no,data_flow_no);
    }

    public String getReRequest(String flow_no) {
        return reRequestMap.get(flow_no);
    }

    /**
     * containsValue scans every entry of the map.
     */
    public boolean containsReRequestValue(String flowNo){
        return reRequestMap.containsValue(flowNo);
    }
    public void setLoginRequestBean(SocketRequestBean loginRequestBean) {
        this.loginRequestBean = loginRequestBean;
    }

    public SocketRequestBean getLoginRequestBean() {
        return loginRequestBean;
    }

    public void clearLoginRequestBean() {
        this.loginRequestBean = null;
    }

    public boolean isConnecting() {
        return connecting;
    }


    public PriorityBlockingQueue<SocketRequestBean> getRequestQueue() {
        return requestQueue;
    }


    public void removeRequestTimer(int flow_no) {// 相应成功后移除已失效的超时定时器
        synchronized (lock) {
            requestTimeOuts.remove(flow_no);
        }
    }

    /**
     * The caller supplies startTime in milliseconds, compared against System.currentTimeMillis. A
     * timeout under 3000 ms becomes 10000: 2000 gives 10000, while 15000 is kept.
     */
    public void putRequestTimer(int flow_no, long startTime, long timeOut) {// 请求发出后加入超时检测队列
        synchronized (lock) {
            RequestTimeOut requestTimeOut = new RequestTimeOut();
            requestTimeOut.startTime = startTime;
            if (timeOut < 3 * 1000) {
                requestTimeOut.timeout = 10 * 1000;
            } else {
                requestTimeOut.timeout = timeOut;
            }
            requestTimeOuts.put(flow_no, requestTimeOut);
        }
    }

    /**
     * Runs on the timer thread holding lock and takes requestMap's lock inside it, in that order.
     * The index advances only for kept entries, because remove shifts later keys down.
     */
    private void checkRequestTimeouts() {
        synchronized (lock) {
            for (int i = 0; i < requestTimeOuts.size(); ) {
                int flow_no = requestTimeOuts.keyAt(i);
                RequestTimeOut timeOut = requestTimeOuts.get(flow_no);
                if (timeOut != null) {
                    // An expired request still in requestMap is removed and failed with code
                    // -100000; the timer entry is removed either way.
                    if (System.currentTimeMillis() - timeOut.startTime >= timeOut.timeout) {//请求超时
                        SocketRequestBean requestBean = getRequest(flow_no);
                        if (requestBean != null) {
                            removeRequest(flow_no);
                            SocketException e = new SocketException(NetWorkTipsManager.getInstance().getTip("-100000"), -100000);
                            requestBean.getListener().onErrorResponse(e);
                        }
                        requestTimeOuts.remove(flow_no);
                    } else {
                        i++;
                    }
                }
            }
        }
    }

    /**
     * Both values are in milliseconds.
     */
    class RequestTimeOut {
        long startTime;
        long timeout;
    }

    /**
     * Acts only when a login bean is stored and supportReconnectAutoLogin is "true", the default.
     * The bean's listener is replaced, so the original listener does not see this resend.
     * caseLogout stays true until a response or an error arrives.
     */
    public void reCon2ReLogin() {//自动登录，置为无结果状态等待登录回调
        Log.d("断线重连自动登录-未登录，重新发起登录请求！");
        String SUPPORT_RECONNECT_AUTOLOGIN = ConfigManager.getInstance().getSystemConfigValue("supportReconnectAutoLogin", "true");
        if (getLoginRequestBean() != null && "true".equals(SUPPORT_RECONNECT_AUTOLOGIN)) {
            setIsCaseLogout(true);
            if (isCaseLogout()) {
                final SocketRequestBean bean = getLoginRequestBean();
                bean.setListener(new SocketResponseListener() {
                    @Override
                    public void onResponse(JSONObject packet) {
                        Log.d("断线重连自动登录-重新发起登录请求 onResponse ：" + packet.toString());
                        setIsCaseLogout(false);
                        // Reads error_no and falls back to errorNo. A packet with neither gives
                        // -1, which counts as failure and keeps the wait list.
                        int code = packet.optInt("error_no", packet.optInt("errorNo", -1));
                        if (code == 0) {
                            Log.d("断线重连自动登录-登录请求重发成功！");
                            // On success the held requests are queued, then the list is cleared so
                            // they are not sent twice.
                            pullWaitListToRequestQueue();//登录成功后集中提交被等待的请求
                            clearWaitList();
                        } else {
                            Log.d("断线重连自动登录-登录请求重发失败！");
                        }

                        if (NetWorkService.getInstance().getAutoLoginResultLinstener() != null) {
                            NetWorkService.getInstance().getAutoLoginResultLinstener().onResult(bean, packet);// 向外提供登录接口信息
                        }
                    }

                    @Override
                    public void onErrorResponse(SocketException ex) {
                        // On an error response, the waiting requests are failed with the same
                        // error and then dropped.
                        setIsCaseLogout(false);
                        Iterator<SocketRequestBean> iterator = new ArrayList<SocketRequestBean>(waitList).iterator();
                        while (iterator.hasNext()) {
                            SocketRequestBean waiting = iterator.next();
                            if (waiting.getListener() != null) {
                                waiting.getListener().onErrorResponse(ex);
                            }
                        }
                        clearWaitList();
                    }
                });
                // The header is unchanged, so addRequest keeps this bean as loginRequestBean.
                addRequest(bean);
            }
        }
    }
}
