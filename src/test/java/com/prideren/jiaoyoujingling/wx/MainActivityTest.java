/*
 * Checks MainActivity's entry points as Unity calls them, each on a freshly launched activity.
 * Results are read where the hosts see them: the static APP_ID, the Unity messages logged by the
 * UnityPlayer stub, the static callback names on WXPayEntryActivity, toasts and the shadow
 * vibrator. WeChat is absent unless a test installs it, and that switches what the stub API's
 * isWXAppInstalled and sendReq return.
 */
package com.prideren.jiaoyoujingling.wx;

import static com.prideren.jiaoyoujingling.Hosts.launch;
import static com.prideren.jiaoyoujingling.Hosts.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;

import com.prideren.jiaoyoujingling.Hosts;
import com.prideren.jiaoyoujingling.wxapi.WXEntryActivity;
import com.prideren.jiaoyoujingling.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startLaunchesMainActivityRegisteredWithWeChat() throws Exception {
        MainActivity game = (MainActivity) launch();
        // Launch alone leaves APP_ID at the placeholder id, before any WechatInit call.
        assertEquals("YOUR_WECHAT_APP_ID", MainActivity.APP_ID);
        // No com.tencent.mm package is installed yet, so the stub's isWXAppInstalled answers
        // false.
        assertFalse(game.IsWechatInstalled());
    }

    @Test
    public void isWechatInstalledFollowsTheDeviceAndLaterWechatInitOnlySetsAppId() throws Exception {
        MainActivity game = (MainActivity) launch();
        // Installing after launch still turns the answer true, so IsWechatInstalled asks the
        // device on each call instead of keeping a value from startup.
        Hosts.installWeChat();
        game.WechatInit("wx-later");
        assertEquals("wx-later", MainActivity.APP_ID);
        assertTrue(game.IsWechatInstalled());
    }

    @Test
    public void weChatPayReqTellsUnityWhetherWeChatTookItAndKeepsTheCallback() throws Exception {
        MainActivity game = (MainActivity) launch();
        // With WeChat absent, sendReq returns false and Unity gets the failure text; the second
        // call, after installing, gets the plain request text.
        game.WeChatPayReq("wx", "partner", "prepay", "Sign=WXPay", "nonce", "1", "sign", "Shop", "OnPay");
        Hosts.installWeChat();
        game.WeChatPayReq("wx", "partner", "prepay", "Sign=WXPay", "nonce", "1", "sign", "Shop", "OnPay");
        // Both request messages go to AndroidConnect.OnTouch, not to the Shop and OnPay target
        // given in the call.
        assertEquals(List.of("AndroidConnect.OnTouch: 微信支付申请失败", "AndroidConnect.OnTouch: 微信支付申请"),
                unity(2));
        // The target is kept statically on WXPayEntryActivity, so WeChat's answer, arriving later
        // in that other activity, knows where to send the result.
        assertEquals("Shop", WXPayEntryActivity.GameObjectName);
        assertEquals("OnPay", WXPayEntryActivity.CallBackFuncName);
    }

    @Test
    public void openWechatLoginSendsTheRequestAndTheCodeReachesTheCallback() throws Exception {
        Hosts.installWeChat();
        ((MainActivity) launch()).OpenWechatLogin("Login", "OnCode");
        // WeChat's answer comes as a new WXEntryActivity carrying the code code-1 with errCode 0.
        Robolectric.buildActivity(WXEntryActivity.class,
                Hosts.weChatAnswer(ConstantsAPI.COMMAND_SENDAUTH, 0, null, "code-1")).setup();
        // Only the first message goes to AndroidConnect; the other three go to the Login object
        // and OnCode method passed to OpenWechatLogin, the last carrying the code.
        assertEquals(List.of("AndroidConnect.OnTouch: 微信发起登录申请", "Login.OnCode: 微信API_ING",
                "Login.OnCode: 微信API初始化成功", "Login.OnCode: 登录回调：code-1"), unity(4));
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aliPaySendsTheResultStatusFromTheBackground() throws Exception {
        ((MainActivity) launch()).AliPay("order", "Shop", "OnAliPay");
        // The PayTask stub answers 6001 and the status reaches Shop.OnAliPay unchanged; unity has
        // to wait because the result comes from the background.
        assertEquals(List.of("Shop.OnAliPay: 6001"), unity(1));
    }

    @Test
    public void setVibratorVibratesOnlyWhereThereIsAVibrator() throws Exception {
        MainActivity game = (MainActivity) launch();
        ShadowVibrator vibrator = shadowOf(game.getSystemService(Vibrator.class));
        // The first call vibrates for the given 300 ms.
        game.SetVibrator(game, 300);
        assertTrue(vibrator.isVibrating());
        assertEquals(300, vibrator.getMilliseconds());
        // Once the device reports no vibrator, the 500 ms call does nothing, so the recorded
        // duration stays 300.
        vibrator.setHasVibrator(false);
        game.SetVibrator(game, 500);
        assertEquals(300, vibrator.getMilliseconds());
    }
}
