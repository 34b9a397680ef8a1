/*
 * Holds one CSRF token string for the whole process in a lazily created singleton.
 */
package com.cisco.dashboard.view;

public class CSRFToken {
	 private static CSRFToken mInstance = null;

	    private String csrf_token;

	    public static CSRFToken getInstance(){
	        if(mInstance == null)
	        {
	            // The second null check stops two threads that both passed the first from each
	            // creating an instance.
	            synchronized(CSRFToken.class){
	                if(mInstance == null){
	                    mInstance = new CSRFToken();
	                }
	            }
	        }
	        return mInstance;
	    }

	    public String getCsrf_token(){
	        return this.csrf_token;
	    }

	    public void setCsrf_token (String csrf_token){
	        this.csrf_token = csrf_token;
	    }

}
