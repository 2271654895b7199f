/*
 * Holds one itemcount string and is the type of FlowInfo's g4_share object.
 */
package com.renverix.ydxh.bean;

public class G4Share{
	private String itemcount;

	public void setItemcount(String itemcount){
		this.itemcount = itemcount;
	}

	public String getItemcount(){
		return this.itemcount;
	}
}
