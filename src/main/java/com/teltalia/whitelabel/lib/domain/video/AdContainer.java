/*
 * Declares a single accessor that returns a list of Ad models.
 */
package com.teltalia.whitelabel.lib.domain.video;

import com.teltalia.whitelabel.lib.models.Ad;

import java.util.List;

public interface AdContainer {
	List<Ad> getAds();
}
