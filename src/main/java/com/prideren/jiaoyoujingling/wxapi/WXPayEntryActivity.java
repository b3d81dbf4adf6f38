/*
 * Receives WeChat payment responses. It creates an IWXAPI on creation and passes both the
 * launching intent and any later intent to handleIntent, which calls onResp. onResp logs and shows
 * toasts, then sends the numeric error code to the Unity callback that MainActivity.WeChatPayReq
 * stored, and closes the activity.
 */
package com.prideren.jiaoyoujingling.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    /**
     * Used to create the API here, which is never registered in this activity.
     */
    public static String wxAPPID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    /**
     * Set by MainActivity.WeChatPayReq before the payment request.
     */
    public static String GameObjectName;
    public static String CallBackFuncName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, wxAPPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp) {
        showText("onPayFinish, errCode = " + resp.errCode);

        // Any code other than success or a user's cancel shows a failure toast, and a pay response
        // then shows a second toast.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK || resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
        } else {
            showToast(this, "微信支付失败, errCode：" + resp.errCode);
        }

        // A cancelled pay response shows only this toast.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            if(resp.errCode == BaseResp.ErrCode.ERR_OK){
                showToast(this, "微信支付成功");
            }else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
                showToast(this, "用户取消支付");
            } else{
                showToast(this, "支付失败，其他异常情形");
            }
        }

        // Sent for every response type as a decimal string, for example "0" on success or "-2" on
        // cancel.
        UnityPlayer.UnitySendMessage(GameObjectName, CallBackFuncName, Integer.toString(resp.errCode));
        finish();
    }

    /**
     * Static and logs only, with no toast.
     */
    public static void showText(String msg) {
        Log.d(TAG, msg);
    }

    private void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        Log.d(TAG, msg);
    }
}
