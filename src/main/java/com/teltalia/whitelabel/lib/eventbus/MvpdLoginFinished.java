/*
 * Event exposing one Mvpd provider as a public final field, set at construction.
 */
package com.teltalia.whitelabel.lib.eventbus;

import com.teltalia.whitelabel.lib.models.Mvpd;

public class MvpdLoginFinished {

	public final Mvpd provider;

	public MvpdLoginFinished(Mvpd provider) {
		this.provider = provider;
	}

}
