/*
 * Runs a waterfall of mediation ad sources for one ad block. start stores the source list and
 * limits and asks the controller to fetch the first source; a later source is tried when a
 * hand-off throws, or when a completed event arrives without successful playback. Events from the
 * ad come back through notifyEvent, which stops the request timeout, fires the current source's
 * trackers through hitTrackers and passes events on: to the banner view's listener for banner
 * slots, or to the controller for roll slots. The busy flag, the source index and the once-only
 * flags are shared per-run state, and the paths that end a run call resetLocalInfo. A Timer armed
 * with each request calls back through TimeoutTask into onTimeout unless something stops it first.
 */
package unnamed;

import com.calrefen.android.sdk.YuMeAdBlockType;
import com.calrefen.android.sdk.YuMeAdData;
import com.calrefen.android.sdk.YuMeAdEvent;
import com.calrefen.android.sdk.YuMeAdSlotType;
import com.calrefen.android.sdk.YuMeAdStatus;
import com.calrefen.android.sdk.YuMeException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

final class MediationController
{
    // ================== //
    // ↓ LOCAL VARIABLE ↓

    private AdLogger            log             = AdLogger.getInstance ();

    /**
     * Owner that performs the fetch and receives roll-slot events. It also supplies the slot type,
     * ad parameters, request body, macros and the banner and tracker managers.
     */
    private AdController        controller      = null;

    /**
     * Index into adSources of the source in flight. -1 means no run is active, and start
     * increments it to 0 before the first request.
     */
    private int                 sourceIndex     = -1;
    private ArrayList<AdSourceConfig> adSources = null;
    /**
     * True from requestNextSource until deliverResponse, reportFailure or resetLocalInfo.
     * notifyEvent and hitTrackers only do tracking while it is set.
     */
    private boolean             busy            = false;

    /**
     * Whether a RESPONSE tracker has already recorded a response time for the current request. The
     * ERROR tracker checks it before recording one itself.
     */
    private boolean             responded       = false;

    /**
     * Request timeout in milliseconds. start only ever raises it, so it never drops below 1000,
     * and resetLocalInfo leaves it unchanged for later runs.
     */
    private int                 timeoutMs       = 1000;
    /**
     * Wall-clock start of the current request and the measured gap to its response; the gap goes
     * to the tracker manager as the response time.
     */
    private int                 elapsedMs       = 0;
    private long                requestStartTime = 0;

    /**
     * Limits read from the playlist and copied into each request. Both are -1 between runs.
     */
    private int                 maxTrackerCount = -1;
    private int                 maxWrapperCount = -1;

    /**
     * One Timer per pending request. It is null when no timeout is armed, which is what lets
     * startTimeout create a new one.
     */
    private Timer               timeoutTimer    = null;
    /**
     * Each flag lets its event reach listeners at most once per run. Only resetLocalInfo clears
     * them, so they carry over when the run moves on to the next source.
     */
    private boolean             readyNotified    = false;
    private boolean             notReadyNotified = false;
    private boolean             playingNotified  = false;

    public MediationController (AdController controller)
    {
        this.controller  = controller;
    }

    // -function 啟動廣告請求
    public final void start (final YuMeAdBlockType adBlockType,final ArrayList<AdSourceConfig> adSources,
            final int maxTrackerCount, final int maxWrapperCount, final int timeoutMs)
    {
        // Keeps a reference to the parsed source list; requestNextSource, hasNextAdSource and
        // hitTrackers all read it by sourceIndex.
        this.adSources = adSources;
        this.maxTrackerCount = maxTrackerCount;
        this.maxWrapperCount = maxWrapperCount;
        
        // Only a value above the current one of at least 1000 ms is taken. Passing 500 or 1000
        // leaves the timeout as it was; passing 3000 sets it to 3000.
        if (timeoutMs > 1000)
        {
            this.timeoutMs = timeoutMs;
        }
        
        // From the reset value -1 this selects source 0.
        sourceIndex++;
        requestNextSource(adBlockType);
    }

    /**
     * Ends the run as REQUEST_FAILED; PlaylistParser calls it when the mediation playlist cannot
     * be read.
     */
    public final void failRequest ()
    {
        reportFailure(YuMeAdStatus.REQUEST_FAILED);
    }

