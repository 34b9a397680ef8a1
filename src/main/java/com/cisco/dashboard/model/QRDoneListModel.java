package com.cisco.dashboard.model;

/**
 * Pairs a MacID with a status string; the fields are public, so they can be changed directly as
 * well as through the setters.
 */
public class QRDoneListModel {
	
	public String MacID;
	public String Status;
	
	public QRDoneListModel(String MacID,String Status )
	{
		this.MacID =MacID;
		this.Status=Status;		
	}
	
	public String getMacID(){
		return MacID;
	}
	
	public void setMacID(String MacID){
		this.MacID =MacID;
	}
	public String getStatus(){
		return Status;
	}
	
	public void setStatus(String Status){
		this.Status =Status;
	}

}
