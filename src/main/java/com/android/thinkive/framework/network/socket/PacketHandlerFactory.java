/*
 * Picks the reader for a connected socket's answers by socket type. The TK family and T_TRADE get
 * handlers built around the ConnectManager; every other type gets a bare handler that is given the
 * manager afterwards.
 */
package com.android.thinkive.framework.network.socket;

import com.android.thinkive.framework.network.packet.handler.COrderPacketHandler;
import com.android.thinkive.framework.network.packet.handler.InfoPacketHandler;
import com.android.thinkive.framework.network.packet.handler.QuotationPacketHandler;
import com.android.thinkive.framework.network.packet.handler.ResponsePacketHandler;
import com.android.thinkive.framework.network.packet.handler.TKSocketPacketHandler;
import com.android.thinkive.framework.network.packet.handler.TTradePacketHandler;
import com.android.thinkive.framework.network.packet.handler.TradePacketHandler;

/**
 * The reader of a connected socket's answers, by socket type.
 */
public class PacketHandlerFactory {

    public static ResponsePacketHandler createPacketHandler(ConnectManager connectManager, SocketType socketType) {
        ResponsePacketHandler handler;
        // A null socketType throws a NullPointerException here, since a switch on a null enum
        // fails.
        switch (socketType) {
            case TK_SOCKET:
            case A_2:
            case BF_2:
            case BF_3:
            case HK_2:
                return new TKSocketPacketHandler(connectManager);
            case T_TRADE:
                return new TTradePacketHandler(connectManager);
            case TRADE:
                handler = new TradePacketHandler();
                break;
            case C_ORDER:
                handler = new COrderPacketHandler();
                break;
            case INFO:
                handler = new InfoPacketHandler();
                break;
            // Any type not listed above, the quotation sockets among them, gets the quotation
            // handler.
            default:
                handler = new QuotationPacketHandler();
                break;
        }
        // Reached only by the bare-built handlers; the others returned above with the manager
        // passed to their constructors.
        handler.setConnectManager(connectManager);
        return handler;
    }
}
