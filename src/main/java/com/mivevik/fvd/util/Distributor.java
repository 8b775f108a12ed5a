package com.mivevik.fvd.util;

public class Distributor {

	public int offset = 0;
	public int count = 0;

	/**
	 * Splits total items into groups of about count items each and returns the
	 * group count together with the adjusted size.
	 */
	public Distributor distribute(int total, int count, int offset) {
		// Example: total 14, count 10, offset 0 returns count 1 (the number of groups) and offset
		// 14. count must be non-zero. A total below count, even zero, gives one group of that total.
		Distributor distributor = new Distributor();
		int modValue = total % count;
		int groupCount = total / count;

		if (modValue == 0 && groupCount > 0) {
			groupCount = total / count;
		} else {
			if (modValue >= count / 2 || groupCount == 0) {
				groupCount = total / count + 1;

				int ajustCount = (count - modValue) / groupCount;
				count -= ajustCount;
			} else {
				groupCount = total / count;
				int ajustCount = modValue / groupCount;
				count += ajustCount;
			}
		}

		distributor.count = groupCount;
		distributor.offset = count - (groupCount + 1) * offset / groupCount;

		return distributor;
	}

}
