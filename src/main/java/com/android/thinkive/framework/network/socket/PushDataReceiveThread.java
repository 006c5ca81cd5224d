/*
 * Reads push frames from the selector that PushDataConnectManager registers and hands each
 * complete frame's payload to WorkFactory by message type. Each read's bytes are appended to a
 * byte array attached to the SelectionKey, so partial frames survive across reads. The inner loop
 * then cuts off every whole frame (10-byte header plus dataLen payload) and re-attaches the rest.
 * The loop runs while the manager is authenticated and the selector is non-null. Any exception,
 * including a bad marker or oversized length, goes to handlerException, which releases and
 * reconnects.
 */
package com.android.thinkive.framework.network.socket;

import android.content.Context;

import com.android.thinkive.framework.push.TcpClient;
import com.android.jalvirex.framework.push.beans.BusinessPackHead;
import com.android.jalvirex.framework.push.utils.PriceProtocolUtil;
import com.android.thinkive.framework.push.workers.WorkFactory;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;

public class PushDataReceiveThread implements Runnable{

     /**
      * One 4096-byte scratch buffer is reused for every read. Bigger frames are assembled over
      * several reads in the key attachment.
      */
     private final ByteBuffer readBuffer = ByteBuffer.allocate(4096);
     public static final String logTag = "======socket=======";
    private Selector selector;
    private Context context;

    private ConnectManager connectManager;

    /**
     * The loop reads the field on every pass, so a new value takes effect at the next check.
     */
    public void setSelector(Selector selector) {
        this.selector = selector;
    }

    public PushDataReceiveThread(ConnectManager connectManager , Selector selector, Context context) {
        this.context = context;
        this.selector = selector;
        this.connectManager = connectManager;
    }

    @Override
    public void run(){
        readLoop();
    }

        /**
         * 监听读取请求
         */
        private void readLoop() {

            try {
                while (connectManager.isAuthed()&&selector!=null) {
                    // Waits at most 10 ms. With no ready keys it loops back to recheck isAuthed
                    // and the selector.
                    int n = selector.select(10);
                    if (n == 0) {
                        continue;
                    }
                    Set<SelectionKey> keys = selector.selectedKeys();
                    Iterator<SelectionKey> it = keys.iterator();
                    while (it.hasNext()) {
                        // Every selected key refreshes lastReceiveTime, even before its readiness
                        // is checked.
                        connectManager.lastReceiveTime = System.currentTimeMillis();
                        SelectionKey key = it.next();
                        if ((key.readyOps() & SelectionKey.OP_READ) == SelectionKey.OP_READ) {
                            readBuffer.clear();

                            SocketChannel sc = (SocketChannel) key.channel();
                            int numRead = sc.read(readBuffer);

                            // -1 means the peer closed the stream. Throwing routes it to
                            // handlerException.
                            if (numRead == -1 || numRead < 0) {
                                throw new IOException("end of stream");
                            }

                            // The attachment holds leftover bytes of an unfinished frame. Example:
                            // 6 bytes kept and 20 read; grow makes 26 bytes and the new data is
                            // copied at offset 26 - 20 = 6.
                            byte[] ba = (byte[]) key.attachment();
                            if (ba == null)
                                ba = new byte[numRead];
                            else
                                ba = grow(ba, numRead);

                            System.arraycopy(readBuffer.array(), 0, ba, ba.length - numRead, numRead);
                            readBuffer.clear();
                            key.attach(ba);
                            // Extracts frames until fewer bytes remain than the marker, the header
                            // or the announced payload needs.
                            while (true) {
                                ba = (byte[]) key.attachment();

                                if (ba.length < 2) {
                                    break;
                                }
                                ByteBuffer buffer = ByteBuffer.wrap(ba, 0, 2);
                                buffer.order(ByteOrder.LITTLE_ENDIAN);
                                byte[] hansker = new byte[2];
                                buffer.get(hansker);
                                // The marker is checked as soon as 2 bytes exist, before the full
                                // header has arrived.
                                if (hansker[0] != 'T' || hansker[1] != 'H') {
                                    throw new IOException("bad frame header");
                                }
                                buffer.clear();

                                if (ba.length < 10) {
                                    break;
                                }
                                // The header is handed to packHeadBuffer in little-endian order,
                                // and dataLen and msgType are read from the result.
                                ByteBuffer head = ByteBuffer.wrap(ba, 0, 10);
                                head.order(ByteOrder.LITTLE_ENDIAN);
                                BusinessPackHead businessHead = PriceProtocolUtil.packHeadBuffer(head);

                                int dData = businessHead.getDataLen();
                                // A length over 1 MiB fails the connection instead of waiting for
                                // that much data.
                                if (dData > 1024 * 1024) {
                                    throw new IOException("frame too large");
                                }
                                // Example: with dataLen 100, holding 60 bytes waits for more.
                                // Holding 130 bytes consumes 110 and re-attaches 20.
                                if (ba.length < (dData + 10)) {
                                    break;
                                }
                                byte[] data = new byte[dData + 10];
                                System.arraycopy(ba, 0, data, 0, data.length);
                                // data still contains the header. buf's position is 10 and its
                                // limit is 10 + dataLen, so workers read only the payload.
                                ByteBuffer buf = ByteBuffer.wrap(data, 10, dData);
                                buf.order(ByteOrder.LITTLE_ENDIAN);
                                TcpClient.lastHeartbeatTime = System.currentTimeMillis();
                                WorkFactory.getWorkerProcess(businessHead.getMsgType(),buf);

                                // The remainder, possibly empty, is re-attached. An empty array
                                // fails the length check and ends the inner loop.
                                byte[] bas = new byte[ba.length - data.length];
                                System.arraycopy(ba, data.length , bas, 0,
                                        bas.length);

                                key.attach(bas);

                            }
                            key.interestOps(SelectionKey.OP_READ);
                        }
                        // A selector never clears its selected set, so each key is removed after
                        // handling.
                        it.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                connectManager.handlerException("TAG-3");
            }

        }

        /**
         * Returns a zero-filled copy enlarged by size bytes. The caller fills the new tail.
         */
        public byte[] grow(byte[] src, int size) {
            byte[] tmp = new byte[src.length + size];
            System.arraycopy(src, 0, tmp, 0, src.length);
            return tmp;
        }

}
