package com.drateto.core.listener;

/**
 * A listener of the real-time push, added with NetworkManager.addIPush; NetworkManager keeps one
 * listener per kind.
 */
public interface BaseTcpIPush {
}
