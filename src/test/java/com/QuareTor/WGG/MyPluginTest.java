package com.QuareTor.WGG;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyPluginTest
{
    private MyPlugin plugin;

    @Before
    public void attachToUnityActivity() throws Exception
    {
        // Robolectric keeps static fields between tests: drop the instance attached to an earlier activity.
        Field instance = MyPlugin.class.getDeclaredField("Instance");
        instance.setAccessible(true);
        instance.set(null, null);
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // The game calls at once, before the asynchronous fragment commit in GetInstance runs.
        plugin = MyPlugin.GetInstance("GameObject");
    }

    @Test
    public void copiedTextIsReadBack()
    {
        plugin.CopyTextToClipboard("兑换码 ABC-123");

        assertEquals("兑换码 ABC-123", MyPlugin.GetInstance("Other").GetTextFromClipboard());
    }

    @Test
    public void emptyClipboardReadsAsEmptyString()
    {
        assertEquals("", plugin.GetTextFromClipboard());
    }
}
