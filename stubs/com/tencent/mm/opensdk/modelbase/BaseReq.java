// Stand-in for the WeChat OpenSDK, a sign-in and billing service: called members only.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