    public final void deliverResponse (final YuMeAdBlockType adBlockType ,  final String playlistXML)
    {
        // Handles a playlist that is not a mediation wrapper. The run stops being busy, so later
        // notifyEvent calls take the pass-through branch and fire no trackers.
        busy = false;
        // Packs the raw playlist together with the slot type, request body, query-string
        // parameters and banner view, so the controller can treat it as an ordinary response.
        final YuMeAdData adRequest = new YuMeAdData();
        
        adRequest.adBlockType   = adBlockType;
        adRequest.respData      = playlistXML;
        adRequest.eAdSlotType   =  controller.getAdSlotType();
        adRequest.mednReqBody   =  controller.getRequestBodyInfo().body;
        
        if ((controller.adParams != null) && ( controller.adParams != null))
        {
            // If reading the ad parameters fails, only the query-string parameters are lost; the
            // response is still handed on.
            try
            {
                adRequest.mednReqUrlQSParams =  controller.getAdParams ().qsParams;
            }
            catch (final YuMeException e)
            {
                e.printStackTrace ();
            }
        }
        
        if (controller != null && controller.getBannerManager() != null)
        {
            adRequest.yumeBannerAdView  =  controller.getBannerManager().bannerView;
        }

        try
        {
            controller.handleMediationResponse (adRequest);
        }
        catch (final YuMeException e)
        {
            e.printStackTrace ();
            // If the controller rejects the response, the run ends as a failed request, which also
            // notifies listeners and resets state.
            reportFailure (YuMeAdStatus.REQUEST_FAILED);
        }
    }

    /**
     * Lets the controller end the run with its own status. For banner slots, reportFailure ignores
     * this status and dispatches its fixed failure pair instead.
     */
    public final void endWithStatus (final YuMeAdStatus status)
    {
        reportFailure (status);
    }

    //-function 取得請求規則 -function 發TRACKER -function 組回應用函式
    private void requestNextSource (final YuMeAdBlockType adBlockType)
    {
        // Set before any check, so each failure branch below clears it again through
        // reportFailure, and the REQUEST tracker after a hand-off finds it set.
        busy = true;
        // An index past the end, for example 3 in a list of 3, ends the run as a failed request
        // instead of throwing.
        if ((adSources != null) && AdUtils.isValidIndex (sourceIndex, adSources.size ()))
        {
            final AdSourceConfig adSource = adSources.get (sourceIndex);
            // A null entry ends the whole run rather than skipping to the next source.
            if (adSource == null)
               {
                reportFailure (YuMeAdStatus.REQUEST_FAILED);
                return;
            }
            
            final String url = adSource.url;
            final String fallbackUrl = adSource.fallbackUrl;
            
            // A source needs at least one usable address. With neither, the run fails without
            // trying any later source.
            if (AdUtils.isValidString (url) || AdUtils.isValidString (fallbackUrl))
            {
                String reqType = "GET";//請求方式
                boolean addBody = false;
                // GET never sends a body; POST sends one only when the source asks for it.
                if (adSource.requestMethod.equals (HttpMethod.POST))
                {
                    reqType = "POST";
                    addBody = adSource.sendRequestBody;
                }
                
                String reqUrl = url;           
                // Macros are replaced only in the primary url; the fallback url is used exactly as
                // written.
                if (AdUtils.isValidString (reqUrl) && adSource.hasMacros)
                {
                    reqUrl =  AdUtils.replaceMacros (url, controller.getUrlMacroInfo().macros);
                }
                
                
                final YuMeAdData adRequest = new YuMeAdData ();
                
                // The order of these writes sets precedence. The fallback is written first and
                // then overwritten by the primary url when that is valid, so with an empty url and
                // a set fallbackUrl the request goes to the fallback.
                if (AdUtils.isValidString (fallbackUrl))
                {
                    adRequest.reqUrl = fallbackUrl;
                }
                
                if (AdUtils.isValidString (reqUrl))
                {
                    adRequest.reqUrl = reqUrl;
                }
                
                if (AdUtils.isValidString (adSource.pluginSdkParams))
                {
                    adRequest.pluginSdkPlParams = adSource.pluginSdkParams;
                }
                
                adRequest.requestMethod = reqType;//請求方式
                // Query-string parameters are copied on every request, whatever the method.
                if (controller.adParams != null && controller.adParams !=null)
                adRequest.mednReqUrlQSParams = controller.adParams.qsParams;
                if (addBody)
                {
                    adRequest.mednReqBody =  controller.getRequestBodyInfo().body;
                }
                
                // The custom-header flag and both limits are copied per request, so every source
                // in the run gets the same tracker and wrapper limits.
                adRequest.bIsAddCustomHeaders   = adSource.addCustomHeaders;
                adRequest.maxTrackerCount       = maxTrackerCount;
                adRequest.maxWrapperCount       = maxWrapperCount;
                adRequest.eAdSlotType           = controller.getAdSlotType();
                adRequest.adBlockType           = adBlockType;
                
                if (controller != null && controller.getBannerManager() != null)
                {
                    adRequest.yumeBannerAdView  = controller.getBannerManager().bannerView;
                }
                
                try
                {
                    // Hands the request to the controller together with the source's plugin info.
                    controller.requestMediationAd (adRequest, adSource.pluginInfo);
                    // Only fired after a successful hand-off. If requestMediationAd throws, the
                    // next source is tried, and with none left the run ends as a failed request.
                    hitTrackers (TrackerEvent.REQUEST, -1);
                }
                catch (final YuMeException e)
                {
                    e.printStackTrace ();
                    // Each failed hand-off recurses into the next source, so the recursion depth
                    // is at most the number of sources left.
                    if (hasNextAdSource ())
                    {
                        sourceIndex++;
                        requestNextSource (adBlockType);
                    }
                    else
                    {
                        reportFailure (YuMeAdStatus.REQUEST_FAILED);
                    }
                }
                
            }
            else
            {
                reportFailure (YuMeAdStatus.REQUEST_FAILED);
            }
        }
        else
        {
            reportFailure (YuMeAdStatus.REQUEST_FAILED);
        }
    }

