package com.jalvirex.framework.support.network;

/**
 * Where the answer of a TKRequestBean comes from: the network, or the cache first (then, with an
 * *ANDUPDATE cache type, the network again).
 */
public enum DataResource {
  NETWORK,
  CACHE
}
