// Stand-in for Adobe Pass AccessEnabler's MetadataStatus model (a type only here).
package com.adobe.adobepass.accessenabler.models;

public class MetadataStatus {
}