    /**
     * Maps events from the mediated ad onto listener callbacks and trackers. Both event arguments
     * are checked against each kind, so one call can carry two events and run two of the blocks
     * below, always in the order ready, not ready, click, playing, completed.
     */
    public final void notifyEvent (final YuMeAdBlockType adBlockType, final YuMeAdEvent adEvent1, final YuMeAdEvent adEvent2,
            final YuMeAdStatus status, final String info)
    {
        
        log.debug ("Mediation notifyEvent "+controller.getAdSlotType() + " adEvent1 " + adEvent1 + " adStatus " +  status + " eventInfo " + info);
        // While busy, events belong to a mediation run and drive trackers and the waterfall.
        // Otherwise they are only passed on.
        if (busy == true)
        {
            // Banner slots report through dispatchEvent to the banner view's listener. Roll slots,
            // handled below, forward the original events to the controller instead.
            if (controller.getAdSlotType().equals (YuMeAdSlotType.BANNER))
            {
                if (adEvent1.equals (YuMeAdEvent.AD_READY_TO_PLAY) ||
                        adEvent2.equals (YuMeAdEvent.AD_READY_TO_PLAY))
                {
                    // A ready event ends the request, so the timeout is stopped even if ready was
                    // already dispatched once.
                    stopTimeout ();
                    if (readyNotified == false)
                    {   
                        dispatchEvent (YuMeAdEvent.AD_READY_TO_PLAY, status);
                        readyNotified = true;
                        
                        // RESPONSE records the time since the REQUEST tracker as the response
                        // time, then fires the source's trackers.
                        hitTrackers(TrackerEvent.RESPONSE, -1);
                    }
                
                }
                
                if (adEvent1.equals (YuMeAdEvent.AD_NOT_READY)
                        || adEvent2.equals (YuMeAdEvent.AD_NOT_READY))
                {//AD_NOT_READY
                    stopTimeout ();
                    
                    // The error code is taken from the info text. When info is not a valid string,
                    // the tracker gets -1.
                    int errCode = -1;
                    if (AdUtils.isValidString (info))
                    {
                        errCode = AdUtils.toInt (info);
                    }
                    
                    hitTrackers (TrackerEvent.ERROR, errCode);
                }
                
                if (adEvent1.equals (YuMeAdEvent.AD_CLICKED)
                        || adEvent2.equals (YuMeAdEvent.AD_CLICKED))
                {//AD_CLICKED
                    hitTrackers (TrackerEvent.CLICK, -1);
                }
                
                // Like ready, playing is dispatched only once per run, however often the ad
                // reports it.
                if ((adEvent1.equals (YuMeAdEvent.AD_PLAYING)
                        || adEvent2.equals (YuMeAdEvent.AD_PLAYING)))
                {//AD_PLAYING
                    if (playingNotified == false)
                    {
                        dispatchEvent (YuMeAdEvent.AD_PLAYING, YuMeAdStatus.NONE);
                        // The ZERO tracker fires together with the first AD_PLAYING dispatch and
                        // not on later ones.
                        hitTrackers (TrackerEvent.ZERO, -1);
                        playingNotified = true;
                    }
                }
                
                if (adEvent1.equals (YuMeAdEvent.AD_COMPLETED)
                        || adEvent2.equals (YuMeAdEvent.AD_COMPLETED))
                {//AD_COMPLETED

                    // The controller is told about the completion first, whatever outcome is
                    // decided below.
                    controller.onMediationAdCompleted ();
                    
                     // The run counts as successful when info says playback succeeded (compared
                     // ignoring case) or when AD_PLAYING was already seen. Only then does the
                     // HUNDRED tracker fire and the run end.
                     if ((info != null
                            && info.equalsIgnoreCase ("ad playback successful."))
                            || (playingNotified == true))
                     {                     
                        dispatchEvent (YuMeAdEvent.AD_COMPLETED, status);//返回事件
                        hitTrackers (TrackerEvent.HUNDRED, -1);//報COMPLETE
                        resetLocalInfo();
     
                    }
                    else if (hasNextAdSource ())
                    {
                        // An unsuccessful completion with sources left moves the waterfall on.
                        // busy stays true and the once-only flags are kept.
                        sourceIndex++;
                        requestNextSource (adBlockType);
                       }
                    else
                    {
                            // With no sources left, listeners get AD_NOT_READY only if they have
                            // heard nothing yet in this run. They then get AD_COMPLETED in every
                            // case, and the state is reset.
                            if ((readyNotified == false) &&
                                     (playingNotified == false) && (notReadyNotified == false))
                            {
                                dispatchEvent (YuMeAdEvent.AD_NOT_READY, status);
                                notReadyNotified = true;
                            }
                            dispatchEvent (YuMeAdEvent.AD_COMPLETED, status);
                            resetLocalInfo();
                        }
                }
            }
            else if (controller.getAdSlotType().equals (YuMeAdSlotType.ROLL))
            {
                if (adEvent1.equals (YuMeAdEvent.AD_READY_TO_PLAY) ||
                        adEvent2.equals (YuMeAdEvent.AD_READY_TO_PLAY))
                {
                    stopTimeout ();
                    
                    if (readyNotified == false)
                    {
                        try
                        {
                            // For roll slots the controller receives the original event pair,
                            // status and info rather than a mapped event.
                            controller.notifyAdEvent (adBlockType, adEvent1, adEvent2,status, info);
                        }
                        catch (final YuMeException e)
                        {
                            e.printStackTrace ();
                        }
                        
                        readyNotified = true;
                        
                        hitTrackers(TrackerEvent.RESPONSE, -1);
                    }
                
                }
                
                if (adEvent1.equals (YuMeAdEvent.AD_NOT_READY)
                        || adEvent2.equals (YuMeAdEvent.AD_NOT_READY))
                {
                    stopTimeout ();
                    
                    int errCode = -1;
                    if (AdUtils.isValidString (info))
                    {
                        errCode = AdUtils.toInt (info);
                    }
                    
                    hitTrackers (TrackerEvent.ERROR, errCode);
                }
                
                if (adEvent1.equals (YuMeAdEvent.AD_CLICKED)
                        || adEvent2.equals (YuMeAdEvent.AD_CLICKED))
                {
                    hitTrackers (TrackerEvent.CLICK, -1);
                }
                
                if ((adEvent1.equals (YuMeAdEvent.AD_PLAYING)
                        || adEvent2.equals (YuMeAdEvent.AD_PLAYING)))
                {
                    if (playingNotified == false)
                    {
                        try
                        {
                            controller.notifyAdEvent (adBlockType, adEvent1, adEvent2,status, info);
                        }
                        catch (final YuMeException e)
                        {
                            e.printStackTrace ();
                        }
                        
                        hitTrackers (TrackerEvent.ZERO, -1);
                        playingNotified = true;
                    }
                }
                
                
                if (adEvent1.equals (YuMeAdEvent.AD_COMPLETED)
                        || adEvent2.equals (YuMeAdEvent.AD_COMPLETED))
                {
                    controller.onMediationAdCompleted ();
                    if ((info != null
                            && info.equalsIgnoreCase ("ad playback successful."))
                            || (playingNotified == true))
                    {
                       
                        try
                        {
                            controller.notifyAdEvent (adBlockType, adEvent1, adEvent2,status, info);
                        }
                        catch (final YuMeException e)
                        {
                            e.printStackTrace ();
                        }

                        // Unlike the banner path, the HUNDRED tracker here needs both the success
                        // text and PLAYBACK_SUCCESS status. A completion that only followed
                        // AD_PLAYING is passed on without it.
                        if ((info != null && info.equalsIgnoreCase ("ad playback successful.")) && (status == YuMeAdStatus.PLAYBACK_SUCCESS))
                            hitTrackers (TrackerEvent.HUNDRED, -1);
                        
                        resetLocalInfo();
                    }
                    else
                    {
                        if (hasNextAdSource ())
                        {
                            sourceIndex++;
                            requestNextSource (adBlockType);
                        }
                        else
                        {
                            if ((readyNotified == false) && (playingNotified == false)&& (notReadyNotified == false))
                            {
                                try
                                {
                                    // Sends a synthetic AD_NOT_READY, with NONE as the second
                                    // event, before the real completion is forwarded.
                                    controller.notifyAdEvent (adBlockType,YuMeAdEvent.AD_NOT_READY, YuMeAdEvent.NONE, status, info);
                                }
                                catch (final YuMeException e)
                                {
                                    e.printStackTrace ();
                                }
                                
                                notReadyNotified = true;
                            }
                            
                            try
                            {
                                // The real completion pair always goes to the controller last,
                                // followed by the reset.
                                controller.notifyAdEvent (adBlockType, adEvent1,  adEvent2,status, info);
                            }
                            catch (final YuMeException e)
                            {
                                e.printStackTrace ();
                            }
                            resetLocalInfo();
                        }
                    }
                }
            }
        }
        else
        {//播廣告的時後
            // Outside a run, banner clicks are dropped and the other four events are dispatched
            // one to one, with no trackers fired.
            if (controller.getAdSlotType().equals (YuMeAdSlotType.BANNER))
            {
                if (adEvent1.equals (YuMeAdEvent.AD_CLICKED)
                        || adEvent2.equals (YuMeAdEvent.AD_CLICKED))
                {
                    return;
                }
                
                if (adEvent1.equals (YuMeAdEvent.AD_READY_TO_PLAY) ||
                        adEvent2.equals (YuMeAdEvent.AD_READY_TO_PLAY))
                {
                    dispatchEvent (YuMeAdEvent.AD_READY_TO_PLAY, status);
                }
                if ((adEvent1.equals (YuMeAdEvent.AD_PLAYING)
                        || adEvent2.equals (YuMeAdEvent.AD_PLAYING)))
                {
                    dispatchEvent (YuMeAdEvent.AD_PLAYING, status);
                }
                    if (adEvent1.equals (YuMeAdEvent.AD_COMPLETED)
                        || adEvent2.equals (YuMeAdEvent.AD_COMPLETED))
                {
                    dispatchEvent (YuMeAdEvent.AD_COMPLETED, status);
                }
                if (adEvent1.equals (YuMeAdEvent.AD_NOT_READY)
                        || adEvent2.equals (YuMeAdEvent.AD_NOT_READY))
                {
                    dispatchEvent (YuMeAdEvent.AD_NOT_READY, status);
                }
            }
            else
            {
                // Any non-banner slot passes the events through to the controller unchanged.
                try
                {
                    controller.notifyAdEvent (adBlockType, adEvent1, adEvent2,status, info);
                }
                catch (final YuMeException e)
                {
                    e.printStackTrace ();
                }
            }
        }
    }

