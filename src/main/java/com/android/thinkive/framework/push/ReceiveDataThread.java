/*
 * Reads server data on the selector set up by TcpClient and splits the byte stream into packets.
 * Bytes read from a channel are appended to a byte array kept as the key's attachment. Each
 * complete packet (a 10-byte head starting with two marker bytes, then dataLen body bytes) is cut
 * from the front and handed to WorkFactory by message type, and any partial tail stays attached
 * for the next read. The loop refreshes TcpClient.lastReceiveTime and lastHeartbeatTime for the
 * idle and heartbeat timeouts. It clears TcpClient.connected on end of stream or any exception, so
 * that ClientThread reconnects.
 */
package com.android.thinkive.framework.push;

import android.content.Context;

import com.android.jalvirex.framework.push.beans.BusinessPackHead;
import com.android.jalvirex.framework.push.utils.PriceProtocolUtil;
import com.android.thinkive.framework.push.workers.WorkFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;

public class ReceiveDataThread implements Runnable {
    public static final String socketLogTag = "======socket=======";
    /**
     * Reused for every read, so at most 4096 bytes come in per read; the bytes are copied out at
     * once into the key's attachment.
     */
    private final ByteBuffer readBuffer = ByteBuffer.allocate(4096);
    private Selector selector;
    private Context context;


    public void setSelector(Selector selector) {
        this.selector = selector;
    }

    ReceiveDataThread(Selector selector, Context appctx) {
        this.context=appctx;
        this.selector = selector;
    }

    @Override
    public void run() {
        receiveLoop();
    }

    /**
     * Returns false while TcpClient has no receive thread recorded, so the loop then depends only
     * on the connection state.
     */
    private boolean isReceiverInterrupted() {
        if (TcpClient.receiveThread != null) {
            return TcpClient.receiveThread.isInterrupted();
        }

        return false;
    }

