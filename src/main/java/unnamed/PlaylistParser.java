/*
 * Decides what to do with an ad playlist. A DOM pass looks for a wrapper extension whose type
 * attribute marks it as mediation and which lists ad sources. When one is found, that extension
 * subtree is written back to text and read by a SAX pass, whose PlaylistHandler collects the
 * sources, tracker and wrapper limits and request timeout that then start the MediationController.
 * Any other playlist, including one the DOM pass cannot parse, goes unchanged to deliverResponse,
 * while errors in the SAX stage end the run through failRequest. isMediationPlaylist has to run
 * first, because it stores the extension node that parse serializes.
 */
package unnamed;

import com.calrefen.android.sdk.YuMeAdBlockType;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

final class PlaylistParser
{
    // ==================== //
    // ↓ LOCAL VARIABLE ↓
    private AdLogger               log            = AdLogger.getInstance ();

    /**
     * Built once in the constructor and reused for every parse. If setup fails early they stay
     * null, and parse then fails the request.
     */
    private SAXParserFactory       saxFactory     = null;
    private SAXParser              saxParser      = null;
    private XMLReader              xmlReader      = null;
    /**
     * Collects the results of each SAX pass; parse reads its fields directly after the pass ends.
     */
    private PlaylistHandler        handler       = null;

    /**
     * Set by isMediationPlaylist when a mediation wrapper is found, and serialized by parse.
     */
    private Node                   extensionNode  = null;
    /**
     * Block type passed along with every start or deliverResponse call.
     */
    private YuMeAdBlockType        blockType      = YuMeAdBlockType.NONE;
    private MediationController    mediation     = null;
    
    public PlaylistParser (final YuMeAdBlockType blockType,
            final MediationController mediation)
    {
        this.blockType = blockType;
        this.mediation = mediation;
        
        // A failure here is only logged, leaving the SAX fields that were not yet assigned as
        // null.
        try
        {
            saxFactory = SAXParserFactory.newInstance ();
            // Namespace awareness applies to the SAX pass only. The DOM pass below uses default
            // factory settings, so its node names keep any prefix.
            saxFactory.setNamespaceAware (true);

            saxParser = saxFactory.newSAXParser ();
            xmlReader = saxParser.getXMLReader();
            
            handler = new PlaylistHandler();
            xmlReader.setContentHandler (handler);
        }
        catch (final Exception e)
        {
            log.error ("Mediation : Exception while creating SAX Parser instance.");
            e.printStackTrace ();
        }
    }

    /**
     * Turns off external entity resolution where the parser supports it.
     */
    private static void disableExternalEntities (final DocumentBuilderFactory factory)
    {
        // Each feature is set separately, so a parser that lacks one still has the others turned
        // off.
        final String[] features = {
                "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities",
                "http://apache.org/xml/features/nonvalidating/load-external-dtd" };
        for (final String feature : features)
        {
            try
            {
                factory.setFeature (feature, false);
            }
            catch (final ParserConfigurationException e)
            {
                // Not supported by this parser.
            }
        }
    }

    /**
     * Checks whether the playlist is a YuMe mediation wrapper and remembers its extension node.
     */
    private boolean isMediationPlaylist(final String playlistXML)
    {
        boolean isMediationPL = false;
        final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance ();
        disableExternalEntities (dbFactory);
        try
        {
            final DocumentBuilder builder = dbFactory.newDocumentBuilder ();

            final InputSource src = new InputSource ();
            src.setCharacterStream (new StringReader (playlistXML));

            final Document doc = builder.parse (src);
            
            if (doc != null && doc.getFirstChild () != null)
            {
                // The walk follows first matches only: root, then ad, wrapper, extensions,
                // extension. A second ad or extension element is never examined.
                final Node adNode = findChild (doc.getFirstChild (), "ad");
                if (adNode != null)
                {
                    final Node wrapperNode = findChild (adNode, "wrapper");
                    if (wrapperNode != null)
                    {
                        final Node exNode = findChild(wrapperNode, "extensions");                                
                        if (exNode != null)
                        {
                            final Node extNode = findChild(exNode, "extension");
                            if (extNode != null)
                            {
                                final NamedNodeMap extAttrs = extNode.getAttributes ();
                                // Defaults to empty, so an extension without a type attribute is
                                // not taken as mediation.
                                String   extType = "";
                                if (extAttrs != null)
                                {
                                    final Node extTypeNode = extAttrs.getNamedItem ("type");
                                    if (extTypeNode != null)
                                    {
                                        extType = extTypeNode.getNodeValue ();
                                    }
                                }
                                log.debug("Mediation : Extension Type: " + extType);
                            
                                if (extType.equalsIgnoreCase("yume"))
                                {
                                    final Node adSrcNode = findChild(extNode, "adsources");
                                    if (adSrcNode != null)
                                    {
                                        // Both an adsources element and at least one adsource
                                        // child inside it are required.
                                        if (findChild(adSrcNode, "adsource") != null)
                                        {
                                            isMediationPL = true;
                                            extensionNode = extNode;
                                        }
                                    }
                                }                                
                            }
                        }
                    }
                }
            }
        }
        catch (final ParserConfigurationException e)
        {
            // Every parse error returns false, so parse hands malformed XML to deliverResponse
            // rather than failing the request.
            log.error ("Mediation : Parsing Exception: " + e.getMessage ());
            return false;
        }
        catch (final SAXException e)
        {
            log.error("Mediation : Parsing Exception: " + e.getMessage ());
            return false;
        }
        catch (final IOException e)
        {
            log.error("Mediation : Parsing Exception: " + e.getMessage ());
            return false;
        }
        catch (final Exception e)
        {
            log.error("Mediation : Parsing Exception: " + e.getMessage ());
            return false;
        }
        
        log.debug ("Mediation : isMediationPlaylist : " + isMediationPL);

        return isMediationPL;
    }
    
