package com.teltalia.whitelabel.lib.eventbus;

/**
 * Asks for one page of a station's on-demand shows; pageIndex starts at 0.
 */
public class LoadOnDemandEvent {

	private final int stationId;
	private final int pageIndex;
	private final int pageSize;

	public LoadOnDemandEvent(int stationId, int pageIndex, int pageSize) {
		this.stationId = stationId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	public int getStationId() {
		return stationId;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}
}
