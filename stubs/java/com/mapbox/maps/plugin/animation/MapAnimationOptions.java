// Stand-in for the Mapbox SDK's com.mapbox.maps.plugin.animation.MapAnimationOptions: how a camera
// change is animated. No animation runs here (see the easeTo extension in stubs/kotlin).
package com.mapbox.maps.plugin.animation;

public final class MapAnimationOptions {

    public static final class Builder {
        private Long duration;

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public MapAnimationOptions build() {
            return new MapAnimationOptions(duration);
        }
    }

    private final Long duration;

    private MapAnimationOptions(Long duration) {
        this.duration = duration;
    }

    public Long getDuration() {
        return duration;
    }
}