    /**
     * Starts the banner refresh timer with false on AD_NOT_READY and with true on AD_PLAYING, and
     * leaves it alone for other events. It then forwards the event to the banner view's status
     * listener when the manager, the view and the listener all exist.
     */
    private void dispatchEvent (final YuMeAdEvent event, final YuMeAdStatus status)
    {
       
        if (      event.equals (YuMeAdEvent.AD_NOT_READY) )
        {
            if (controller.getBannerManager () != null)
            {
                controller.getBannerManager ().startAdRefreshTimer (false);
            }
        }
        else if (event.equals (YuMeAdEvent.AD_PLAYING))
        {
            if (controller.getBannerManager () != null)
            {
                controller.getBannerManager().startAdRefreshTimer(true);
            }
        }
  
        if (controller.getBannerManager() != null && controller.getBannerManager().bannerView != null)
        {
           
            if (controller.getBannerManager().bannerView.statusListener != null)
            {
                controller.getBannerManager().bannerView.statusListener.yumeEventListener (controller.getBannerManager().bannerView, event,status);
            }
        }
    }

    /**
     * True while a later source exists: with 3 sources, index 1 gives true and index 2 gives
     * false. Relies on adSources being set.
     */
    private boolean hasNextAdSource ()
    {
        boolean result = false;
        if (sourceIndex < (adSources.size () - 1))
        {
            result = true;
        }
        log.debug("Mediation isNextAdSourceAvailable " + result);
        
        return result;
    }

