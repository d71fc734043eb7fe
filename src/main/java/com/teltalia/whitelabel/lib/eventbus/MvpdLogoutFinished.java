/*
 * Event exposing the Mvpd provider it concerns as a public final field.
 */
package com.teltalia.whitelabel.lib.eventbus;

import com.teltalia.whitelabel.lib.models.Mvpd;

public class MvpdLogoutFinished {

	public final Mvpd provider;

	public MvpdLogoutFinished(Mvpd provider) {
		this.provider = provider;
	}

}
