/*
 * Builds the outgoing packet of a socket request in the format of its socket type. The TK family
 * and T_TRADE packets are given the ConnectManager as well; the others get only the request.
 */
package com.android.thinkive.framework.network.socket;

import com.android.thinkive.framework.network.packet.COrderRequestPacket;
import com.android.thinkive.framework.network.packet.IPacket;
import com.android.thinkive.framework.network.packet.QuotationRequestPacket;
import com.android.thinkive.framework.network.packet.TKSocketRequestPacket;
import com.android.thinkive.framework.network.packet.TTradeRequestPacket;
import com.android.thinkive.framework.network.packet.TradeRequestPacket;

/**
 * The packet of a socket request, by the request's socket type.
 */
public class RequestPacketFactory {

    public static IPacket createRequestPacket(ConnectManager connectManager, SocketRequestBean bean) {
        // The request's own socket type wins; without one, it takes the type of the connection it
        // is sent on.
        SocketType socketType = bean.getSocketType() == null ? connectManager.getSocketType() : bean.getSocketType();
        switch (socketType) {
            case TK_SOCKET:
            case A_2:
            case BF_2:
            case BF_3:
            case HK_2:
                return new TKSocketRequestPacket(connectManager, bean);
            case T_TRADE:
                return new TTradeRequestPacket(connectManager, bean);
            case TRADE:
                return new TradeRequestPacket(bean);
            case C_ORDER:
                return new COrderRequestPacket(bean);
            // Every unlisted type, quotation included, is packed as a quotation request.
            default:
                return new QuotationRequestPacket(bean);
        }
    }
}
