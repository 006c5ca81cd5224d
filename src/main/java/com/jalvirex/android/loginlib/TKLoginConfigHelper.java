/*
 * Reads face-login and login-page settings from the shared TKLoginConfigManager instance and turns
 * them into arrays or yes/no answers. The two membership checks call the getters, so the config is
 * read again on every check.
 */
package com.jalvirex.android.loginlib;

import com.jalvirex.android.loginlib.config.TKLoginConfigManager;

public class TKLoginConfigHelper {
	
	public static String[] getFaceSupportAccountType()
	{
		String openFaceLoginAccountType = TKLoginConfigManager.getInstance().getItemConfigValue("openFaceLoginAccountType");
		if(openFaceLoginAccountType != null)
		{
			// Entries are not trimmed, so "a, b" yields " b", which will not match "b".
			return openFaceLoginAccountType.split(",");
		}
		
		return new String[]{};
		
	}
	
	public static String[] getFaceSupportModule()
	{
		String openFaceLoginModule = TKLoginConfigManager.getInstance().getItemConfigValue("openFaceLoginModule");
		if(openFaceLoginModule != null)
		{
			if("all".equalsIgnoreCase(openFaceLoginModule))
			{
				// Any case of "all" becomes a single lowercase "all" entry, which
				// isFaceSupportModule treats as a wildcard.
				return new String[]{"all"};
			}
			
			return openFaceLoginModule.split(",");
		}
		else
		{
			return new String[]{};
		}
	}
	
	public static boolean isFacceSupportAccountType(String accountType)
	{
		String[] accountTypes = getFaceSupportAccountType();
		for(String temp : accountTypes)
		{
			// A null accountType never matches, so the result is false.
			if(accountType!=null && accountType.equals(temp))
			{
				return true;
			}
		}
		
		return false;
	}
	
	public static boolean isFaceSupportModule(String modulePath)
	{
		String[] modulePaths = getFaceSupportModule();
		// Only the first entry counts as the wildcard: "x,all" does not match every module.
		if(modulePaths.length > 0 && "all".equalsIgnoreCase(modulePaths[0]))
		{
			return true;
		}
		
		for(String temp : modulePaths)
		{
			if(modulePath!=null && modulePath.equals(temp))
			{
				return true;
			}
		}
		
		return false;
	}
	

	public static boolean isShowAccountLoginPageWithDialog()
	{
		// Only the exact value "1" selects the dialog; a null or any other value gives false.
		return "1".equals(TKLoginConfigManager.getInstance().getItemConfigValue("showAccountLoginPageType"));
	}
	
}
