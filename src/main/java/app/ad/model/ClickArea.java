/*
 * Holds the down and up touch coordinates plus the size of the touched view, and moves them across
 * Android Parcels. writeToParcel and the Parcel constructor handle the same six doubles in the
 * same order, and CREATOR relies on that order to rebuild instances.
 */
package app.ad.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 点击区域model
 * 
 */
public class ClickArea implements Parcelable {
	/**
	 * 点击点的x坐标
	 */
	public double downX;
	/**
	 * 点击点的y坐标
	 */
	public double downY;
	/**
	 * 抬起时x坐标
	 */
	public double upX;
	/**
	 * 	抬起时y坐标
	 */
	public double upY;
	/**
	 * 	当前显示view 的宽
	 */
	public double width;
	/**
	 * 	当前显示view 的高
	 */
	public double height;
	
	public ClickArea() {
	}
	
	public ClickArea(Parcel parcel) {
		// The read order must match writeToParcel exactly (downX, downY, upX, upY, width, height);
		// swapping any two would silently mix the values up.
		downX = parcel.readDouble();
		downY = parcel.readDouble();
		upX = parcel.readDouble();
		upY = parcel.readDouble();
		width = parcel.readDouble();
		height = parcel.readDouble();
	}
	
	public static final Creator<ClickArea> CREATOR = new Creator<ClickArea>() {

		@Override
		public ClickArea createFromParcel(Parcel source) {
			return new ClickArea(source);
		}

		@Override
		public ClickArea[] newArray(int size) {
			return new ClickArea[size];
		}
	};
	
	/**
	 * 拷贝操作
	 */
	public void copyFrom(ClickArea clickArea) {
		// Overwrites all six fields from the given instance; a null argument throws
		// NullPointerException.
		this.downY = clickArea.downY;
		this.downX = clickArea.downX;
		this.upX = clickArea.upX;
		this.upY = clickArea.upY;
		this.width = clickArea.width;
		this.height = clickArea.height;
	}

	@Override
	public String toString() {
		return "w : " +
				width +
				" , h : " +
				height +
				"  , up_x : " +
				upX +
				" , up_y : " +
				upY +
				" , down_x : " +
				downX +
				" , down_y:" +
				downY;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(downX);
		dest.writeDouble(downY);
		dest.writeDouble(upX);
		dest.writeDouble(upY);
		dest.writeDouble(width);
		dest.writeDouble(height);
	}
}