    private void receiveLoop() {
        try {
            while (!isReceiverInterrupted() && TcpClient.isConnected() && selector != null) {
                // Waits at most 10 ms, so the interrupt and connection checks are repeated about
                // every 10 ms even when no data arrives.
                int readyChannels = selector.select(10);
                if (readyChannels == 0) {
                    continue;
                }
                Set<SelectionKey> selectedKeys = selector.selectedKeys();
                Iterator<SelectionKey> keyIterator = selectedKeys.iterator();

                while (keyIterator.hasNext()) {
                    // Set for each selected key before reading, which keeps TcpClient's idle
                    // watchdog from firing.
                    TcpClient.lastReceiveTime= System.currentTimeMillis();

                    SelectionKey key = keyIterator.next();
                    if ((key.readyOps() & SelectionKey.OP_READ) == SelectionKey.OP_READ) {
                        readBuffer.clear();
                        int count;
                        count = ((SocketChannel) key.channel()).read(readBuffer);
                        // At end of stream, the channel is closed and the link is marked down.
                        if (count == -1 || count < 0) {
                            key.channel().close();
                            TcpClient.connected = false;
                            break;
                        } else {
                            // The attachment holds bytes not yet parsed. For example, 6 leftover
                            // bytes plus a 20-byte read become a 26-byte array, with the new bytes
                            // copied in at offset 6.
                            byte[] byteBufferTemp = (byte[]) key.attachment();
                            byte[] byteBuffer;
                            if (byteBufferTemp == null) {
                                // Create a new byte array with just the right
                                // size to store the main part of the buffer
                                byteBuffer = new byte[count];
                            } else {
                                // Expand the existing byte array by the size of
                                // buffer
                                byteBuffer = grow(byteBufferTemp, count);
                            }
                            // Now read data into the end of the byteBuffer
                            System.arraycopy(readBuffer.array(), 0, byteBuffer,
                                    byteBuffer.length - count, count);
                            readBuffer.clear();
                            key.attach(byteBuffer);

                            // 在Bytebuffer中找到一个包，分离处理
                            while (true) {
                                // Each pass re-reads the attachment, which the previous pass
                                // replaced with the bytes that followed the packet it removed.
                                byteBufferTemp = (byte[]) key.attachment();
                                // Fewer than 2 bytes cannot show the marker yet, so parsing waits
                                // for the next read.
                                if (byteBufferTemp.length < 2) {
                                    key.interestOps(SelectionKey.OP_READ);
                                    break;
                                }

                                ByteBuffer markerBuffer = ByteBuffer.wrap(byteBufferTemp, 0, 2);

                                markerBuffer.order(ByteOrder.LITTLE_ENDIAN);
                                byte[] indexByteBuffer = new byte[2];
                                markerBuffer.get(indexByteBuffer);
                                // When the first two bytes are not the packet marker, parsing
                                // stops and the buffered bytes are dropped.
                                if (indexByteBuffer[0] != (byte) 84
                                        || indexByteBuffer[1] != ((byte) 72)) {
                                    key.attach(null);
                                    key.interestOps(SelectionKey.OP_READ);
                                    break;
                                }
                                markerBuffer.clear();

                                // 至少得有10字节数据才可构造 BusinessPackHead
                                if (byteBufferTemp.length < 10) {
                                    key.interestOps(SelectionKey.OP_READ);
                                    break;
                                }

                                // 将 0~9 的字节抽出来构造 BusinessPackHead
                                ByteBuffer byteBufferPackHeadRead = ByteBuffer.wrap(byteBufferTemp, 0, 10);
                                byteBufferPackHeadRead.order(ByteOrder.LITTLE_ENDIAN);
                                // The head is parsed in little-endian order, as is the body buffer
                                // passed on below.
                                BusinessPackHead pkghead = PriceProtocolUtil.packHeadBuffer(byteBufferPackHeadRead);
                                // 由datalen 估计包总长
                                int dataLen = pkghead.getDataLen();
                                // 包总长不能太大(限制在 1M 以内)
                                if (dataLen > 1048576) {
                                    // An oversized length also discards all buffered bytes, so
                                    // parsing restarts with the next read.
                                    key.attach(null);
                                    key.interestOps(SelectionKey.OP_READ);
                                    break;
                                }
                                // Waits until the whole packet is buffered. For example, 30 bytes
                                // with dataLen 25 need 35, so nothing is dispatched yet.
                                if (byteBufferTemp.length < dataLen + 10) {
                                    key.interestOps(SelectionKey.OP_READ);
                                    break;
                                }

                                // 将一个完整包的字节抽出来构造 ByteBufferRead

                                byte[] temp = new byte[dataLen + 10];
                                // The packet is copied out, so the worker's buffer stays valid
                                // after the attachment is replaced; that buffer spans only the
                                // body, positions 10 to dataLen + 9.
                                System.arraycopy(byteBufferTemp, 0, temp, 0, dataLen + 10);
                                ByteBuffer byteBufferRead = ByteBuffer.wrap(temp,
                                        10, dataLen);
                                byteBufferRead.order(ByteOrder.LITTLE_ENDIAN);
                                // 派工
                                TcpClient.lastHeartbeatTime = System.currentTimeMillis();
                                // Only a complete packet refreshes lastHeartbeatTime, so partial
                                // data does not hold off HeartbeatRunnable's timeout.
                                WorkFactory.getWorkerProcess(pkghead.getMsgType(), byteBufferRead);

                                // Keeps the bytes after this packet. For example, 30 buffered
                                // bytes with dataLen 12 leave 30 - 12 - 10 = 8 bytes for the next
                                // pass.
                                byte[] newData = new byte[byteBufferTemp.length
                                        - dataLen - 10];
                                System.arraycopy(byteBufferTemp, dataLen + 10, newData, 0,
                                        byteBufferTemp.length - dataLen - 10);
                                key.attach(newData);
                            }
                        }
                    }

                    // Selected keys stay in the selected set until removed, so without this the
                    // key would be handled again after the next select.
                    keyIterator.remove();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            // Any exception, including one from a closed selector or channel, ends the loop with
            // the link marked down.
            TcpClient.connected = false;
        }
    }

    /**
     * 将byte[]数组复制到新的大小为byte[]大小+count的byte[]数组中
     *
     * @param data  用来存储buffer的数据
     * @param count 用来缓存的字节数
     * @return byte[]
     */
    public byte[] grow(byte[] data, int count) {
        byte[] newData = new byte[data.length + count];
        System.arraycopy(data, 0, newData, 0, data.length);
        return newData;
    }

}
