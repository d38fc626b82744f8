package com.TALBETIA.ticket.entity;

/**
 * Holds a version name, a URL and an update flag through getters and setters. The flag starts as
 * false. Its serialVersionUID is 11231L rather than the 1L used by the other entities.
 */
public class VersionInfoEntity extends BaseEntity {

	private static final long serialVersionUID = 11231L;
	
	private String versionName;
	private String URL;
	private boolean isUpdate;
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public String getURL() {
		return URL;
	}
	public void setURL(String uRL) {
		URL = uRL;
	}
	public boolean isUpdate() {
		return isUpdate;
	}
	public void setUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}
	


}
