/*
 * Plays the hosts' side for the tests: launch starts the manifest's launcher activity,
 * installWeChat makes the WeChat stub see com.tencent.mm, weChatAnswer builds the extras that stub
 * turns into a response, and unity collects the lines the UnityPlayer stub logs.
 */
package com.prideren.jiaoyoujingling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The hosts' part in the tests and the example: Android's start, what Unity receives, WeChat. */
public final class Hosts {
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher is looked up rather than named, so tests follow the manifest; with no
        // launcher the intent is null and getComponent throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    public static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /**
     * A null errStr or code is still put, so hasExtra is true and getStringExtra later gives null.
     */
    public static Intent weChatAnswer(int type, int errCode, String errStr, String code) {
        return new Intent().putExtra("wx_command_type", type).putExtra("wx_err_code", errCode)
                .putExtra("wx_err_str", errStr).putExtra("wx_auth_code", code);
    }

    /** "object.method: message" as Unity received it, waiting up to 5 s for count of them. */
    public static List<String> unity(int count) throws InterruptedException {
        List<String> received = new ArrayList<>();
        for (int tries = 0; tries < 500; tries++) {
            // The list is rebuilt from the whole log on each try, so it holds every Unity message
            // of the test in order, possibly more than count, and fewer once the 500 tries of 10
            // ms run out.
            received.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
                received.add(item.msg);
            }
            if (received.size() >= count) {
                break;
            }
            Thread.sleep(10);
        }
        return received;
    }
}
