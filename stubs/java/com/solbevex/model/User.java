// Stand-in for the reward SDK's user: whether the award cash was received (0: not yet).
package com.solbevex.model;

public class User {
    private final int isReceiveAwardCash;

    public User(int isReceiveAwardCash) {
        this.isReceiveAwardCash = isReceiveAwardCash;
    }

    public int isReceiveAwardCash() {
        return isReceiveAwardCash;
    }
}
