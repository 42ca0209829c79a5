// Stand-in for the WeChat SDK's request base type (com.tencent.mm.sdk.modelbase.BaseReq); WeChat is
// a billing client and is not rebuilt here.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
