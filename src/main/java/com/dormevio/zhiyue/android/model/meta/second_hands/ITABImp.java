package com.dormevio.zhiyue.android.model.meta.second_hands;

/**
 * Hears the picks made in the goods filter bar; each pick does nothing until a subclass overrides
 * it: switch1 the first tab's entry, switch2 a category, switch3 a region, switch4 a trade type
 * (its index), switch5 a set of conditions.
 */
public class ITABImp {

	public void switch1(String id, String name) {
	}

	public void switch2(String id, String name) {
	}

	public void switch3(String id, String name) {
	}

	public void switch4(int index, String name) {
	}

	public void switch5(FilterCondition condition) {
	}

	/** The goods conditions: only brand-new goods, and three more (free shipping, price open to offers, pick-up in person). */
	public static class FilterCondition {
		public boolean isNew;
		public boolean secondCondition;
		public boolean thirdCondition;
		public boolean fourthCondition;

		/** True when no condition is set, so the filter lets every goods through. */
		public boolean isDefault() {
			return !isNew && !secondCondition && !thirdCondition && !fourthCondition;
		}
	}
}
