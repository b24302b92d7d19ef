package common;

/**
 * An event posted through DateTextUtil.postEvent, named by its tag.
 */
public final class LogEvent {
    public String tag;

    public LogEvent withTag(String tag) {
        this.tag = tag;
        return this;
    }
}
