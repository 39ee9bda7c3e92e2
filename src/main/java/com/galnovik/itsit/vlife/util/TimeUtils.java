package com.galnovik.itsit.vlife.util;

import java.util.Calendar;

public final class TimeUtils {

	/**
	 * @param c1
	 * @param c2
	 * @return 两个时间的毫秒差
	 */
	public static final long diffMillis(Calendar c1, Calendar c2){
		long d2,d1;
		d2 = c2.getTimeInMillis();
		d1 = c1.getTimeInMillis();
		return d2 - d1;
	}
	
	/**
	 * @param millis
	 * @return 一百万毫秒 取小时结果为  0 
	 * 比如: 一百万毫秒 等于 16.66666666666667 分 等于 0.2777777777777778 小时
	 */
	public static final int millisToHours(long millis){
		int hours = -1;
		if(millis > 0){
			hours =  (int)((millis / (1000 * 60 * 60)));
		}
		return hours;
	}
	
	/**
	 * @param millis
	 * @return 一百万毫秒  等于 0小时  零 16.66666666666667分
	 * 就是把 一百万毫秒 转换为  0小时 和  16分钟
	 */
	public static final int millisToMinutesPart(long millis){
		int minutes = -1;
		if(millis > 0){
			int hours = millisToHours(millis);
			minutes = (int) ((millis / (1000 * 60)) - (hours * 60));
		}
		return minutes;
	}
	
}
