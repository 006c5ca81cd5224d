package com.drateto.core.listener;

import com.drateto.core.network.NetworkManager;

/**
 * An info-level listener that also hears when the server region ("china"/"other") changes.
 */
public interface LevelAndIpChangedListener extends NetworkManager.IInfoLevelListener {
    void ipChanged(String ipType);
}
