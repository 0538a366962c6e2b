package com.bytedance.ttgame.module.webview.api.aidl;

/** A command that runs on the caller's thread and answers at once. */
public abstract class SyncCommand implements Command {
}
