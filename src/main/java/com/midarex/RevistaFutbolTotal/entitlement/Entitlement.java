package com.midarex.RevistaFutbolTotal.entitlement;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

/**
 * An entitlement is a product and subscriber tuple.
 */
public class Entitlement {
	/**
	 * Product identifier
	 */
	public String productId = null;
	/**
	 * Product type
	 */
	public String type = null;
	/**
	 * Subscriber identifier
	 */
	public String subscriberId = null;
	/**
	 * Subscriber type
	 */
	public String subscriberType = null;

	@Override
	public String toString() {
		// Null fields are printed as null, so this is usable on partly filled entitlements.
		return MoreObjects.toStringHelper(this).add("productId", productId)
				.add("type", type).add("subscriberId", subscriberId)
				.add("subscriberType", subscriberType).toString();
	}

	@Override
	public int hashCode() {
		// Uses the same four fields as equals, so equal entitlements hash alike and can serve as
		// set or map keys.
		return Objects.hashCode(productId, type, subscriberId, subscriberType);
	}

	@Override
	public boolean equals(Object other) {
		boolean result = false;
		// A null or non-Entitlement argument yields false, while a subclass instance with equal
		// fields compares equal.
		if (other instanceof Entitlement) {
			Entitlement that = (Entitlement) other;
			// Ensure all fields are equal to consider equality
			result = Objects.equal(this.productId, that.productId)
					&& Objects.equal(this.type, that.type)
					&& Objects.equal(this.subscriberId, that.subscriberId)
					&& Objects
							.equal(this.subscriberType, that.subscriberType);
		}
		return result;
	}
}
