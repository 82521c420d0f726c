// Stand-in for the Google Analytics SDK's HitBuilders: each builder puts the hit's fields, under the
// SDK's parameter names ("&t" hit type, "&ec" category, "&ea" action, "&el" label, ...), into the map build() gives.
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class HitBuilder<T extends HitBuilder> {
		private final Map<String, String> fields = new HashMap<String, String>();

		/**
		 * This method is protected here, so code outside the builders cannot set arbitrary
		 * parameters. In the SDK, HitBuilder.set is public.
		 */
		@SuppressWarnings("unchecked")
		protected T set(String name, String value) {
			fields.put(name, value);
			return (T) this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(fields);
		}
	}

	public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {
		public AppViewBuilder() {
			set("&t", "screenview");
		}

		// Campaign fields come from the utm_* parameters of the URL.
		public AppViewBuilder setCampaignParamsFromUrl(String url) {
			Uri uri = Uri.parse(url);
			String[][] names = { { "utm_source", "&cs" }, { "utm_medium", "&cm" }, { "utm_campaign", "&cn" },
					{ "utm_term", "&ck" }, { "utm_content", "&cc" } };
			for (String[] name : names) {
				String value = uri.isHierarchical() ? uri.getQueryParameter(name[0]) : null;
				if (value != null) {
					set(name[1], value);
				}
			}
			return this;
		}
	}

	public static class EventBuilder extends HitBuilder<EventBuilder> {
		public EventBuilder() {
			set("&t", "event");
		}

		public EventBuilder setCategory(String category) {
			return set("&ec", category);
		}

		public EventBuilder setAction(String action) {
			return set("&ea", action);
		}

		public EventBuilder setLabel(String label) {
			return set("&el", label);
		}
	}

	public static class TransactionBuilder extends HitBuilder<TransactionBuilder> {
		public TransactionBuilder() {
			set("&t", "transaction");
		}

		public TransactionBuilder setTransactionId(String transactionId) {
			return set("&ti", transactionId);
		}

		public TransactionBuilder setAffiliation(String affiliation) {
			return set("&ta", affiliation);
		}

		public TransactionBuilder setRevenue(double revenue) {
			return set("&tr", Double.toString(revenue));
		}

		public TransactionBuilder setTax(double tax) {
			return set("&tt", Double.toString(tax));
		}

		public TransactionBuilder setShipping(double shipping) {
			return set("&ts", Double.toString(shipping));
		}

		public TransactionBuilder setCurrencyCode(String currencyCode) {
			return set("&cu", currencyCode);
		}
	}

	public static class ItemBuilder extends HitBuilder<ItemBuilder> {
		public ItemBuilder() {
			set("&t", "item");
		}

		public ItemBuilder setTransactionId(String transactionId) {
			return set("&ti", transactionId);
		}

		public ItemBuilder setName(String name) {
			return set("&in", name);
		}

		public ItemBuilder setSku(String sku) {
			return set("&ic", sku);
		}

		public ItemBuilder setCategory(String category) {
			return set("&iv", category);
		}

		public ItemBuilder setPrice(double price) {
			return set("&ip", Double.toString(price));
		}

		public ItemBuilder setQuantity(long quantity) {
			return set("&iq", Long.toString(quantity));
		}

		public ItemBuilder setCurrencyCode(String currencyCode) {
			return set("&cu", currencyCode);
		}
	}
}
