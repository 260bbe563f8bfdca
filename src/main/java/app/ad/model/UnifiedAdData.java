/*
 * Plain holder for one ad's content, links, timing and reporting data, read and written through
 * public fields. DbUnifiedData wraps it and reads expiredTime to decide expiry, and toString gives
 * a one-line dump for logs.
 */
package app.ad.model;

import java.util.ArrayList;

/**
 * AD数据对象类
 * 
 */
public class UnifiedAdData {

	// 唯一标识

	public String uniqueKey;

	public boolean enabled = false;

	// 图片URL列表

	public ArrayList<String> imgList = null;

	public long predisplaytime;

	/**
	 * Like the other URL lists here, this starts as null rather than empty, so check for null
	 * before iterating.
	 */
	public ArrayList<String> deeplinkUrls = null;

	public int priority = 0;

	public ArrayList<String> playUrls = null;

	/**
	 * Raw bytes with no default, so null until assigned.
	 */
	public byte[] binaryData;

	public String title = "";

	public ArrayList<String> trackUrls = null;

	public String description = "";

	public ArrayList<String> errorUrls = null;

	public int sortOrder = 0;

	public ArrayList<String> reportUrls = null;

	public int displayWeight = 0;

	public int sourceType;

	/**
	 * Starts null; ClickArea carries touch points and view size and can cross Parcels, but this
	 * class itself does not implement Parcelable.
	 */
	public ClickArea clickArea = null;

	// 内容唯一id

	public String activityId = "";

	public int positionId = 0;

	// 过期时间（秒）

	public int expiredTime = 0;

	public boolean isNeedGuide = false;

	public boolean isShareable = false;

	public int templateKind;

	public String text1;

	public String text2;

	public String text3;

	public String text4;

	public String imageUrl1;

	public String imageUrl2;

	public String imageUrl3;

	// 视频下载地址

	public String videoUrl;

	public String zipUrl;

	public int notifyInterval = 0;

	public String notifyContent = "";

	public int contentKind;

	// 链接

	public String jumpUrl;

	// 包名

	public String packageName;

	public int percentSpent = 0;

	// 有效期

	public int effectiveTime = 0;

	// 持续展示时间

	public int continuousExposureTime = 0;

	// 曝光间隔

	public int exposureInterval = 0;

	public int scenes;

	// APK下载地址

	public String appDownloadUrl;

	// 是否自动下载标识

	public boolean isAutoAppDownload;

	public boolean isDeepLink;

	public boolean rotation;

	public int desttype = 0;

	// 自定义跳转URL

	public String customedUrl = "";

	// 渠道ID

	public String channelId = "";

	public boolean displayInVipmode = false;

	/**
	 * Starts at -1, unlike the other int fields here, which start at 0 or are left unset.
	 */
	public int extraDataType = -1;

	// extraDataJSON格式

	public String extraDataJSON = "";

	/**
	 * None of the tracking URL lists from here down appear in toString, so they are absent from
	 * log dumps.
	 */
	public ArrayList<String> impressionUrls = null;

	public ArrayList<String> clickUrls = null;

	public ArrayList<String> installUrls = null;

	public ArrayList<String> downloadUrls = null;

	public ArrayList<String> openUrls = null;

	public ArrayList<String> closeUrls = null;

	/**
	 * Prints most scalar fields and imgList, but not title, description, enabled, priority,
	 * sortOrder, displayWeight, sourceType, clickArea, binaryData or the other URL lists; null
	 * values print as the text null.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UnifiedAdData [");
		builder.append("activityId=").append(activityId).append(", ");
		builder.append("positionId=").append(positionId).append(", ");
		builder.append("expiredTime=").append(expiredTime).append(", ");
		// Some labels differ from the field names: isNeedGuide prints as isneedGuide, templateKind
		// as templateType, contentKind as contentType and effectiveTime as effectivetime, so
		// search logs by label.
		builder.append("isneedGuide=").append(isNeedGuide).append(", ");
		builder.append("isShareable=").append(isShareable).append(", ");
		builder.append("templateType=").append(templateKind).append(", ");
		builder.append("text1=").append(text1).append(", ");
		builder.append("text2=").append(text2).append(", ");
		builder.append("text3=").append(text3).append(", ");
		builder.append("text4=").append(text4).append(", ");
		builder.append("imageUrl1=").append(imageUrl1).append(", ");
		builder.append("imageUrl2=").append(imageUrl2).append(", ");
		builder.append("imageUrl3=").append(imageUrl3).append(", ");
		builder.append("videoUrl=").append(videoUrl).append(", ");
		builder.append("zipUrl=").append(zipUrl).append(", ");
		builder.append("notifyInterval=").append(notifyInterval).append(", ");
		builder.append("notifyContent=").append(notifyContent).append(", ");
		builder.append("contentType=").append(contentKind).append(", ");
		builder.append("jumpUrl=").append(jumpUrl).append(", ");
		builder.append("packageName=").append(packageName).append(", ");
		builder.append("uniqueKey=").append(uniqueKey).append(", ");
		builder.append("percentSpent=").append(percentSpent).append(", ");
		builder.append("effectivetime=").append(effectiveTime).append(", ");
		builder.append("continuousExposureTime=")
				.append(continuousExposureTime).append(", ");
		builder.append("exposureInterval=").append(exposureInterval)
				.append(", ");
		builder.append("scenes=").append(scenes).append(", ");
		builder.append("predisplaytime=").append(predisplaytime).append(", ");
		builder.append("appDownloadUrl=").append(appDownloadUrl).append(", ");
		builder.append("isAutoAppDownload=").append(isAutoAppDownload)
				.append(", ");
		builder.append("isDeepLink=").append(isDeepLink).append(", ");
		builder.append("rotation=").append(rotation).append(", ");
		builder.append("desttype=").append(desttype).append(", ");
		builder.append("customedUrl=").append(customedUrl).append(", ");
		builder.append("channelId=").append(channelId).append(", ");
		// imgList is appended through its own toString, giving [a, b] when filled or null when
		// unset.
		builder.append("imgList=").append(imgList).append(", ");
		builder.append("extraDataType=").append(extraDataType).append(", ");
		builder.append("extraDataJSON=").append(extraDataJSON).append(", ");
		// displayInVipmode closes the bracket, so any field added later must be appended before
		// this line to stay inside it.
		builder.append("displayInVipmode=").append(displayInVipmode)
				.append("]");
		return builder.toString();
	}
}
