// Stand-in for the Mapbox SDK's com.mapbox.maps.Style: a loaded map style. Nothing is drawn here,
// so a style is only its URI.
package com.mapbox.maps;

public final class Style {

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    private final String styleUri;

    Style(String styleUri) {
        this.styleUri = styleUri;
    }

    public String getStyleURI() {
        return styleUri;
    }
}
