package com.teltalia.whitelabel.lib.eventbus.dwidio;

/**
 * Event sent after the curated channels are loaded in DwidioService
 */
public final class CuratedChannelsLoaded
{
}
