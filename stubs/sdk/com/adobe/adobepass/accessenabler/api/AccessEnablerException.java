// Stand-in for Adobe Pass AccessEnabler's exception type.
package com.adobe.adobepass.accessenabler.api;

public class AccessEnablerException extends Exception {

    public AccessEnablerException(String message) {
        super(message);
    }
}
