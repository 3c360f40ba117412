// Stand-in for MoPub's MoPubLog (com.mopub.common.logging): only the log levels.
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel { DEBUG, INFO }
}
