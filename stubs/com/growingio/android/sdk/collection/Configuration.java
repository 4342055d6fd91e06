// Stand-in for the GrowingIO analytics SDK's start configuration (com.growingio.android.sdk),
// which no registry serves: keeps the settings the app chains together.
package com.growingio.android.sdk.collection;

public class Configuration {

    private boolean trackAllFragments;
    private boolean debugMode;
    private boolean testMode;
    private String channel;

    public Configuration trackAllFragments() {
        trackAllFragments = true;
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public Configuration setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    @Override
    public String toString() {
        return "trackAllFragments=" + trackAllFragments + " debugMode=" + debugMode + " testMode=" + testMode
                + " channel=" + channel;
    }
}
