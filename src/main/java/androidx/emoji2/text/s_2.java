package androidx.emoji2.text;

/**
 * An event posted through DateTextUtil.postEvent, named by its tag.
 */
public final class s_2 {
    public String tag;

    public s_2 c(String tag) {
        this.tag = tag;
        return this;
    }
}
