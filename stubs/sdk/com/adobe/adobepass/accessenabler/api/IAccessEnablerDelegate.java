// Stand-in for Adobe Pass AccessEnabler's callback interface.
package com.adobe.adobepass.accessenabler.api;

import com.adobe.adobepass.accessenabler.models.Event;
import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;
import com.adobe.adobepass.accessenabler.models.Mvpd;

import java.util.ArrayList;

public interface IAccessEnablerDelegate {

    void setRequestorComplete(int status);

    void displayProviderDialog(ArrayList<Mvpd> mvpds);

    void setAuthenticationStatus(int status, String message);

    void navigateToUrl(String url);

    void sendTrackingData(Event event, ArrayList<String> data);

    void setMetadataStatus(MetadataKey key, MetadataStatus status);

    void setToken(String resource, String token);

    void tokenRequestFailed(String resource, String errorCode, String message);

    void selectedProvider(Mvpd mvpd);

    void preauthorizedResources(ArrayList<String> resources);
}
