// Stand-in for Adobe Pass AccessEnabler's MetadataKey model (a type only here).
package com.adobe.adobepass.accessenabler.models;

public class MetadataKey {
}
