// Stand-in for the IM kit's recent session cache: no sessions are kept here.
package com.garsavan.cubeware.manager;

public class RecentShowingSessionCache {
    public static void clear() {
    }
}
