package com.cisco.dashboard.model;

/**
 * Holds a MacID with its PID and description; the fields are public and can be read or written
 * directly as well as through the accessors.
 */
public class QRListModel {
	
	public String MacID;
	public String Description;
	public String PID;
	
	    /**
	     * The arguments come in the order MacID, PID, Description.
	     */
	    public QRListModel(String MacID, String PID, String Description )
	    {
	    	// Each argument goes to the field of the same name; all three are Strings, so swapped
	    	// arguments at a call site still compile.
	    	this.MacID =MacID;
	    	this.PID =PID;
	    	this.Description=Description;
	    	
	    }
	
	 public String getMacID(){
	        return MacID;
	    }
	    
	    public void setMacID(String MacID){
	    	this.MacID =MacID;
	    }
	    
	    public String getPID(){
	        return PID;
	    }
	    
	    public void setPID(String PID){
	    	this.PID =PID;
	    }
	    
	    public String getDescription(){
	        return Description;
	    }
	    
	    public void setDescription(String Description){
	    	this.Description =Description;
	    }

}