    /**
     * Parses the ad playlist. A mediation playlist starts the mediation,
     * any other playlist is handed on as the response.
     *
     * @param playlistXML
     *            - Ad playlist XML
     */
    
    public final void parse (final String playlistXML)
    {
        if (isMediationPlaylist (playlistXML) == true)
        {
            // The SAX pass reads only the extension subtree, serialized as a document of its own.
            final String extXML = nodeToString (extensionNode);

            log.debug ("Mediation : Parsing Playlist called.");

            if (extXML == null)
            {
                mediation.failRequest ();
            }

            else if (saxFactory == null || saxParser == null)
            {
                log.error ("Mediation : Error parsing VAST Playlist.");
                mediation.failRequest ();
            }

            else 
            {
                log.info ("Mediation : parseMediationPlaylist - Start.");

                try
                {
                    if (xmlReader != null)
                    {
                        xmlReader.parse (new InputSource (new StringReader (extXML)));
                    }
                }
                
                catch (final SAXException e1)
                {
                    // StopParsingException marks an early but normal end, so execution continues
                    // to start with whatever the handler has collected.
                    if (!(e1 instanceof StopParsingException))
                    {
                        log.error ("Mediation : SAXException while parsing playlist.");
                        e1.printStackTrace ();

                        mediation.failRequest ();
                        return;
                    }
                }
                catch (final IOException e1)
                {
                    log.error ("Mediation : IOException while parsing playlist.");

                    e1.printStackTrace ();
                    mediation.failRequest ();
                    return;
                }
                catch (final Exception e1)
                {
                    log.error ("Mediation : Exception while parsing playlist.");
                    e1.printStackTrace ();

                    mediation.failRequest ();
                    return;
                }
                // Starts the waterfall with the handler's sources, limits and timeout; start keeps
                // that timeout only if it is above the current value.
                mediation.start (blockType, handler.adSources, handler.maxTrackerCount, handler.maxWrapperCount, handler.requestTimeout);

                log.info ("Mediation : parseVASTPlaylist - End.");
            }
        }
        
        else
        {
            // Anything that is not a mediation wrapper is passed on whole.
            mediation.deliverResponse (blockType, playlistXML);
        }  
    }

    /**
     * Case-insensitive match on direct children only, returning the first hit or null. The full
     * node name is compared, so a prefixed name such as v:ad does not match ad.
     */
    private Node findChild (final Node parent, final String nodeName)
    {
        final NodeList children = parent.getChildNodes ();

        if (children.getLength () > 0)
        {
            for (int child = 0; child < children.getLength (); child++)
            {
                if (children.item (child).getNodeName ().equalsIgnoreCase (nodeName))
                {
                    log.debug("Mediation : " + children.item (child).getNodeName () + " Tag Found");
                    return children.item (child);
                }
            }
        }

        return null;
    }

    private String nodeToString(final Node ex)
    {
        final StringWriter sw = new StringWriter();
        try
        {
            // An identity transform writes the node as indented XML text without a declaration,
            // giving the SAX pass a standalone document rooted at the extension element.
            final Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(ex), new StreamResult(sw));
        } 
        catch (TransformerException te)
        {
            // On failure, whatever text was written so far, possibly none, is returned.
            log.error ("Mediation : nodeToString Transformer Exception ");
        }
        return sw.toString();
    }
}
