// Stand-in for Sophix's PatchLoadStatusListener (com.taobao.sophix.listener), which no registry serves.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
