/*
 * Gives Unity code clipboard access and a way to end the app, through one fragment attached to
 * Unity's current activity. GetInstance creates it on the first call and commits it to that
 * activity's fragment manager under TAG. Later calls return the same object and ignore their
 * argument. The clipboard methods get the system service from UnityPlayer.currentActivity instead
 * of the fragment.
 */
package com.QuareTor.WGG;

import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Process;

import com.unity3d.player.UnityPlayer;

public class MyPlugin extends Fragment
{
    private String gameObjectName;
    private static final String TAG = "Plugin";
    
    public void CopyTextToClipboard(String text)
    {
        // Uses Unity's activity: the fragment commit in GetInstance is asynchronous, so getActivity() can still be null.
        ClipboardManager cm = (ClipboardManager)UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", text);
        
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }
    
    public String GetTextFromClipboard()
    {
        // Returned unchanged when the clipboard has no clip, or has a clip with zero items.
        String resultString = "";
        ClipboardManager cm = (ClipboardManager)UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        
        // 读取剪贴板中的ClipData
        ClipData mClipData = cm.getPrimaryClip();
        // 剪贴板为空时返回空字符串
        if (mClipData == null || mClipData.getItemCount() == 0)
        {
            return resultString;
        }
        // Only the first item is read, and coerceToText gives a text form even when that item is
        // not plain text.
        ClipData.Item item = mClipData.getItemAt(0);
        
        // 获取系统剪贴板内容
        resultString = item.coerceToText(UnityPlayer.currentActivity.getApplicationContext()).toString();
        
        return resultString;
    }
    
    public void ExitApp()
    {
        // Ends the whole process, not just the activity; System.exit then halts the JVM with
        // status 0.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
    
    /**
     * Shared object, null until the first GetInstance call.
     */
    private static MyPlugin Instance = null;
    
    public static MyPlugin GetInstance(String gameObject)
    {
        if (Instance == null)
        {
            Instance = new MyPlugin();
            Instance.gameObjectName = gameObject;
            // commit() only schedules the add, so the fragment is attached after this method
            // returns, not during it.
            UnityPlayer.currentActivity.getFragmentManager().beginTransaction().add(Instance, TAG).commit();
        }
        return Instance;
    }
}
