/*
 * Receives WeChat login and share responses. Each creation registers its own IWXAPI with its own
 * app id and passes the launching intent to handleIntent, which calls onResp. onResp shows a
 * toast, forwards the result to Unity and then closes the activity.
 */
package com.prideren.jiaoyoujingling.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = "MicroMsg.WXEntryActivity";
    /**
     * Registered on its own, separately from MainActivity.APP_ID.
     */
    private final String APPID = "YOUR_WECHAT_APP_ID";

    private IWXAPI wxapi = null;

    /**
     * Set by MainActivity.OpenWechatLogin; unset if no login was started in this process.
     */
    public static String GameObjectName;
    public static String CallBackFuncName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent on every creation, before the API is set up.
        UnityPlayer.UnitySendMessage(GameObjectName, CallBackFuncName, "微信API_ING");
        // wxapi is an instance field, so each new activity starts with null and this branch runs
        // on every creation.
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(this, APPID);
            wxapi.registerApp(APPID);
            UnityPlayer.UnitySendMessage(GameObjectName, CallBackFuncName, "微信API初始化成功");
        }
        wxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * 处理微信返回的登录与分享结果
     */
    @Override
    public void onResp(BaseResp baseResp) {
        // Response types other than login and share send nothing to Unity but still close the
        // activity.
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH://登录请求与响应（codes）
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    Toast.makeText(this, "登陆成功", Toast.LENGTH_SHORT).show();
                    //把返回的code传给unity
                    UnityPlayer.UnitySendMessage(GameObjectName, CallBackFuncName, "登录回调：" + ((SendAuth.Resp) baseResp).code);

                } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {//用户取消
                    Toast.makeText(this, "用户取消", Toast.LENGTH_SHORT).show();
                } else if (baseResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {//用户拒绝
                    Toast.makeText(this, "用户拒绝", Toast.LENGTH_SHORT).show();
                }
                // Every non-success code sends a failure message with the number, including
                // cancel, deny and codes that got no toast.
                if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
                    UnityPlayer.UnitySendMessage(GameObjectName, CallBackFuncName, "登录失败：" + baseResp.errCode);
                }
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX://分享响应
                Toast.makeText(this, "分享", Toast.LENGTH_SHORT).show();

                // Share results go to a fixed object and method, not the stored callback, and
                // carry errStr instead of the code.
                UnityPlayer.UnitySendMessage("UnityAndroidConnecter", "LoginCallback", baseResp.errStr);
                break;
        }
        // Runs for every response type, whichever branch was taken.
        finish();
    }
}
