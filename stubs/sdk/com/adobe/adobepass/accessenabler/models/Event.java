// Stand-in for Adobe Pass AccessEnabler's Event model (a type only here).
package com.adobe.adobepass.accessenabler.models;

public class Event {
}
