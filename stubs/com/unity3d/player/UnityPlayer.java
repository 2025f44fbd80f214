// Stand-in for the Unity engine's UnityPlayer, which a real Unity build brings: only the field that the
// plugin reads. It compiles with the plugin and is left out of the plugin's jar.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer
{
    public static Activity currentActivity;
}
