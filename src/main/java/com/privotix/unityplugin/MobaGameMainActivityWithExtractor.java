/*
 * Hosts the engine view as the game's screen and hooks the SDK into it. onCreate sets the engine
 * view, starts the SDK, and only then builds the reflector. The later lifecycle methods forward to
 * that reflector, so they rely on onCreate having run.
 */
package com.privotix.unityplugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ttgame.rocketapi.RocketCn;
import com.unity3d.player.UnityPlayer;

/**
 * The game's main activity: shows the engine's view, starts the SDK once and forwards the
 * lifecycle calls the SDK wants through RocketReflector.
 */
public class MobaGameMainActivityWithExtractor extends Activity {
    protected UnityPlayer mUnityPlayer;
    private RocketReflector rocketReflector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        RocketCn.getInstance().init(this);
        rocketReflector = new RocketReflector(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        rocketReflector.callOnRestart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one.
        setIntent(intent);
        rocketReflector.callOnNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        rocketReflector.callOnActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Clears the engine's static activity reference only while it still points here, so a
        // newer activity's reference is kept.
        if (UnityPlayer.currentActivity == this) {
            UnityPlayer.currentActivity = null;
        }
        super.onDestroy();
    }
}
