/*
 * Fetches an RSS feed over HTTP, parses it into Article objects and caches the result per URL. The
 * constructor registers the instance on the shared event bus, so an RSSRequestEvent reaches
 * onRssRequest, which hands the work to RssRequestRunnable on a new thread. retrieveArticles
 * checks the ObjectCache first and downloads and parses only on a miss. HTTP failures are reported
 * on the bus as ApiErrorEvent and yield null.
 */
package com.teltalia.whitelabel.lib.domain.rss;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.domain.ObjectCache;
import com.teltalia.whitelabel.lib.eventbus.ApiErrorEvent;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.RSSRequestEvent;
import com.teltalia.whitelabel.lib.http.JsonService;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import timber.log.Timber;

import unnamed.RssRequestRunnable;

@Singleton
public class RssService {
   private final ObjectCache objectCache;
   private final JsonService jsonService;

   @Inject
   public RssService(JsonService service, ObjectCache cache)
   {
      this.objectCache = cache;
      // Registering inside the constructor lets the bus deliver events as soon as the object
      // exists.
      BusProvider.getInstance().register(this);
      jsonService = service;
   }

   @Subscribe
   public void onRssRequest(RSSRequestEvent event){
      Timber.i("onrssrequest : start thread to get stuff");
      // RssRequestRunnable receives this service and the event, and it runs on a new thread rather
      // than on the thread that posted the event.
      Runnable run = new RssRequestRunnable(this,event);
      //start a thread
      new Thread(run).start();
   }
   /**
    * Returns the cached list if there is one; otherwise it downloads and parses the feed and
    * caches only a non-empty result. It returns null when the request fails or the status is
    * unsuccessful. It also returns null when parsing throws, because list is still null at that
    * point; IO, SAX and parser configuration errors are logged, not rethrown.
    */
   public List<Article> retrieveArticles(String urlString) {
      List<Article> list = objectCache.getArticles(urlString);
      if (list == null) {
         try {
            /* Get a SAXParser from the SAXPArserFactory. */
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            /* Get the XMLReader of the SAXParser we created. */
            XMLReader xr = sp.getXMLReader();
            // Resolve external entities to nothing instead of fetching them
            xr.setEntityResolver(new EntityResolver() {
               @Override
               public InputSource resolveEntity(String publicId, String systemId) {
                  return new InputSource(new StringReader(""));
               }
            });
            /* Create a new ContentHandler and apply it to the XML-Reader*/
            RssHandler rssHandler = new RssHandler();
            xr.setContentHandler(rssHandler);

            OkHttpClient client = jsonService.getHttpClient();
            Request request = new Request.Builder().url(urlString).build();
            Response response = null;
            try {
               // execute() is synchronous and blocks the calling thread until the response
               // arrives.
               response = client.newCall(request).execute();
            } catch (IOException e) {
               Timber.e(e,"exception calling synchronous service request %s",urlString);
               BusProvider.getInstance().post(new ApiErrorEvent("Exception getting to url " + urlString + " "+e.getMessage()));
               return null;
            }
            if (!response.isSuccessful()) {
               // The unread body is closed before returning so the connection is released.
               response.body().close();
               BusProvider.getInstance().post(new ApiErrorEvent("Exception getting to url " + urlString + " code " + response.code()));
               return null;
            }

      /* Parse the xml-data from our URL. */
            try {
               // The body stream feeds the parser directly, and the finally closes it whether
               // parsing completes or throws, including when RssHandler throws at its item limit.
               xr.parse(new InputSource(response.body().byteStream()));
            } finally {
               response.body().close();
            }
            // Parsing has finished.
            Timber.i("PARSING FINISHED");
            list = rssHandler.getArticleList();
            // Missing or empty lists are not cached, so a later call for the same URL goes to the
            // network again.
            if (list != null && list.size() > 0) {
               objectCache.addArticles(urlString, list);
            }
         } catch (IOException iox) {
            Timber.e(iox,"RSS Handler IO %s",iox.getMessage());
         } catch (SAXException saxe) {
            Timber.e(saxe,"RSS Handler SAX %s",saxe.getMessage());
            saxe.printStackTrace();
         } catch (ParserConfigurationException pce){
            Timber.e(pce,"RSS Handler Parser Config %s",pce.getMessage());
         }
      }
      return list;
   }

}
