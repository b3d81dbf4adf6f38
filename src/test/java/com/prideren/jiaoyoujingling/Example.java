/*
 * Runs the whole app once as a demo with no assertions: it installs WeChat, launches the launcher
 * activity, makes each call Unity would make on MainActivity, plays WeChat's login and pay
 * answers, and prints what Unity receives.
 */
package com.prideren.jiaoyoujingling;

import com.prideren.jiaoyoujingling.wx.MainActivity;
import com.prideren.jiaoyoujingling.wxapi.WXEntryActivity;
import com.prideren.jiaoyoujingling.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start (README): Android launches the app, Unity and WeChat play their part once each. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        // WeChat is installed first, so IsWechatInstalled prints true and the login and pay
        // requests count as sent, since the stub's sendReq succeeds only when com.tencent.mm is
        // present.
        Hosts.installWeChat();
        MainActivity game = (MainActivity) Hosts.launch();
        game.WechatInit("YOUR_WECHAT_APP_ID");
        System.out.println("IsWechatInstalled: " + game.IsWechatInstalled());
        game.OpenWechatLogin("Login", "OnCode");
        game.WeChatPayReq("YOUR_WECHAT_APP_ID", "partner", "prepay", "Sign=WXPay", "nonce",
                "1700000000", "sign", "Shop", "OnWeChatPay");
        game.AliPay("order", "Shop", "OnAliPay");
        game.SetVibrator(game, 200);
        Robolectric.buildActivity(WXEntryActivity.class,
                Hosts.weChatAnswer(ConstantsAPI.COMMAND_SENDAUTH, 0, null, "code-1")).setup();
        Robolectric.buildActivity(WXPayEntryActivity.class,
                Hosts.weChatAnswer(ConstantsAPI.COMMAND_PAY_BY_WX, 0, null, null)).setup();
        // Waits for seven messages: four from the login, and one each from the pay request, the
        // Alipay result and WeChat's pay answer.
        for (String message : Hosts.unity(7)) {
            System.out.println("Unity <- " + message);
        }
    }
}
