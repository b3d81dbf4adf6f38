/*
 * Feeds WeChat's answers straight into WXEntryActivity and WXPayEntryActivity, with no request
 * from MainActivity before them. Each test first sets the activity's static callback names, then
 * builds the activity with the extras the stub turns into a response. It checks the toasts, that
 * each activity finishes itself, and what Unity receives.
 */
package com.prideren.jiaoyoujingling.wxapi;

import static com.prideren.jiaoyoujingling.Hosts.unity;
import static com.prideren.jiaoyoujingling.Hosts.weChatAnswer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.constants.ConstantsAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeChatAnswersTest {
    @Test
    public void loginRefusalsReachUnityShareAnswersGoToLoginCallbackAndAllFinish() throws Exception {
        // No login request precedes these answers, so the callback target is set here directly.
        WXEntryActivity.GameObjectName = "Login";
        WXEntryActivity.CallBackFuncName = "OnCode";
        // errCode -2 is a user cancel: it shows its toast and the activity still finishes.
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class,
                weChatAnswer(ConstantsAPI.COMMAND_SENDAUTH, -2, null, null)).setup().get();
        assertTrue(ShadowToast.showedToast("用户取消"));
        assertTrue(cancelled.isFinishing());
        // errCode -4 is an authorization refusal, with its own toast.
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(ConstantsAPI.COMMAND_SENDAUTH, -4, null, null)).setup();
        assertTrue(ShadowToast.showedToast("用户拒绝"));
        // An answer of the send-message type takes the share branch, whatever callback is stored.
        WXEntryActivity shared = Robolectric.buildActivity(WXEntryActivity.class,
                weChatAnswer(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, 0, "shared", null)).setup().get();
        assertTrue(ShadowToast.showedToast("分享"));
        assertTrue(shared.isFinishing());
        List<String> received = unity(9);
        // Neither the refusals nor the share may show the login success toast.
        assertFalse(ShadowToast.showedToast("登陆成功"));
        // Each of the three answers yields three messages with its result last, hence the indexes
        // 2, 5 and 8; the share's goes to UnityAndroidConnecter.LoginCallback rather than the
        // stored target.
        assertEquals(9, received.size());
        assertEquals("Login.OnCode: 登录失败：-2", received.get(2));
        assertEquals("Login.OnCode: 登录失败：-4", received.get(5));
        assertEquals("UnityAndroidConnecter.LoginCallback: shared", received.get(8));
    }

    @Test
    public void payAnswersShowTheirToastsReachUnityAndFinishIncludingThroughOnNewIntent() throws Exception {
        WXPayEntryActivity.GameObjectName = "Shop";
        WXPayEntryActivity.CallBackFuncName = "OnPay";
        ActivityController<WXPayEntryActivity> pay = Robolectric.buildActivity(WXPayEntryActivity.class,
                weChatAnswer(ConstantsAPI.COMMAND_PAY_BY_WX, 0, null, null)).setup();
        assertTrue(ShadowToast.showedToast("微信支付成功"));
        assertTrue(pay.get().isFinishing());
        // newIntent hands the next answer to the same activity although it is already finishing,
        // so onNewIntent has to process it in full again.
        pay.newIntent(weChatAnswer(ConstantsAPI.COMMAND_PAY_BY_WX, -2, null, null));
        assertTrue(ShadowToast.showedToast("用户取消支付"));
        pay.newIntent(weChatAnswer(ConstantsAPI.COMMAND_PAY_BY_WX, -1, null, null));
        // errCode -1 is neither success nor cancel and shows two toasts, its code and the general
        // failure; with the earlier two that makes four.
        assertTrue(ShadowToast.showedToast("微信支付失败, errCode：-1"));
        assertTrue(ShadowToast.showedToast("支付失败，其他异常情形"));
        assertEquals(4, ShadowToast.shownToastCount());
        // Every answer's errCode reaches Shop.OnPay unchanged, whatever the toasts say.
        assertEquals(List.of("Shop.OnPay: 0", "Shop.OnPay: -2", "Shop.OnPay: -1"), unity(3));
    }
}
