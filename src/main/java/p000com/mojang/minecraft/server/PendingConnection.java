/*
 * Holds a network manager and a public timeout counter, which the constructor always sets to 40,
 * whatever its second argument.
 */
package p000com.mojang.minecraft.server;

import p000com.mojang.p001a.NetworkManager;

/**
 * An object that represents a pending connection.
 */
public final class PendingConnection {
    public NetworkManager network;
    public int timeout;
    
    public PendingConnection(final NetworkManager networkManager, final int value) {
        this.timeout = 40;
        this.network = networkManager;
    }
}
