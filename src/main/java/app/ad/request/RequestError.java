/*
 * An ADError subclass whose instances are always tagged with the CORAL source name. The static
 * block adds messages for codes 300 to 315 to the inherited codeMap. ADRequest raises only 300,
 * 301, 305, 306 and 308 through the one-argument constructor.
 */
package app.ad.request;

import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;

/**
 * 请求广告的错误封装类
 *
 */
public final class RequestError extends ADError {
	
	public RequestError(int errorCode, String errorMsg) {
		super(errorCode, errorMsg, ADSource.CORAL.getName());
	}
	
	public RequestError(int errorCode) {
		super(errorCode,ADSource.CORAL.getName());
	}

	static {
		codeMap.put(300, "内部错误");
		codeMap.put(301, "广告类型不正确或暂不支持");
		codeMap.put(302, "参数Context必须为Activity");
		codeMap.put(303, "广告请求参数不合法");
		codeMap.put(304, "广告宽度或高度参数不能小于0");
		codeMap.put(305, "广告请求数量不能小于1");
		codeMap.put(306, "请求的广告位未配置");
		codeMap.put(307, "开屏广告的显示容器或跳过按钮没有设置，或类型不匹配");
		codeMap.put(308, "回调类型不匹配，请确认当前广告的回调类型");
		codeMap.put(309, "视频自动播放参数类型不匹配，必须是boolean类型");
		codeMap.put(310, "Banner广告的显示容器没有设置或类型不匹配");
		codeMap.put(311, "Banner广告的刷新时间间隔不能设置为空，且必须为整型");
		codeMap.put(312,
				"Banner广告的刷新时间间隔只能设置为30-120秒之间，或者0代表不刷新");
		codeMap.put(313, "屏蔽已安装app的广告只能设置为boolean类型");
		codeMap.put(314, "信息流视频静音参数类型不匹配，必须是boolean类型");
		codeMap.put(315, "信息流非wifi下自动播放参数类型不匹配，必须是boolean类型");
	}

}
