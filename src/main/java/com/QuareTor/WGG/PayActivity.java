/*
 * Builds a WeChat pay request from the string extras of the intent that started it, and hands it
 * to the WeChat Open SDK. It logs under tag "Unity" whether the send went through, then closes
 * without showing any screen. The app ID is registered before sendReq runs.
 */
package com.QuareTor.WGG;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // 将应用的appID注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(this, SDKMainActivity.APP_ID);
        api.registerApp(SDKMainActivity.APP_ID);
        
        // The extras are the ones SDKMainActivity.WeChatPay writes.
        Intent intent = getIntent();
        PayReq request = new PayReq();
        request.appId = SDKMainActivity.APP_ID;
        // A missing extra leaves its field null; the request is still sent, and without WeChat
        // installed sendReq returns false.
        request.partnerId = intent.getStringExtra("partnerid");
        request.prepayId = intent.getStringExtra("prepayid");
        request.packageValue = intent.getStringExtra("packageValue");
        request.nonceStr = intent.getStringExtra("noncestr");
        request.timeStamp = intent.getStringExtra("timestamp");
        request.sign = intent.getStringExtra("sign");
        
        Log.d("Unity", "WeChat sendReq: " + api.sendReq(request));
        // Finishes whether or not sendReq succeeded, so no failure is kept on screen.
        finish();
    }
}
