package com.app.model;

import com.telnelia.wappay.impl.PayMethod;
import com.telnelia.wappay.impl.Telnelia;
import com.telnelia.wappay.impl.TelneliaWeb;

/**
 * 天鸟微信支付订单(由服务端下发的订单json解析)，
 * 各字段用 {@link TelneliaWeb} 标出对应的支付参数
 */
@Telnelia
public class TelneliaOrderItem {

	@TelneliaWeb(pay = PayMethod.SPID)
	private String spid;// 对接id

	@TelneliaWeb(pay = PayMethod.ORDERID)
	private String orderid;// 订单号

	@TelneliaWeb(pay = PayMethod.MZ)
	private String mz;// 金额

	@TelneliaWeb(pay = PayMethod.SPZDY)
	private String spzdy;// 下游自定义标记字段

	@TelneliaWeb(pay = PayMethod.UID)
	private String uid;// 上游用户ID

	@TelneliaWeb(pay = PayMethod.SPSUC)
	private String spsuc;// 成功后跳转

	@TelneliaWeb(pay = PayMethod.PRODUCTNAME)
	private String product;// 商品名称

	@TelneliaWeb(pay = PayMethod.SIGN)
	private String sign;// 签名

}
