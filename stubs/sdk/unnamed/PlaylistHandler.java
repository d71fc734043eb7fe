// Stands in for the ad SDK's reader of a playlist's mediation extension.
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads <AdSources maxTrackerCount maxWrapperCount requestTimeout> holding, in order, <AdSource plugin method sendBody macros
 * customHeaders> with <Url>, <FallbackUrl>, <PluginParams> and <Tracker> texts; names in any case.
 */
class PlaylistHandler extends DefaultHandler
{
	ArrayList<AdSourceConfig> adSources;
	int maxTrackerCount;
	int maxWrapperCount;
	int requestTimeout;
	private AdSourceConfig source;
	private final StringBuilder text = new StringBuilder();

	@Override
	public void startDocument()
	{
		adSources = new ArrayList<AdSourceConfig>();
		source = null;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs)
	{
		text.setLength(0);
		if (localName.equalsIgnoreCase("adsources"))
		{
			maxTrackerCount = AdUtils.toInt(attr(attrs, "maxTrackerCount"));
			maxWrapperCount = AdUtils.toInt(attr(attrs, "maxWrapperCount"));
			requestTimeout = AdUtils.toInt(attr(attrs, "requestTimeout"));
		}
		else if (localName.equalsIgnoreCase("adsource"))
		{
			source = new AdSourceConfig();
			source.pluginInfo = attr(attrs, "plugin");
			source.requestMethod = "post".equalsIgnoreCase(attr(attrs, "method")) ? HttpMethod.POST : HttpMethod.GET;
			source.sendRequestBody = Boolean.parseBoolean(attr(attrs, "sendBody"));
			source.hasMacros = Boolean.parseBoolean(attr(attrs, "macros"));
			source.addCustomHeaders = Boolean.parseBoolean(attr(attrs, "customHeaders"));
			source.trackers = new ArrayList<String>();
			adSources.add(source);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		String value = text.toString().trim();
		if (localName.equalsIgnoreCase("adsources"))
		{
			throw new StopParsingException();
		}
		else if (source == null)
		{
			return;
		}
		else if (localName.equalsIgnoreCase("url"))
		{
			source.url = value;
		}
		else if (localName.equalsIgnoreCase("fallbackurl"))
		{
			source.fallbackUrl = value;
		}
		else if (localName.equalsIgnoreCase("pluginparams"))
		{
			source.pluginSdkParams = value;
		}
		else if (localName.equalsIgnoreCase("tracker"))
		{
			source.trackers.add(value);
		}
	}

	private static String attr(Attributes attrs, String name)
	{
		for (int i = 0; i < attrs.getLength(); i++)
		{
			if (attrs.getLocalName(i).equalsIgnoreCase(name))
			{
				return attrs.getValue(i);
			}
		}
		return null;
	}
}
