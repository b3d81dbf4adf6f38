/*
 * Bridges a Unity game to WeChat login and payment, Alipay payment and device vibration, through
 * public methods called from Unity script. onCreate registers one IWXAPI instance, which
 * IsWechatInstalled, WeChatPayReq and OpenWechatLogin all use, so those calls need onCreate to
 * have run first. The WeChat calls only send the request and store a Unity callback in static
 * fields of WXEntryActivity or WXPayEntryActivity; WeChat later launches those activities with the
 * outcome. Alipay instead waits on its own thread and replies straight to the named Unity object.
 */
package com.prideren.jiaoyoujingling.wx;

import android.content.Context;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.alipay.sdk.app.PayTask;
import com.prideren.jiaoyoujingling.wxapi.WXEntryActivity;
import com.prideren.jiaoyoujingling.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Map;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Looked up again on every SetVibrator call.
     */
    Vibrator vibrator;


    /**
     * Replaced by a fresh request on each WeChatPayReq call.
     */
    private PayReq req = new PayReq();           //微信支付的请求

    /**
     * Stays null until WechatInit runs, and is created only once after that.
     */
    private IWXAPI wxAPI = null;

    public static String APP_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WechatInit assigns this same value to APP_ID again before registering.
        APP_ID = "YOUR_WECHAT_APP_ID";
        //注册到微信
        WechatInit(APP_ID);
    }

    /**
     * Every status message goes to the fixed Unity object "AndroidConnect", method "OnTouch", not
     * to the callbacks passed in by the caller.
     */
    public void SendMsgToUnity(String message)
    {
        UnityPlayer.UnitySendMessage("AndroidConnect","OnTouch", message);
    }

    /**
     * 微信注册
     */
    public void WechatInit(String appid) {
        // APP_ID is updated even when wxAPI already exists, so a later call with another id
        // changes the field but not the registered instance.
        APP_ID = appid;
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        if(wxAPI == null){
            wxAPI = WXAPIFactory.createWXAPI(this, APP_ID);

            // 将该app注册到微信
            wxAPI.registerApp(APP_ID);
        }
    }

    /**
     * 判断微信是否安装
     */
    public boolean IsWechatInstalled() {
        return wxAPI.isWXAppInstalled();
    }

    /**
     * 发起微信支付请求
     * @param gameObjectName 回调对象名称
     * @param callBackFuncName 回调方法名称
     */
    public void WeChatPayReq(String appId, String partnerId, String prepayId,String packageValue,String nonceStr,String timeStamp,String sign,String gameObjectName,String callBackFuncName) {

        // Kept in static fields because WXPayEntryActivity is a separate activity. A second
        // payment request before the first response overwrites them.
        WXPayEntryActivity.GameObjectName = gameObjectName;
        WXPayEntryActivity.CallBackFuncName = callBackFuncName;
        try{
            //向微信发起支付请求
            req = new PayReq();
            req.appId = appId;			//微信开放平台审核通过的应用APPID
            req.partnerId = partnerId;	//微信支付分配的商户号
            req.prepayId = prepayId;		//预支付交易会话ID(服务器生成)
            req.packageValue = packageValue;
            req.nonceStr = nonceStr;  		//随机字符串
            req.timeStamp = timeStamp;  	//时间戳
            req.sign = sign;				//签名(服务器生成)

            // A true result only means the request was handed to WeChat; the payment outcome
            // arrives later in WXPayEntryActivity.onResp.
            boolean suc = wxAPI.sendReq(req);
            if(suc){
                SendMsgToUnity("微信支付申请");
            }else{
                SendMsgToUnity("微信支付申请失败");
            }
        }catch (Exception ex){
            SendMsgToUnity("微信登录申请失败"+ex.getMessage());
        }
    }

    /**
     * 打开微信授权登录页面
     */
    public void OpenWechatLogin(String gameObjectName,String callBackFuncName){
        // Read by WXEntryActivity when WeChat returns the login result.
        WXEntryActivity.GameObjectName = gameObjectName;
        WXEntryActivity.CallBackFuncName = callBackFuncName;
        try{
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk";
            wxAPI.sendReq(req);
            // Reported without checking what sendReq returned.
            SendMsgToUnity("微信发起登录申请");
        }catch (Exception ex){
            SendMsgToUnity("微信登录申请失败"+ex.getMessage());
        }
    }

    /**
     * 支付宝支付
     */
    public void AliPay(String orderInfo,String callBackObjectName,String CallBackFuncName) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(MainActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // Only the status is forwarded; it is null if the result map has no such key.
                String resultStatus = result.get("resultStatus");

                UnityPlayer.UnitySendMessage(callBackObjectName,CallBackFuncName,resultStatus);
            }
        };

        // 在后台线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The vibrator comes from the given context rather than this activity; time is the one-shot
     * duration in milliseconds, at default strength.
     */
    public void SetVibrator(Context context, int time){
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if(vibrator.hasVibrator()){
            vibrator.vibrate(VibrationEffect.createOneShot(time,VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
