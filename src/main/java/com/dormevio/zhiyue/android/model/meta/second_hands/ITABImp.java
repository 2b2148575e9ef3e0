/*
 * An adapter with empty callbacks, so a listener overrides only the picks it cares about.
 * FilterCondition carries the four condition flags to onConditionsPicked.
 */
package com.dormevio.zhiyue.android.model.meta.second_hands;

/**
 * Hears the picks made in the goods filter bar; each pick does nothing until a subclass overrides
 * it: the first tab's entry, a category, a region, a trade type (its index), a set of conditions.
 */
public class ITABImp {

	public void onFirstTabPicked(String id, String name) {
	}

	public void onCategoryPicked(String id, String name) {
	}

	public void onRegionPicked(String id, String name) {
	}

	public void onTradeTypePicked(int index, String name) {
	}

	public void onConditionsPicked(FilterCondition condition) {
	}

	/** The goods conditions: only brand-new goods, free shipping, price open to offers, pick-up in person. */
	public static class FilterCondition {
		/**
		 * The fields are public and mutable, so a picker sets them directly before passing the
		 * condition on.
		 */
		public boolean isNew;
		public boolean freeShipping;
		public boolean bargain;
		public boolean pickup;

		/** True when no condition is set, so the filter lets every goods through. */
		public boolean isDefault() {
			// All four false gives true. Any single one set, such as freeShipping alone, gives
			// false.
			return !isNew && !freeShipping && !bargain && !pickup;
		}
	}
}
