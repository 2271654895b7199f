package com.renverix.ydxh.util;

/**
 * GRAPHVIEW图表的data
 */
public class ChartData {

	/**
	 * Plain holder for one chart point. value2 stays 0 unless the four-argument constructor is
	 * used.
	 */
	public static class ChartPoint {
		public String label;
		public int index;
		public long value;
		public long value2;

		public ChartPoint() {
		}

		public ChartPoint(String label, int index, long value) {
			this.label = label;
			this.index = index;
			this.value = value;
		}

		public ChartPoint(String label, int index, long value, long value2) {
			this(label, index, value);
			this.value2 = value2;
		}
	}
}