    //-function tracker
    public final void hitTrackers (final TrackerEvent evt, final int errCode)
    {
        
        log.debug ("Mediation hitMediationTrackers  " + evt);
        
        // Does nothing outside a run, so events after a reset or after a delivered plain playlist
        // fire no trackers.
        if (busy == true)
        {
            if (evt.equals (TrackerEvent.REQUEST))
            {
                // startTimeout ignores a timer that is already running, so the old one is stopped
                // first to give each request the full timeout.
                stopTimeout ();
                startTimeout ();
                
                requestStartTime = currentTime ();
                responded = false;
            }
            
            if (evt.equals (TrackerEvent.RESPONSE))
            {
                final long respTime = currentTime ();
                if (requestStartTime < respTime)
                {
                    // The absolute difference keeps elapsedMs non-negative even if the wall clock
                    // was set back. For example, a start of 1000 and a reading of 1350 give 350.
                    elapsedMs = (int)(respTime - requestStartTime);
                }
                else
                {
                    elapsedMs = (int)(requestStartTime - respTime);
                }
                
                // Marks that a response time exists, so a later ERROR with code 4 does not record
                // another.
                responded = true;
                controller.getTrackerManager ().setResponseTime (elapsedMs);
            }
            
            if (evt.equals (TrackerEvent.ERROR))
            {
                // Every ERROR sets the code, whether or not a response came first.
                controller.getTrackerManager ().setErrorCode(errCode);
                
                // When no response time has been recorded yet and the code is 4, the time of the
                // error is recorded as the response time.
                if (responded == false && errCode == 4)
                {
                    final long respTime = currentTime ();
                    if (requestStartTime < respTime)
                    {
                        elapsedMs = (int)(respTime - requestStartTime);
                    }
                    else
                    {
                        elapsedMs = (int)(requestStartTime - respTime);
                    }
                    
                    controller.getTrackerManager ().setResponseTime(elapsedMs);
                }
            }

            // Trackers come from the source at sourceIndex, so each event is credited to the
            // source currently in flight.
            if (adSources != null)
            {
	            if (adSources.get (sourceIndex) != null)
	            {
	            	if (adSources.get (sourceIndex).trackers != null)
	            	{
		                controller.getTrackerManager ().fireTrackers (evt,
                                adSources.get (sourceIndex).trackers,
	                    		adSources.get (sourceIndex).trackers,
		                        false);
	                }
	            }
            }
        }
    }

