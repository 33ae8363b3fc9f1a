// Stand-in for the IM kit's cache of the sessions shown in the recent list.
package com.garsavan.cubeware.manager;

import java.util.HashMap;
import java.util.Map;

public class RecentShowingSessionCache {
    private static final Map<String, Object> sSessions = new HashMap<>();

    public static void clear() {
        sSessions.clear();
    }
}
