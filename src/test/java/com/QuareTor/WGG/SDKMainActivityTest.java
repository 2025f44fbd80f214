/*
 * Tests with Robolectric how SDKMainActivity and PayActivity behave. The Unity calls must log
 * under tag "Unity", and WeChatPay must start PayActivity. PayActivity then either passes the pay
 * request on to the com.tencent.mm package, or sends nothing and finishes when that package is
 * absent. The pay test chains two started activities: the intent WeChatPay starts is fed into a
 * built PayActivity, and creating that activity starts the intent aimed at WeChat.
 */
package com.QuareTor.WGG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SDKMainActivityTest
{
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void unityCallsLogUnderTagUnity()
    {
        SDKMainActivity.instance().UnityCallTest();
        SDKMainActivity.UnityCallTest2();

        List<String> lines = ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
        // List equality demands exactly these two messages in this order, so any other "Unity" log
        // from these calls fails the test.
        assertEquals(List.of("unity call android succ.", "unity call android succ 2."), lines);
    }

    @Test
    public void weChatPayHandsWeChatThePayReq() throws Exception
    {
        installWeChat();
        // Gives the plugin a live activity through the field it reads from UnityPlayer, as a Unity
        // build would.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

        SDKMainActivity.instance().WeChatPay("partner", "prepay", "Sign=WXPay", "nonce", "1700000000", "signature");

        // getNextStartedActivity takes the intent off the queue, so the later call returns the
        // next intent, the one PayActivity starts.
        Intent payIntent = shadowOf(application).getNextStartedActivity();
        assertEquals(new ComponentName(application, PayActivity.class), payIntent.getComponent());
        // The intent is recorded on the application, and an activity started from a context that
        // is not an activity needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((payIntent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).create().get();

        Intent toWeChat = shadowOf(application).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // Each argument is traced end to end. For example, "prepay" goes from WeChatPay into
        // PayActivity's "prepayid" extra, then into the SDK's "_wxapi_payreq_prepayid" extra.
        assertEquals(SDKMainActivity.APP_ID, toWeChat.getStringExtra("_wxapi_payreq_appid"));
        assertEquals("partner", toWeChat.getStringExtra("_wxapi_payreq_partnerid"));
        assertEquals("prepay", toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
        assertEquals("Sign=WXPay", toWeChat.getStringExtra("_wxapi_payreq_packagevalue"));
        assertEquals("nonce", toWeChat.getStringExtra("_wxapi_payreq_noncestr"));
        assertEquals("1700000000", toWeChat.getStringExtra("_wxapi_payreq_timestamp"));
        assertEquals("signature", toWeChat.getStringExtra("_wxapi_payreq_sign"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payActivityWithoutWeChatSendsNothingAndFinishes()
    {
        // This test installs no WeChat package and sets only one extra, so the SDK declines to
        // send.
        Intent payIntent = new Intent(application, PayActivity.class).putExtra("prepayid", "prepay");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).create().get();

        // Null means nothing was started; the log line shows sendReq returned false.
        assertNull(shadowOf(application).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("Unity").stream().anyMatch(log -> log.msg.equals("WeChat sendReq: false")));
        assertTrue(pay.isFinishing());
    }

    /** WeChat is absent here: installs a com.tencent.mm package as the SDK checks for it. */
    private void installWeChat() throws Exception
    {
        // Reads the signature string the SDK compares against, so the fake package's signature
        // matches it.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] { new Signature((String) signature.get(null)) };
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        // Registers the package with Robolectric's package manager, where the SDK's lookup finds
        // it.
        shadowOf(application.getPackageManager()).installPackage(weChat);
    }
}
