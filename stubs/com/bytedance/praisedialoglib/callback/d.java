// Stand-in for the praise (app rating) dialog library: the server judge's answer (100 means show).
package com.bytedance.praisedialoglib.callback;

public interface d {
    void a(int code, String blockType);
}