    /**
     * Ends the run. Banner listeners get AD_NOT_READY with REQUEST_FAILED and then AD_COMPLETED
     * with PLAYBACK_FAILED, whatever status was passed; roll slots pass the status to the
     * controller; other slot types are only reset.
     */
    private void reportFailure (final YuMeAdStatus status)
    {
        busy = false;
        
        if (controller.getAdSlotType (). equals (YuMeAdSlotType.BANNER))
        {
            dispatchEvent (YuMeAdEvent.AD_NOT_READY, YuMeAdStatus.REQUEST_FAILED);
            dispatchEvent (YuMeAdEvent.AD_COMPLETED, YuMeAdStatus.PLAYBACK_FAILED);
        }
        
         else if (controller.getAdSlotType (). equals (YuMeAdSlotType.ROLL))
        {
            try
            {
                controller.onMediationFailed (status);
            }
            catch (final YuMeException e)
            {
                e.printStackTrace ();
            }
        }
        
        resetLocalInfo();
    }
    
       /**
        * Wall-clock milliseconds, so measured times follow any change to the system clock.
        */
       private static long currentTime ()
    {
        return (new Date ()).getTime();
    }

    /**
     * Public way to abandon a run: it clears all per-run state and cancels the timeout.
     */
    public final void reset ()
    {
        resetLocalInfo ();
    }

