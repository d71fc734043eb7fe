/*
 * A season holding its episodes; null when the field is absent.
 */
package com.teltalia.whitelabel.lib.http.responses.dwidio;

import java.util.List;

public class Season
{
    private List<Episode> episodes;

    public List<Episode> getEpisodes()
    {
        return episodes;
    }
}
