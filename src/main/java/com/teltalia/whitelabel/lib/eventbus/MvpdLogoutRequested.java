/*
 * Event holding one Mvpd provider in a public final field, fixed when constructed.
 */
package com.teltalia.whitelabel.lib.eventbus;

import com.teltalia.whitelabel.lib.models.Mvpd;

public class MvpdLogoutRequested {

	public final Mvpd provider;

	public MvpdLogoutRequested(Mvpd provider) {
		this.provider = provider;
	}

}
