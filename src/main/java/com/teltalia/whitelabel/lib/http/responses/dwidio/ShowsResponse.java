/*
 * A list of shows with a total count. Unlike the other replies it has setters, so code can build
 * or change one after parsing; total is a separate field and is not derived from the list's size.
 */
package com.teltalia.whitelabel.lib.http.responses.dwidio;

import com.teltalia.whitelabel.lib.http.responses.BaseResponse;
import com.teltalia.whitelabel.lib.models.dwidio.Show;

import java.util.ArrayList;

public class ShowsResponse extends BaseResponse
{
    private int total;
    private ArrayList<Show> shows;

    public int getTotal()
    {
        return total;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    public ArrayList<Show> getShows()
    {
        return shows;
    }

    public void setShows(ArrayList<Show> shows)
    {
        this.shows = shows;
    }
}
