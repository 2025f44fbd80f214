/*
 * Receives calls from Unity on Android and hands them to the platform, through a single object
 * created on first use. WeChatPay copies its six payment strings into an intent and starts
 * PayActivity from the application context. The two test methods only write a log line, which lets
 * a caller check that the bridge works in both instance and static form.
 */
package com.QuareTor.WGG;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.unity3d.player.UnityPlayer;

public class SDKMainActivity
{
    // APP_ID 替换为你的应用从官方网站申请到的合法appID
    static final String APP_ID =  "YOUR_WECHAT_APP_ID";
    
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    
    private static SDKMainActivity _instance;    // 单例
    
    /**
     * Creates the object on the first call and returns that same object on every later call.
     */
    public static SDKMainActivity instance()    // get单例
    {
        if (_instance == null) {
            _instance = new SDKMainActivity();
        }
        return _instance;
    }
    
    public void UnityCallTest()
    {
        Log.d("Unity", "unity call android succ.");
    }
    public static void UnityCallTest2()
    {
        Log.d("Unity", "unity call android succ 2.");
    }
    
    public void WeChatPay(String partnerid,String prepayid,String packageValue,String noncestr,String timestamp,String sign)
    {
        Log.d("Unity", partnerid);
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        Intent intent = new Intent(context, PayActivity.class);
        // Required because startActivity is called on the application context rather than an
        // activity, and Android rejects that without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // These keys are the names the started activity uses to look up each value.
        intent.putExtra("partnerid", partnerid);
        intent.putExtra("prepayid", prepayid);
        intent.putExtra("packageValue", packageValue);
        intent.putExtra("noncestr", noncestr);
        intent.putExtra("timestamp", timestamp);
        intent.putExtra("sign", sign);
        context.startActivity(intent);
        
        Log.d("Unity", "Unity Call WeChatPay");
    }
}
