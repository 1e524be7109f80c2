/*
 * Holds one record with an id, a name, a boolean flag and two service-area strings, plus a list of
 * records of the same type, so instances can nest into a tree; every value is stored and returned
 * unchanged.
 */
package com.jalrevan.workmate.bean;

import java.util.List;

public class Jineng extends BaseBean {
	private int workTypeId;
	private String workTypeName;
	private List<Jineng> data;
	/**
	 * A boolean, so the flag reads false until setCheck is called; it follows the isCheck getter
	 * naming.
	 */
	private boolean check;
	private String serviceCity;
	private String serviceZone;


	public String getServiceCity() {
		return serviceCity;
	}

	public void setServiceCity(String serviceCity) {
		this.serviceCity = serviceCity;
	}

	public String getServiceZone() {
		return serviceZone;
	}

	public void setServiceZone(String serviceZone) {
		this.serviceZone = serviceZone;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public int getWorkTypeId() {
		return workTypeId;
	}

	public void setWorkTypeId(int workTypeId) {
		this.workTypeId = workTypeId;
	}

	public String getWorkTypeName() {
		return workTypeName;
	}

	public void setWorkTypeName(String workTypeName) {
		this.workTypeName = workTypeName;
	}

	public List<Jineng> getData() {
		return data;
	}

	/**
	 * Keeps the caller's list object, not a copy, so later changes to that list show through
	 * getData and toString.
	 */
	public void setData(List<Jineng> data) {
		this.data = data;
	}

	/**
	 * Prints only workTypeId, workTypeName and data, not check, serviceCity, serviceZone or any
	 * BaseBean state; id 3, name "a" and no list gives Jineng{workTypeId=3, workTypeName='a',
	 * data=null}, and a set list prints each child through this same method.
	 */
	@Override
	public String toString() {
		return "Jineng{" +
				"workTypeId=" + workTypeId +
				", workTypeName='" + workTypeName + '\'' +
				", data=" + data +
				'}';
	}
}
