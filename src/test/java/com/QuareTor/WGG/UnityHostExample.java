package com.QuareTor.WGG;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays Unity's part, calling the plugin as a game script would, with Robolectric as Android.
 * It ends the process with ExitApp, so it runs in a JVM of its own: mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
    @Test
    public void play()
    {
        ShadowLog.stream = System.out;
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        
        SDKMainActivity.UnityCallTest2();
        SDKMainActivity.instance().UnityCallTest();
        
        MyPlugin plugin = MyPlugin.GetInstance("GameObject");
        plugin.CopyTextToClipboard("Hello from Unity");
        System.out.println("GetTextFromClipboard: " + plugin.GetTextFromClipboard());
        
        SDKMainActivity.instance().WeChatPay("partnerid", "prepayid", "Sign=WXPay", "noncestr", "1700000000", "sign");
        // Android would launch the activity that WeChatPay starts.
        Robolectric.buildActivity(PayActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create();
        
        System.out.println("ExitApp");
        plugin.ExitApp();
    }
}
