// Stand-in for Adobe Pass AccessEnabler's provider model.
package com.adobe.adobepass.accessenabler.models;

public class Mvpd {

    private final String id;

    public Mvpd(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
