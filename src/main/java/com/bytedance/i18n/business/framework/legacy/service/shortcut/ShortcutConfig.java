/*
 * Gson model of the shortcut settings: a boxed enable flag that is null when absent, and a list of
 * Shortcut entries, each with an id, a deeplink, a text and an image URL.
 */
package com.bytedance.i18n.business.framework.legacy.service.shortcut;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShortcutConfig {
	
	@SerializedName("enable")
	public Boolean enable;
	
	@SerializedName("shortcuts")
	public List<Shortcut> shortcuts;
	
	public static class Shortcut {
		
		/**
		 * Unlike the other keys, this JSON key uses a hyphen, so the JSON has to spell it exactly
		 * that way.
		 */
		@SerializedName("shortcut-id")
		public String shortcutId;
		
		@SerializedName("deeplink")
		public String deeplink;
		
		@SerializedName("text")
		public String text;
		
		@SerializedName("img_url")
		public String imgUrl;
	}
}
