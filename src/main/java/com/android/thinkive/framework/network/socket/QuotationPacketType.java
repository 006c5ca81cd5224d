package com.android.thinkive.framework.network.socket;

public enum QuotationPacketType {
    
}
