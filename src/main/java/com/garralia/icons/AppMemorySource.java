/*
 * Contract for listing apps with their memory use and for stopping one.
 */
package com.garralia.icons;

import java.util.List;

public interface AppMemorySource {
    List<AppMemoryInfo> getMemoryInfos();

    void killApp(AppMemoryInfo appMemoryInfo);
}
