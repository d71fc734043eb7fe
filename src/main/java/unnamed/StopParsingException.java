package unnamed;

import org.xml.sax.SAXException;

/**
 * Used for cleanly stopping the SAX XML parsing when Ad Playlist parsing is complete.
 */

final class StopParsingException extends SAXException
{
    /**
     * Instantiates a new Stop parsing exception.
     */
    public StopParsingException()
    {
    }
    
}
