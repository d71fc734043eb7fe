package com.teltalia.whitelabel.lib.eventbus;

import com.teltalia.whitelabel.lib.models.ScheduleItem;
import com.teltalia.whitelabel.lib.util.DateUtil;

/**
 * Event holding a previous and a current ScheduleItem, plus an off-air flag computed once in the
 * constructor.
 */
public final class ProgramChangedEvent {

	public final ScheduleItem PreviousProgram;
	public final ScheduleItem CurrentProgram;
	public final boolean IsOffair;

	public ProgramChangedEvent(ScheduleItem previousProgram, ScheduleItem currentProgram) {
		PreviousProgram = previousProgram;
		CurrentProgram = currentProgram;
		// Off-air when the current item starts after device time; a start of 1000 against a device
		// time of 900 gives true. A null currentProgram throws here.
		IsOffair = (currentProgram.getStartTime() > DateUtil.getDeviceTimeSeconds());
	}

}
