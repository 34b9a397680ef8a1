package com.cisco.dashboard.model;

/**
 * Row data with a title and two int icon values; the constructor takes them as left icon, text,
 * right icon, which is not the field order.
 */
public class RfOverViewItem {

	private String title;
	private int iconLeftRfOverOview;
	private int iconRightRfOverView;

	public RfOverViewItem(int leftIcon, String text, int rightIcon) {
		// super() calls Object's constructor and has no effect.
		super();
		this.title = text;
		this.iconLeftRfOverOview = leftIcon;
		this.iconRightRfOverView = rightIcon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIconLeftRfOverOview() {
		return iconLeftRfOverOview;
	}

	public void setIconLeftRfOverOview(int iconLeftRfOverOview) {
		this.iconLeftRfOverOview = iconLeftRfOverOview;
	}

	public int getIconRightRfOverView() {
		return iconRightRfOverView;
	}

	public void setIconRightRfOverView(int iconRightRfOverView) {
		this.iconRightRfOverView = iconRightRfOverView;
	}

}
