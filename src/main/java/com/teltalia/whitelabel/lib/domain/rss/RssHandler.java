/*
 * Builds a list of Article objects from RSS XML as a SAX parser reports it. The parser calls
 * startElement, characters and endElement in document order. startElement clears the shared text
 * buffer, characters appends to it, and endElement copies the buffered text into the pending
 * Article, chosen by tag name. Closing an item moves the pending Article into the list and starts
 * a fresh one, so getArticleList is read after parsing ends.
 */
package com.teltalia.whitelabel.lib.domain.rss;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import timber.log.Timber;

public class RssHandler extends DefaultHandler
{
   public static final String ENTRY = "item";
   private Article currentArticle;
   private List<Article> articleList;
   private int articleCount;
   /**
    * Holds only the text seen since the most recent start tag.
    */
   StringBuffer textBuffer = new StringBuffer();

   // Constructor
   public RssHandler()
   {
      currentArticle = new Article();
      articleList = new ArrayList<Article>();
      articleCount = 0;
   }

   // Method for getting Article List
   public List<Article> getArticleList()
   {
      return articleList;
   }

   @Override
   public void startElement(String uri, String localName, String qName, Attributes attributes)
   {
      // Both attributes are read before the check, so their order does not matter; the URL is null
      // if an enclosure has an image type but no url attribute.
      if (qName.equalsIgnoreCase("enclosure"))
      {
         String urlVal=null;
         boolean imageFlag=false;
         for (int i=0; i<attributes.getLength(); i++) {
            if (attributes.getQName(i).equalsIgnoreCase("url")) {
               urlVal = attributes.getValue(i);
            } else if (attributes.getQName(i).equalsIgnoreCase("type")) {
               imageFlag = attributes.getValue(i).indexOf("image") != -1;
            }
         }
         if (imageFlag) {
            Timber.i("setting image url to %s",urlVal);
            currentArticle.setImageUrl(urlVal);
         }
      }
      textBuffer = new StringBuffer();
   }

   @Override
   public void characters(char[] ch, int start, int length)
   {
      // One text node may arrive over several calls, so the pieces are appended.
      textBuffer.append(new String(ch, start, length));
   }

   @Override
   public void endElement(String uri, String localName, String qName) throws SAXException
   {
      // Tags outside an item, such as a channel title, also write into the pending Article and
      // carry into the next item unless that item sets the same field.
      if (qName.equalsIgnoreCase("title"))
      {
         currentArticle.setTitle(textBuffer.toString());
      }
      else if (qName.equalsIgnoreCase("description"))
      {
         currentArticle.setDescription(textBuffer.toString());
      }
      else if (qName.equalsIgnoreCase("pubDate"))
      {
         Timber.i("setting date value %s",textBuffer.toString());
         currentArticle.setPubDate(textBuffer.toString());
      }
      else if (qName.equalsIgnoreCase("guid"))
      {
         currentArticle.setGuid(textBuffer.toString());
      }
      else if (qName.equalsIgnoreCase("author"))
      {
         currentArticle.setAuthor(textBuffer.toString());
      }
      else if (qName.equalsIgnoreCase("content:encoded"))
      {
         currentArticle.setEncodedContent(textBuffer.toString());
         Timber.i("content:encoded %s",textBuffer.toString());
      }

      if (qName.equalsIgnoreCase(ENTRY))
      {
         articleList.add(currentArticle);
         currentArticle = new Article();
         //Stop after 10000 articles
         articleCount++;
         // The 10000th item stops the parse by throwing; items already added stay in the list.
         if (articleCount>=10000)
         {
            throw new SAXException();
         }
      }
   }
}
