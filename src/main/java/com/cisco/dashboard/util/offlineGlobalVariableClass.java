/*
 * Process-wide holder for two demo-mode flags, created lazily by the synchronized getInstance so
 * every caller shares one object; the flags can be read directly or changed through the setters.
 */
package com.cisco.dashboard.util;

public class offlineGlobalVariableClass{

    private static offlineGlobalVariableClass mInstance= null;

	public Boolean isDemoModeFetch = false;
    public Boolean isDemoModeDay0Fetch = false;
 
    protected offlineGlobalVariableClass(){}

    public static synchronized offlineGlobalVariableClass getInstance(){
        if(null == mInstance){
            mInstance = new offlineGlobalVariableClass();
        }
        return mInstance;
    }
    
    public void setIsDemoModeFetch(Boolean value){
    	this.isDemoModeFetch=value;
    }
    public void setIsDemoModeDay0Fetch(Boolean value){
        this.isDemoModeDay0Fetch=value;
    }

  
   
}
