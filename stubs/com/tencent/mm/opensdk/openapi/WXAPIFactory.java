// Stand-in for the WeChat OpenSDK, a sign-in and billing service: called members only.
// WeChat counts as installed when the package manager has com.tencent.mm. WeChat's answer comes in
// the intent's extras: "wx_command_type" (int), "wx_err_code" (int), "wx_err_str", and for a login
// "wx_auth_code".
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Ignores the id and only reports whether WeChat is installed; the OpenSDK's
                // registerApp registers the app id with WeChat.
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Ignores the request and never opens WeChat; the OpenSDK's sendReq launches
                // WeChat with it.
                return isWXAppInstalled();
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra("wx_command_type")) {
                    return false;
                }
                int type = intent.getIntExtra("wx_command_type", 0);
                BaseResp resp;
                if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("wx_auth_code");
                    resp = auth;
                } else {
                    resp = new BaseResp() {
                        @Override
                        public int getType() {
                            return type;
                        }
                    };
                }
                resp.errCode = intent.getIntExtra("wx_err_code", 0);
                resp.errStr = intent.getStringExtra("wx_err_str");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
