package com.android.launcher2.compatibility;

import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

/**
 * This class checks the OS version, screen resolution at runtime for
 * providing backward compatibility
 */
public class CompatibilityUtility {

	/**
	 * All four fields stay zero until init runs, so version checks before then compare against 0.
	 */
	public static int currentOSVersion;
	public static int screenHeight;
	public static int screenWidth;
	public static int screenResolutionType;
	
	private static Context mContext;
	
	/**
	 * OS versions
	 * ECLAIR_MR1 --> Android 2.1 (API Level 7)
	 * FROYO --> Android 2.2 (API Level 8)
	 * GINGERBREAD --> Android 2.3 (API Level 9)
	 */
	public static class OSVersion{
		public static final int ECLAIR_MR1	= 7;
		public static final int FROYO		= 8;
		public static final int GINGERBREAD	= 9;
	}
	
	/**
	 * Screen resolutions
	 * QVGA --> 240*320
	 * WQVGA400 --> 240*400
	 * HVGA --> 320*480
	 * WQVGA432 --> 240*432
	 * VGA --> 480*640
	 * WVGA800 --> 480*800
	 * WVGA854 --> 480*854
	 * SVGA --> 600*800
	 * WSVGA --> 600*1024
	 * XGA --> 768*1024
	 */
	public static class ScreenResolutionType{
		public static int UNKNOWN_RESOLUTION = -1;
		public static int QVGA		= 0;
		public static int WQVGA400	= 1;
		public static int HVGA		= 3;
		public static int WQVGA432	= 2;
		public static int VGA		= 4;
		public static int WVGA800	= 5;
		public static int WVGA854	= 6;
		public static int SVGA		= 7;
		public static int WSVGA		= 8;
		public static int XGA		= 9;
	}
	
	/**
	 * Exact level match, not a range: a device at API 8 or higher gives false here.
	 */
	public static boolean isEclair()
	{
		if(currentOSVersion == CompatibilityUtility.OSVersion.ECLAIR_MR1)
			return true;
		else 
			return false;
	}
	
	public static boolean isFroyo()
	{
		if(currentOSVersion == CompatibilityUtility.OSVersion.FROYO)
			return true;
		else 
			return false;
	}
	
	public static boolean isGingerbread()
	{
		if(currentOSVersion == CompatibilityUtility.OSVersion.GINGERBREAD)
			return true;
		else 
			return false;
	}
	
	/**
	 * To be called by any one of the launcher activities
	 */
	public static void init(Context context)
	{
		// mContext must be set first, because initScreenParameters reads the window service from
		// it.
		mContext = context;
		initOSParameters();
		initScreenParameters();
	}
	
	private static void initScreenParameters()
	{
		
		Display display = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		// Width and height follow the current orientation, so the longer side is chosen below to
		// classify the same way in either rotation.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		
		int higherResolution = 0;
		int lowerResolution = 0;
		
		if(screenWidth >= screenHeight)
		{
			higherResolution = screenWidth;
			lowerResolution = screenHeight;
		}
		else
		{
			higherResolution = screenHeight;
			lowerResolution = screenWidth;
		}
		
		// Classifies by the longer side first, e.g. 320 falls in (280,360] and gives QVGA.
		if((higherResolution>280)&&(higherResolution<=360))
			screenResolutionType = ScreenResolutionType.QVGA;
		else if((higherResolution>360)&&(higherResolution<=416))
			screenResolutionType = ScreenResolutionType.WQVGA400;
		else if((higherResolution>416)&&(higherResolution<=456))
			screenResolutionType = ScreenResolutionType.WQVGA432;
		else if((higherResolution>456)&&(higherResolution<=560))
			screenResolutionType = ScreenResolutionType.HVGA;
		else if((higherResolution>560)&&(higherResolution<=720))
			screenResolutionType = ScreenResolutionType.VGA;
		else if((higherResolution>720)&&(higherResolution<=827))
		{
			// The shorter side splits 800-class screens: 480x800 gives WVGA800, 600x800 gives
			// SVGA.
			if((lowerResolution>420)&&(lowerResolution<=560))
				screenResolutionType = ScreenResolutionType.WVGA800;
			else
				screenResolutionType = ScreenResolutionType.SVGA;
		}
		else if((higherResolution>827)&&(higherResolution<=939))
			screenResolutionType = ScreenResolutionType.WVGA854;
		else if((higherResolution>939)&&(higherResolution<=1024))
		{
			// Likewise 600x1024 gives WSVGA and 768x1024 gives XGA.
			if((lowerResolution>516)&&(lowerResolution<=600))
				screenResolutionType = ScreenResolutionType.WSVGA;
			else
				screenResolutionType = ScreenResolutionType.XGA;
		}
		else
			screenResolutionType = ScreenResolutionType.UNKNOWN_RESOLUTION;			
	}
	
	private static void initOSParameters()
	{
		currentOSVersion = Build.VERSION.SDK_INT;
	}
	
	/** 
	 * To check the current OS is of version more than or equal to the value passed
	 * @param osVersion
	 * @return boolean status as true or false
	 */
	public static boolean isCurrentOSLatterThan(int osVersion)
	{
		// Inclusive: passing the current level returns true.
		if(currentOSVersion >= osVersion)
			return true;
		else
			return false;
	}
	
	/** 
	 * To check the current OS is of version less than the value passed
	 * @param osVersion
	 * @return boolean status as true or false
	 */
	public static boolean isCurrentOSBeforeThan(int osVersion)
	{
		if(currentOSVersion < osVersion)
			return true;
		else
			return false;
	}
	
	/**
	 * checks for the availability of renderscript library
	 */
	public static boolean isRenderScriptAvailable()
	{
		boolean isAvailable = false;
		// API level 7 returns false without touching any RenderScript class.
		if(isEclair() == true)
			return false;
		else
		{
			// Catching Error as well covers linkage errors such as NoClassDefFoundError when the
			// RenderScript classes cannot be loaded.
			try{
				 isAvailable = RenderScriptValidation.isRenderScriptInitialized();
				}catch(Exception e)
				{
					isAvailable = false;
				}
			 catch(Error er)
			 {
				 isAvailable = false;
			 }
		}
		
		return isAvailable;
	}
}
