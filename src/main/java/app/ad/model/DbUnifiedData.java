/*
 * Wraps a cached ad with its phase, weight and remaining show and click limits, and answers
 * whether it has expired or may still be shown.
 */
package app.ad.model;

/**
 * 数据库缓存中的信息数据对象
 * 
 */
public class DbUnifiedData {
	/**
	 * 阶段号
	 */
	public int phase;
	/**
	 * 最大展示次数
	 */
	public int displayMaxTimes;
	/**
	 * 最大点击次数
	 */
	public int clickMaxTimes;
	/**
	 * 权重
	 */
	public int weight;
	/**
	 * 广告数据实体
	 */
	public UnifiedAdData unifiedAdData;

	public DbUnifiedData() {
		// -1 leaves a limit unset, so canShow does not block on it; only an exact 0 blocks.
		displayMaxTimes = -1;
		clickMaxTimes = -1;
	}

	/**
	 * 判断是否过期
	 */
	public boolean isExpired() {
		boolean flag = false;
		// expiredTime is compared in epoch seconds, so with its default of 0 any ad counts as
		// expired, while a null ad is never expired.
		int currtime = (int) (System.currentTimeMillis() / 1000);
		if (unifiedAdData != null) {
			flag = unifiedAdData.expiredTime < currtime;
		}
		return flag;
	}
	
	public boolean canShow() {
		return displayMaxTimes != 0 && clickMaxTimes != 0;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DbUnifiedData [");
		builder.append("phase=").append(phase).append(", ");
		builder.append("displayMaxTimes=").append(displayMaxTimes).append(", ");
		builder.append("clickMaxTimes=").append(clickMaxTimes).append(", ");
		builder.append("weight=").append(weight).append(", ");
		builder.append("unifiedAdData=").append(unifiedAdData).append("]");
		return builder.toString();
	}
}