    /**
     * Starts the ad request timeout timer.
     * If the timer is already running, this function will be ignored.
     */
    private synchronized void startTimeout ()
    {
        if (timeoutTimer == null)
        {
            final int interval = timeoutMs;
            if (interval > 0)
            {
                log.debug("Mediation Starting Ad Request Timeout Timer: Interval (milli secs): " + interval);

                // Each request gets its own Timer and thread. TimeoutTask calls onTimeout once
                // after interval ms unless stopTimeout cancels it first.
                timeoutTimer = new Timer ();
                timeoutTimer.schedule (new TimeoutTask (this), interval);
            }
            else
            {
                log.error ("Invalid Ad Request Timeout Timer Interval: " + interval);
            }
        }
    }

    /**
     * Timeout timer call back function.
     * Stops the timer and informs the controller of the timeout.
     */
    final void onTimeout ()
    {
        log.debug ("Mediation Ad Request Timeout Timer Expired : ");
        
        // Runs on the Timer's thread. Clearing the field here lets the next REQUEST tracker arm a
        // fresh timer, and the synchronized stop keeps this in step with calls from other threads.
        stopTimeout();
        
        try
        {
            // The controller decides what a timeout means; the run's state is not reset here.
            controller.onMediationTimeout ();
        }
        catch (final YuMeException e)
        {
            e.printStackTrace ();
        }
    }

    /**
     * Stops the Ad Timer if it is already running.
     */
    private synchronized void stopTimeout ()
    {
        log.debug("Mediation Ad Request Timeout Timer Stoped");
        if (timeoutTimer != null)
        {
            // Timer.cancel drops the pending task and lets the timer's thread end; it may also be
            // called from within the running task.
            timeoutTimer.cancel ();
            timeoutTimer = null;
        }
    }

    /**
     * Reset flags
     */
    private void resetLocalInfo ()
    {
        log.debug("Mediation resetLocalInfo Invoked");
        
        // Set back to -1 so the next start begins at source 0; timeoutMs is not touched.
        sourceIndex     = -1;
        adSources       = null;
        busy            = false;
        
        readyNotified    = false;
        notReadyNotified = false;
        playingNotified  = false;
        
        responded       = false;
        elapsedMs       = 0;
        requestStartTime= 0;
        
        maxTrackerCount = -1;
        maxWrapperCount = -1;
        
        stopTimeout();
        timeoutTimer = null;
    }
}
