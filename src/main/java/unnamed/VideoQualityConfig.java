/*
 * Serializable holder of video settings read through getters. Builder fills one instance, and
 * build checks it before returning it.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.Serializable;

public final class VideoQualityConfig implements Serializable {

    /**
     * Every numeric field defaults to -1 except audioChannels, which starts at 3.
     */
    public int format = -1;
    public int quality = -1;
    public int resolution = -1;
    public int frameRate = -1;
    public long durationMillis = -1L;
    public int minDuration = -1;
    public int audioChannels = 3;

    public VideoQualityConfig() {
    }

    public int getFormat() {
        return format;
    }

    public int getQuality() {
        return quality;
    }

    public int getResolution() {
        return resolution;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public int getAudioChannels() {
        return audioChannels;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public static class Builder {

        /**
         * build returns this same object rather than a copy, so setter calls made after build also
         * change configs already returned.
         */
        public VideoQualityConfig config = new VideoQualityConfig();

        /**
         * A value of video resolution.
         *
         * @param value Resolution
         * @return The same builder.
         */
        public Builder setResolution(int value) {
            config.resolution = value;
            return this;
        }

        /**
         * @return Enclosed config element with default or user defined values.
         */
        @NonNull
        public VideoQualityConfig build() {
            // Quality 10 requires a non-negative minDuration; with the default of -1, build
            // throws.
            if (config.quality == 10 && config.minDuration < 0) {
                throw new IllegalStateException(
                        "Please provide minimum video duration in milliseconds to use auto quality."
                );
            }

                return config;
        }
    }
}
