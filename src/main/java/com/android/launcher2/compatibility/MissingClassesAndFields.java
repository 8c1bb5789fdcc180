package com.android.launcher2.compatibility;

/** 
 * This  class defines all the backward compatibility support files for 
 * the files which are available only in higher versions of OS
 */
public class MissingClassesAndFields {
	
	/**
	 * Plain string keys, usable at every OS level without any platform lookup.
	 */
	public static final String EXTRA_CUSTOM_WIDGET = "custom_widget";
	public static final String SEARCH_WIDGET = "search_widget";
	
	public static class Search {
		public static final String SOURCE = "source";
	}
}
